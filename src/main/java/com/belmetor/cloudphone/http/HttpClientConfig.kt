/*
 * Sets up the Net library once with HOST as its base, together with timeouts, a disk cache,
 * persistent cookies, the global header interceptor and a serialization converter. It has to run
 * before any request is made.
 */
package com.belmetor.cloudphone.http

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache

/**
 * 初始化网络框架
 * */
fun NetInitialize(context: Context) {
    NetConfig.initialize(Api.HOST, context) {
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        // 1024L * 1024 * 128 = 134,217,728 bytes (128 MiB). The L suffix keeps the multiplication
        // in Long arithmetic.
        cache(Cache(context.cacheDir, 1024L * 1024 * 128))
        setDebug(false)
        addInterceptor(LogRecordInterceptor(false))
        cookieJar(PersistentCookieJar(context))
        setRequestInterceptor(GlobalHeaderInterceptor())
        // 序列化实体转换器
        setConverter(SerializationConverter())
    }
}
