package com.ralrobex.rmxc.ecnu.propaganda.utils.l;

import androidx.annotation.g0;
import androidx.lifecycle.k;
import androidx.lifecycle.q;
import androidx.lifecycle.r;

/**
 * Channel that records whether a value has been posted since the last reset.
 */
public class StickyLiveData<T> extends q<T> {

    private String eventType;
    private boolean needCurrentData;
    private boolean dataDispatched = false;

    public StickyLiveData(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void p(T value) {
        // The flag is set before delegating, so observers notified during the call already see it
        // as true.
        dataDispatched = true;
        super.p(value);
    }

    @Override
    public void m(T value) {
        dataDispatched = true;
        super.m(value);
    }

    @Override
    public void i(@g0 k owner, @g0 r<? super T> observer) {
        super.i(owner, observer);
    }

    @Override
    public void j(@g0 r<? super T> observer) {
        super.j(observer);
    }

    public void setNeedCurrentData(boolean mNeedCurrentDataWhenFirstObserve) {
        this.needCurrentData = mNeedCurrentDataWhenFirstObserve;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String mEventType) {
        this.eventType = mEventType;
    }

    public boolean isNeedCurrentData() {
        return needCurrentData;
    }

    public boolean isDataDispatched() {
        return dataDispatched;
    }

    /**
     * 粘性live 使用 该方法 重置数据分发的标志位
     */
    public void resetDispatched() {
        // true keeps the current value deliverable; false blocks delivery until the next p or m
        // call. Every wrapper on the channel shares this flag.
        this.dataDispatched = needCurrentData;
    }
}
