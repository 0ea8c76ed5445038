package com.ralrobex.rmxc.ecnu.tech.net.retrofit;

import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResult;
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult;

/**
 * Observer of a three-list feed: each answer reaches onHandleSuccess(data) and then
 * onHandleSuccess(data, hots, guides, msg).
 */
public abstract class FeddNetObserver<T, K, L> extends NetObserver<T> {

    @Override
    public void onNext(HttpResult<T> result) {
        super.onNext(result);
        FeedHttpResult<T, K, L> feed = (FeedHttpResult<T, K, L>) result;
        onHandleSuccess(feed.getData(), feed.getDataTwo(), feed.getDataThree(), feed.getMsg());
    }

    protected abstract void onHandleSuccess(T t, K k, L l, String msg);
}
