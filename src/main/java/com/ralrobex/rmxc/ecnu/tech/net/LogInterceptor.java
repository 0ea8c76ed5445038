/*
 * Times each OkHttp call and logs it at debug level, then passes the response on unchanged.
 */
package com.ralrobex.rmxc.ecnu.tech.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each API call: method, URL, status, time taken and the start of the answer.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division truncates: 2,700,000 ns logs as 2 ms.
        long ms = (System.nanoTime() - start) / 1000000;
        // peekBody copies at most 4096 bytes without consuming the body, so the caller still reads
        // it whole.
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " in " + ms + " ms: "
                + response.peekBody(4096).string());
        return response;
    }
}
