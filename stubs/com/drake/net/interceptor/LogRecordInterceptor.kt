// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each call (method, URL, status, time taken) when [enabled]. */
class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.i("Net", "${request.method} ${request.url} -> ${response.code} (${tookMs} ms)")
        return response
    }
}
