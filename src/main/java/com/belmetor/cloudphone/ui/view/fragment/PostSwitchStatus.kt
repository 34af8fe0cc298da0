/*
 * Performs a blocking POST whose body the caller supplies, then converts the response into a
 * SwitchStatusModel. It first checks for cancellation, then gives the request the scope's
 * exception handler as its group, along with the given tag. Next it runs the caller's block and
 * the global interceptor. Only then are the target type recorded and the request built, since both
 * must see the final settings.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.http.model.SwitchStatusModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private suspend inline fun CoroutineScope.postSwitchStatus(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)?
): SwitchStatusModel {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<SwitchStatusModel>())
    val okHttpRequest = request.buildRequest()
    // execute() waits on the calling thread until the server answers or the call fails.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and network errors pass through; anything else from the converter is wrapped
    try {
        return response.request.converter()
            .onConvert<SwitchStatusModel>(typeOf<SwitchStatusModel>().javaType, response) as SwitchStatusModel
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
