/*
 * Called by restartCoroutine: configures a BodyRequest as a POST to url and lets the global
 * interceptor adjust it. It then executes the call synchronously and converts the response to a
 * String.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.restartPostTwo(
    url: String,
    param: Any?,
    params: ((BodyRequest) -> Unit)? = null
): String {
    // Cancellation is checked once, here; nothing below checks it again before the blocking call.
    ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    // The group is taken from the context's exception handler element and is null when none is
    // installed.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(param)
    // When params is null the request goes out without a body set here.
    params?.invoke(request)
    val baseRequest: BaseRequest = request
    NetConfig.requestInterceptor?.interceptor(baseRequest)
    // Records String as the expected result type on the request so the converter knows the target.
    baseRequest.okHttpRequest.setKType(typeOf<String>())
    val okRequest: Request = baseRequest.buildRequest()
    // Blocks the current thread; restartCoroutine calls this inside an IO-dispatcher async.
    val response: Response = baseRequest.okHttpClient.newCall(okRequest).execute()
    try {
        return response.request.converter()
            .onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Errors other than cancellation and NetException are rewrapped so callers see a
        // ConvertException carrying the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
