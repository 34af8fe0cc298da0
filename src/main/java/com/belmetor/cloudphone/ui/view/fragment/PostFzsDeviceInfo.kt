/*
 * Sends one POST through OkHttp's blocking execute and converts the reply into an FZSDeviceInfo.
 * The request is built from path, tag and the optional block, then handed to the global
 * interceptor, and finally tagged with its target type so the converter knows what to produce.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.http.model.FZSDeviceInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postFzsDeviceInfo(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?,
): FZSDeviceInfo {
    // Fails fast if the scope is already cancelled, before any network work starts.
    ensureActive()
    val request = BodyRequest().also {
        it.path = path
        it.method = Method.POST
        it.group = coroutineContext[CoroutineExceptionHandler]
        it.tag(tag)
        block?.invoke(it)
    }
    // The interceptor runs after block, so it sees and can override the caller's settings.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<FZSDeviceInfo>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter()
            .onConvert<FZSDeviceInfo>(typeOf<FZSDeviceInfo>().javaType, response) as FZSDeviceInfo
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
