/*
 * Receives the HttpResponse for each executed request, on success and on failure.
 */
package com.lanraren.tools.libs.http.httpcore;

/**
 * 报文响应
 */
public interface HttpCallback {

    void onResult(HttpResponse res);
}
