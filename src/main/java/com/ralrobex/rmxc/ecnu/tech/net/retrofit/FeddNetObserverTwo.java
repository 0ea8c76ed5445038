package com.ralrobex.rmxc.ecnu.tech.net.retrofit;

import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResultTwo;
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult;

/**
 * Observer of a two-list feed: each answer reaches onHandleSuccess(data) and then
 * onHandleSuccess(data, dataTwo, msg).
 */
public abstract class FeddNetObserverTwo<T, K> extends NetObserver<T> {

    @Override
    public void onNext(HttpResult<T> result) {
        super.onNext(result);
        FeedHttpResultTwo<T, K> feed = (FeedHttpResultTwo<T, K>) result;
        onHandleSuccess(feed.getData(), feed.getDataTwo(), feed.getMsg());
    }

    protected abstract void onHandleSuccess(T t, K k, String msg);
}
