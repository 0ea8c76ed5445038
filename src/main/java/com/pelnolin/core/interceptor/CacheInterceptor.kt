package com.pelnolin.core.interceptor

import com.pelnolin.core.LiveConfig
import com.ralrobex.rmxc.ecnu.tech.util.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Offline, answers a request from the HTTP cache instead of the network.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!NetworkUtils.isNetworkAvailable(LiveConfig.getConfig().mContext)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
