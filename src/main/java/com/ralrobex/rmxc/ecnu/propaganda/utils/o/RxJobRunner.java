package com.ralrobex.rmxc.ecnu.propaganda.utils.o;

import io.reactivex.Observable;

/**
 * Process-wide runner. Only the latest job's subscription is kept, so dispose() reaches just that
 * one.
 */
public class RxJobRunner {
    private io.reactivex.disposables.Disposable disposable;


    private RxJobRunner() {
    }

    public static RxJobRunner getInstance() {
        return RxJobRunner.Holder.instance;
    }

    public void execute(final RxTask rxconsuming) {
        this.disposable = Observable.create(emitter -> {
            rxconsuming.execute();
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    rxconsuming.onFinish();
                    // Releases the handle after onFinish. An exception in execute skips both.
                    this.dispose();
                })
                .subscribe();
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class Holder {
        private static RxJobRunner instance = new RxJobRunner();
    }
}
