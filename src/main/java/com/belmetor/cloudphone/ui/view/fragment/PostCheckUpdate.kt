/*
 * Builds a POST request, lets the caller fill its body, and converts the blocking OkHttp response
 * into a single AppUpdateModel. Setup runs in a set order before the call, and any failure is
 * raised as an exception, not returned.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.http.model.AppUpdateModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private suspend inline fun CoroutineScope.postCheckUpdate(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)?
): AppUpdateModel {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees everything
    // the block has set.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The expected type is stored on the request before it is built, so the converter later knows
    // what to produce.
    request.okHttpRequest.setKType(typeOf<AppUpdateModel>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and network errors pass through; anything else from the converter is wrapped
    try {
        return response.request.converter()
            .onConvert<AppUpdateModel>(typeOf<AppUpdateModel>().javaType, response) as AppUpdateModel
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
