package com.ralrobex.rmxc.ecnu.tech.net.api;

/**
 * Channel feed envelope: {code, msg, data: news, dataTwo: hots, dataThree: guides}.
 */
public class FeedHttpResult<T, K, L> extends FeedHttpResultTwo<T, K> {
    private L dataThree;

    public L getDataThree() {
        return dataThree;
    }
}
