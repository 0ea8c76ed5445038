package com.ralrobex.rmxc.ecnu.propaganda.utils.o;

import io.reactivex.z;

/**
 * Process-wide runner. Only the latest job's subscription is kept, so dispose() reaches just that
 * one.
 */
public class RxJobRunner {
    private io.reactivex.disposables.b disposable;


    private RxJobRunner() {
    }

    public static RxJobRunner getInstance() {
        return RxJobRunner.Holder.instance;
    }

    public void execute(final RxTask rxconsuming) {
        this.disposable = z.create(emitter -> {
            rxconsuming.execute();
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.w0.b.d())
                .observeOn(io.reactivex.q0.d.a.c())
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
