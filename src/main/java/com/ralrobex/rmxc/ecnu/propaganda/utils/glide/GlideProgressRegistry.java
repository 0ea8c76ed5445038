package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of Glide's OkHttp client: wraps each response body in a ProgressResponseBody, which
 * reports to the listener registered for the request's url.
 */
public class GlideProgressRegistry implements Interceptor {
    static final Map<String, GlideProgressListener> listeners = new HashMap<>();

    public static void addProgressListener(String url, GlideProgressListener listener) {
        listeners.put(url, listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), response.body()))
                .build();
    }
}
