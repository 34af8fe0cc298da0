// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** POSTs to [path] (relative to NetConfig.host); await() gives the response converted to [M]. */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): Deferred<M> = netAsync(typeOf<M>(), path, tag, Method.POST, BodyRequest()) { block?.invoke(it) }

/** GETs [path] (relative to NetConfig.host); await() gives the response converted to [M]. */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null,
): Deferred<M> = netAsync(typeOf<M>(), path, tag, Method.GET, UrlRequest()) { block?.invoke(it) }

/**
 * Runs the request on Dispatchers.IO. The request is a child of the caller's job under its own
 * supervisor: cancelling the caller cancels the call, while a failure reaches the caller only
 * through await().
 */
@PublishedApi
internal fun <M, R : BaseRequest> CoroutineScope.netAsync(
    type: KType,
    path: String,
    tag: Any?,
    method: Method,
    request: R,
    block: (R) -> Unit,
): Deferred<M> {
    val supervisor = SupervisorJob(coroutineContext[Job])
    val deferred = async(Dispatchers.IO + supervisor) {
        request.setPath(path)
        request.method = method
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.tag(tag)
        block(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(type)
        val response = request.okHttpClient.newCall(request.buildRequest()).await()
        convert<M>(type, response)
    }
    supervisor.complete()
    return NetDeferred(deferred)
}

private suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) = continuation.resume(response)
        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    })
}

@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
private fun <M> convert(type: KType, response: Response): M = try {
    response.request.converter().onConvert<M>(type.javaType, response) as M
} catch (e: CancellationException) {
    throw e
} catch (e: NetException) {
    throw e
} catch (e: Throwable) {
    throw ConvertException(response, "An unexpected error occurred in the converter", e)
}
