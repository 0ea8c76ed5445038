package com.ralrobex.rmxc.ecnu.tech.net.api;

/**
 * Feed envelope with a second list: {code, msg, data, dataTwo}.
 */
public class FeedHttpResultTwo<T, K> extends HttpResult<T> {
    private K dataTwo;

    public K getDataTwo() {
        return dataTwo;
    }
}
