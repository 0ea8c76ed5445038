/*
 * A singleton that runs an RxTask's execute on an io thread, then its onFinish on the main thread
 * once execute returns. Only the latest job's handle is kept, so dispose cancels the most recent
 * job and starting a new job leaves earlier ones running. An exception from execute goes to the
 * empty error consumer, so onFinish is not called then.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.o;

import io.reactivex.Observable;

public class RxJobRunner {
    private io.reactivex.disposables.Disposable disposable;


    private RxJobRunner() {
    }

    public static RxJobRunner getInstance() {
        return RxJobRunner.Holder.instance;
    }

    public void execute(final RxTask rxconsuming) {
        // A one-element array lets the completion lambda refer to this job's own handle, which
        // only exists after subscribe returns.
        final io.reactivex.disposables.Disposable[] job = new io.reactivex.disposables.Disposable[1];
        job[0] = Observable.create(emitter -> {
            rxconsuming.execute();
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    rxconsuming.onFinish();
                    // Releases the handle after onFinish, if it still belongs to this job.
                    // An exception in execute is passed to the error handler below.
                    if (this.disposable == job[0]) {
                        this.dispose();
                    }
                })
                .subscribe(o -> {
                }, throwable -> {
                });
        // If a newer job replaced this field, the older job's completion leaves the newer handle
        // alone.
        this.disposable = job[0];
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
