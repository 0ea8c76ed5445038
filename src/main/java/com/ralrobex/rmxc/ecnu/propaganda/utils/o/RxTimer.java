/*
 * Static RxJava timers that deliver ticks on the main thread and share one static handle,
 * timerDisposable. Each start method overwrites that handle, so cancel stops only the most
 * recently started timer, and earlier interval timers keep ticking. startDelay fires once and
 * clears itself. startCountdown counts down to zero and then calls onFinish. startInterval ticks
 * until cancelled.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.o;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RxTimer {
    private static Disposable timerDisposable;


    public static void startDelay(long milliseconds, final TimerListener next){
        // Emits a single 0 after the delay, then completes; completion or error calls cancel()
        // only while this timer still holds the shared handle.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // This remembers this subscription, so the completion and error paths can
                    // check whether a newer timer has taken over the shared handle.
                    private Disposable own;

                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                        own = d;
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull Long aLong) {
                        if(next != null){
                            next.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        if (timerDisposable == own) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (timerDisposable == own) {
                            cancel();
                        }
                    }
                });

    }



    public static void startCountdown(long time, final int count,final CountdownListener next){

       // With count 3 and time 1000, interval emits 0..3 at 1 s, 2 s, 3 s and 4 s, and take(4)
       // keeps them. map turns them into "3", "2", "1", "0", then onFinish runs. The first tick
       // comes after one period, not at once. A null listener throws when the method references
       // are created.
       timerDisposable =  Observable.interval(time,TimeUnit.MILLISECONDS)
                .take(count+1)
                .map(tick -> String.valueOf(count-tick))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(next::onTick)
                .doOnComplete(next::onFinish)
                .subscribe();

    }

    /**
     * 开启在一个给定的时间间隔发射long类型的数字的timer
     * @param milliseconds 给定的时间间隔（毫秒）
     */
    public static void startInterval(long milliseconds, final TimerListener next){
        // Ticks 0, 1, 2 and so on arrive one period apart, the first after one period, and the
        // stream never completes. Only cancel stops it, as long as no later timer has replaced the
        // handle.
        Observable.interval(milliseconds,TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                       timerDisposable  = d;
                    }

                    @Override
                    public void onNext(@androidx.annotation.NonNull Long aLong) {

                        if(next != null){
                            next.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void runDelayedTask() {
        Observable.create(emitter -> {
            Thread.sleep(1000);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {

                })
                .subscribe();

    }

    /**
     * 用于定时器的监听
     */
    public interface TimerListener{
        /**
         * number is the emitted tick value: 0 for startDelay, or the running count from zero for
         * startInterval.
         */
        void onTick(long number);
    }


    /**
     * onTick gets the remaining count as text, ending with "0", and onFinish follows right after
     * it.
     */
    public interface CountdownListener{
        void onTick(String number);
        void onFinish();
    }

    //一定要记得取消定时器
    public static void cancel(){
        // Calling this with no timer started, or again after disposing, does nothing.
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }

}
