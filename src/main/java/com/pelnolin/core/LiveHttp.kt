/*
 * Builds one OkHttp client and one default Retrofit instance from LiveConfig the first time the
 * object is used, then hands out Retrofit service proxies. The default-URL path keeps one proxy
 * per interface name in a map. The custom-URL path builds a new Retrofit on each call but reuses
 * the same client, so interceptors, cache and timeouts are shared.
 */
package com.pelnolin.core

import retrofit2.converter.gson.GsonConverterFactory
import com.pelnolin.core.interceptor.CacheInterceptor
import com.pelnolin.core.interceptor.RequestInterceptor
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit

object LiveHttp {

    // 全局唯一okhttp
    private val mOkHttpClient: OkHttpClient

    private val mRetrofit: Retrofit

    private val mApiMaps: HashMap<String, Any>

    init {
        val builder = OkHttpClient.Builder()

        val config = LiveConfig.getConfig()
        val interceptorsList = config.mInterceptorList

        // With caching on, both cache interceptors are added, and a 20 * 1024 * 1024 = 20971520
        // byte disk cache goes in the context's cache directory.
        if (config.mIsCache) {
            builder
                .addInterceptor(CacheInterceptor())
                .addNetworkInterceptor(RequestInterceptor())
                .cache(Cache(config.mContext.cacheDir, (20 * 1024 * 1024).toLong()))
        }

        // Custom interceptors are added after CacheInterceptor, so CacheInterceptor wraps them on
        // every call.
        for (interceptor in interceptorsList) {
            builder.addInterceptor(interceptor)
        }

        mOkHttpClient = builder
                .retryOnConnectionFailure(true)
                .connectTimeout(config.mConnectTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.mWriteTimeout, TimeUnit.SECONDS)
                .readTimeout(config.mWriteTimeout, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .build()

        mRetrofit = Retrofit.Builder()
                .baseUrl(config.mBaseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(LiveConfig.getConfig().mGson))
                .build()
        mApiMaps = HashMap(10)
    }

    fun <T> createApi(clazz: Class<T>): T {
        // A class with no canonical name, such as an anonymous or local one, gets a null key and
        // is never stored, so a new proxy is built for it on each call.
        val key = clazz.canonicalName
        if (mApiMaps.containsKey(key)) {
            @Suppress("UNCHECKED_CAST")
            return mApiMaps[key] as T
        }
        val t = mRetrofit.create(clazz)
        if (key != null) {
            mApiMaps += key to (t as Any)
        }
        return t
    }

    fun <T> createApi(
        clazz: Class<T>,
        baseUrl: String
    ): T {

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(LiveConfig.getConfig().mGson))
            .build()

        return retrofit.create(clazz)
    }

}
