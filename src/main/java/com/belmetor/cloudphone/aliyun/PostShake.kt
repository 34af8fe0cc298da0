/*
 * Does the same steps as postRestart under a separate name: builds a POST for path, applies the
 * optional block and the global interceptor, runs it on the calling thread and returns the body as
 * a String.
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

internal suspend fun CoroutineScope.postShake(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?
): String {
    coroutineContext.ensureActive() // 为了快速失败
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)

    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val httpRequest = request.buildRequest()

    // execute blocks the current thread until the response arrives, and the coroutine is not
    // suspended during the call.
    val response = request.okHttpClient.newCall(httpRequest).execute()
    return try {
        val s = response.request.converter().onConvert<String>(String::class.java, response) as String // 解析响应数据
        return s
    } catch (throwable: Throwable) {
        // Only unexpected converter errors are wrapped, and the ConvertException carries the
        // response along with the cause.
        when (throwable) {
            is CancellationException -> throw throwable // 不捕获协程取消异常
            is NetException -> throw throwable // 不捕获已转换的网络异常
            else -> throw ConvertException(response, "An unexpected error occurred in the converter", throwable) // 转换为对应平台的异常
        }
    }
}
