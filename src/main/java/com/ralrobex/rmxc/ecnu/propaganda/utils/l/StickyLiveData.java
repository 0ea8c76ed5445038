/*
 * A MutableLiveData that records whether a value was set since the last reset. setValue and
 * postValue raise dataDispatched, and resetDispatched lowers it back to the needCurrentData choice
 * that LiveDataBus assigns per request. ObserverWrapper reads the flag to decide delivery, while
 * eventType is only stored and returned.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.l;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class StickyLiveData<T> extends MutableLiveData<T> {

    private String eventType;
    private boolean needCurrentData;
    private boolean dataDispatched = false;

    public StickyLiveData(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public void postValue(T value) {
        // The flag is raised before the value is handed on, so a wrapper checking it during
        // dispatch sees true.
        dataDispatched = true;
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        // super.setValue dispatches at once, so the flag must already be true or wrappers would
        // drop this value.
        dataDispatched = true;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Observers pass through unwrapped here, so a plain observer ignores the dispatched flag
        // and gets the held value as usual.
        super.observe(owner, observer);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);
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
        // true keeps the current value deliverable; false blocks delivery until the next postValue or setValue
        // call. Every wrapper on the channel shares this flag.
        this.dataDispatched = needCurrentData;
    }
}
