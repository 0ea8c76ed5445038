package com.ralrobex.rmxc.ecnu.tech.net.api;

/**
 * Envelope of every news API answer: {code, msg, data}. code 0 means success; any other code is
 * an error whose msg is shown to the user.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
