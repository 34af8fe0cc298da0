/*
 * Sends a POST request whose body is filled in by the optional setup lambda, then returns the
 * converted response as R. The coroutine context gives the cancellation check and the request
 * group. The global interceptor and the reified type are applied before a blocking OkHttp call, so
 * callers should run it on an IO thread.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineExceptionHandler

// Builds the POST request, runs it synchronously and converts the response body to R
@OptIn(ExperimentalStdlibApi::class)
@JvmName("fzsRebootPost")
suspend inline fun <reified R> CoroutineScope.fzsRebootPost(
    url: String, tag: Any? = null, noinline setup: (BodyRequest.() -> Unit)? = null
): R {
    // A cancelled scope aborts here, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // Applied after the defaults, so the setup can override the path, method or tag.
    setup?.invoke(request)
    val baseRequest: BaseRequest = request
    NetConfig.requestInterceptor?.interceptor(baseRequest)
    // Attaches R to the request, so the converter knows the target type.
    baseRequest.okHttpRequest.setKType(typeOf<R>())
    // Exceptions from execute are thrown outside the try and are not wrapped.
    val response = baseRequest.okHttpClient.newCall(baseRequest.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter error is wrapped in a ConvertException holding the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
