package com.pelnolin.core.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the cache keep each network answer for offline use, while online requests still go to the
 * server (max-age=0).
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
    }
}
