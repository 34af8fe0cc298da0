/*
 * Issues a POST with a body the caller fills in, then converts the reply into a list of
 * TicketModel, following the same steps as postAliTickets. A cancelled scope stops it before
 * anything is built. Otherwise the request is set up and passed to the global interceptor if one
 * is set. It is then typed, built and executed synchronously.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.aliyun.model.TicketModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private suspend inline fun CoroutineScope.postTicketModels(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)?
): List<TicketModel> {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // Groups the request under the scope's CoroutineExceptionHandler, which is null when the scope
    // has none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The full generic type List<TicketModel> is recorded, so the converter can rebuild the
    // element type as well.
    request.okHttpRequest.setKType(typeOf<List<TicketModel>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and network errors pass through; anything else from the converter is wrapped
    try {
        return response.request.converter()
            .onConvert<List<TicketModel>>(typeOf<List<TicketModel>>().javaType, response) as List<TicketModel>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
