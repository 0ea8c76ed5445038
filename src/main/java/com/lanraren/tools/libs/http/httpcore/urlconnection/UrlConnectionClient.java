/*
 * Adapts UrlConnectionExecutor to HttpClient, keeping only the executor of the latest request.
 * execute runs synchronously on the caller's thread and returns after the callback has run.
 */
package com.lanraren.tools.libs.http.httpcore.urlconnection;

import com.lanraren.tools.libs.http.httpcore.HttpCallback;
import com.lanraren.tools.libs.http.httpcore.HttpClient;
import com.lanraren.tools.libs.http.httpcore.HttpRequest;

/**
 * 基于HttpUrlConnection的网络请求适配器
 */
public class UrlConnectionClient implements HttpClient {
    private UrlConnectionExecutor executor;

    @Override
    public void cancel() {
        UrlConnectionExecutor current = executor;

        if (current != null) {
            current.cancel();
            executor = null;
        }
    }

    @Override
    public void execute(HttpRequest reqItem, HttpCallback parser) {
        // Drops any earlier executor before a new one is created.
        cancel();
        executor = new UrlConnectionExecutor();
        executor.execute(reqItem, parser);
    }
}
