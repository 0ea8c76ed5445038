/*
 * Keeps one StickyLiveData per event-type string in a single map owned by a lazily created
 * instance, and hands out that channel cast to whatever type the caller asks for. Every public
 * getter goes through obtainChannel, which creates the channel on first request and then
 * overwrites its needCurrentData flag. So the most recent getter call on a key decides whether a
 * wrapper built afterwards sees the value already held.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.l;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public class LiveDataBus {

    /**
     * 存储订阅者的容器
     */
    private final Map<String, StickyLiveData<Object>> eventMap;

    @RequiresApi(api = 19)
    private LiveDataBus() {
        eventMap = new ArrayMap<>();
    }

    /**
     * The nested holder defers building the instance until getInstance first reads it.
     */
    private final static class Holder {
        @SuppressLint("NewApi")
        private static final LiveDataBus instance = new LiveDataBus();
    }

    private static LiveDataBus getInstance() {
        return Holder.instance;
    }

    /**
     * 获取Any类型的订阅者
     * @param eventType event 的类型
     */
    public static MutableLiveData<Object> getAny(@Nullable String eventType){
        return getInstance().obtainChannel(eventType,Object.class,false);
    }

    /**
     * 获取指定类型的订阅者,不接收之前分发/发布的事件
     */
    public static <T> MutableLiveData<T> getTyped(@Nullable String eventType, Class<T> type){
        return getInstance().obtainChannel(eventType,type,false);
    }

    /**
     * 获取一个带有event 类型的 粘性订阅者
     */
    public static <T> MutableLiveData<T> getTypedSticky(@Nullable String eventType, Class<T> type, boolean needCurrentData){
        return getInstance().obtainChannel(eventType,type,needCurrentData);
    }


    /**
     * 初始化订阅者
     * @param eventType event 的类型
     * @param type T class
     * @param needData 当注册新的观察者 是否需要 分发/发布 消息
     * @param <T> event
     */
    private <T> MutableLiveData<T> obtainChannel(String eventType, Class<T> type, boolean needData){
        // The same key always maps to the same channel, so later requests reuse the first one.
        if(!eventMap.containsKey(eventType)){
            eventMap.put(eventType,new StickyLiveData<>(eventType));
        }
        StickyLiveData<Object> liveData = eventMap.get(eventType);
        if(liveData!=null){
            liveData.setNeedCurrentData(needData);
        }
        // The cast is unchecked, so callers naming different classes for one key share a single
        // channel.
        return (MutableLiveData<T>) eventMap.get(eventType);
    }
}
