/*
 * Maps each supported request method to the exact verb string sent, read through getMethod.
 */
package com.lanraren.tools.libs.http.httpcore;

/**
 * 请求method
 */
public enum EHttpMethod {
    GET("GET"), POST("POST");

    private final String method;

    EHttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
