package com.ralrobex.rmxc.ecnu.propaganda.utils.l;

import androidx.annotation.h0;
import androidx.lifecycle.r;

public class ObserverWrapper<T> implements r<T> {

    private StickyLiveData<T> liveData;
    private r<T> observer;


    /**
     * Construction resets the shared channel flag, so registering one wrapper can mute the others
     * until the next post.
     */
    private ObserverWrapper(r<T> observer, StickyLiveData<T> liveData) {
        this.observer = observer;
        this.liveData = liveData;
        //注册时是否同步维护最新的事件?
        this.liveData.resetDispatched();
    }

    @Override
    public void a(@h0 T t) {
        if (liveData.isDataDispatched()) {
            if (observer != null) {
                observer.a(t);
            }
        }
    }
}
