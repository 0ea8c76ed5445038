/*
 * Transport contract: execute sends an HttpRequest and reports through the callback; cancel
 * targets the request in progress.
 */
package com.lanraren.tools.libs.http.httpcore;

//服务器网络请求
public interface HttpClient {
    void execute(HttpRequest reqItem, HttpCallback parser);

    void cancel();
}
