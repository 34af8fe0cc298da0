/*
 * Sends a POST to the given path and returns the response body converted to a String. The request
 * is built, changed by the optional block, passed to the global interceptor, then run
 * synchronously. Converter failures are wrapped in ConvertException, while cancellation and
 * network exceptions pass through unchanged.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.postRestart(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?
): String {
    coroutineContext.ensureActive() // 为了快速失败
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // Groups the request under the coroutine's exception handler, or under null when the context
    // has none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)

    // The interceptor runs after block, so it sees the caller's params.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val httpRequest = request.buildRequest()

    val response = request.okHttpClient.newCall(httpRequest).execute()

    return try {
        val s = response.request.converter().onConvert<String>(String::class.java, response) as String // 解析响应数据
        return s
    } catch (throwable: Throwable) {
        when (throwable) {
            is CancellationException -> throw throwable // 不捕获协程取消异常
            is NetException -> throw throwable // 不捕获已转换的网络异常
            else -> throw ConvertException(response, "An unexpected error occurred in the converter", throwable) // 转换为对应平台的异常
        }
    }
}
