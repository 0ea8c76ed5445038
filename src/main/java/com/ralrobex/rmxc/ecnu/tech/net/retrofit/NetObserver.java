package com.ralrobex.rmxc.ecnu.tech.net.retrofit;

import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps an HttpResult: data goes to onHandleSuccess; a business error (code, msg) or a failed
 * request goes to onHandleError(int, String), which by default shows msg as a toast.
 */
public abstract class NetObserver<T> implements Observer<HttpResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        onHandleSuccess(result.getData());
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResponseConverterFactory.ApiException) {
            onHandleError(((ResponseConverterFactory.ApiException) e).code, e.getMessage());
        } else {
            onHandleError(-1, e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(int code, String msg) {
        onHandleError(msg);
    }

    protected void onHandleError(String msg) {
        ToastUtils.show(msg);
    }
}
