// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Global settings shared by every request: base URL, OkHttp client, converter and header hook. */
object NetConfig {
    /** The application, set by [initialize]; net scopes show their errors' toasts with it. */
    var app: Context? = null

    /** Relative request paths are appended to this base URL. */
    var host: String = ""

    var okHttpClient: OkHttpClient = OkHttpClient()

    /** Runs on every request before it is built (set through OkHttpClient.Builder.setRequestInterceptor). */
    var requestInterceptor: RequestInterceptor? = null

    /** Turns responses into the asked type (set through OkHttpClient.Builder.setConverter). */
    lateinit var converter: NetConverter

    /** Set through OkHttpClient.Builder.setDebug; adds stack traces to the logged errors. */
    var debug: Boolean = false

    /**
     * Sets the base URL and builds the shared client; [config] runs on the client builder, where
     * the okhttp extensions (setConverter, setRequestInterceptor, setDebug) fill in the rest.
     */
    fun initialize(host: String, context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        app = context?.applicationContext
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
