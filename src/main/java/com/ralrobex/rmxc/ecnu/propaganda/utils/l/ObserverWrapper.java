/*
 * Wraps an Observer so it only forwards values while the channel's shared dataDispatched flag is
 * set. Building it resets that flag from needCurrentData, so with false the held value is skipped
 * until the next set or post.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.l;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class ObserverWrapper<T> implements Observer<T> {

    private StickyLiveData<T> liveData;
    private Observer<T> observer;


    private ObserverWrapper(Observer<T> observer, StickyLiveData<T> liveData) {
        this.observer = observer;
        this.liveData = liveData;
        //注册时是否同步维护最新的事件?
        this.liveData.resetDispatched();
    }

    @Override
    public void onChanged(@Nullable T t) {
        if (liveData.isDataDispatched()) {
            if (observer != null) {
                observer.onChanged(t);
            }
        }
    }
}
