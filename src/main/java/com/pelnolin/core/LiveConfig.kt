package com.pelnolin.core

import android.content.Context
import com.google.gson.Gson
import com.peltavan.app.AppGlobals
import okhttp3.Interceptor

/**
 * Settings of LiveHttp: the same server host as ApiClient, the app context for the HTTP cache,
 * timeouts in seconds, extra interceptors and the Gson that parses answers.
 */
class LiveConfig private constructor() {
    val mBaseUrl: String = AppGlobals.getInstance().apiHost
    val mContext: Context = AppGlobals.getApplicationContext()
    val mIsCache = true
    val mInterceptorList = arrayListOf<Interceptor>()
    val mConnectTimeout = 30L
    val mWriteTimeout = 30L
    val mGson = Gson()

    companion object {
        private val instance by lazy { LiveConfig() }

        @JvmStatic
        fun getConfig() = instance
    }
}
