/*
 * Posts to path and returns the converted HomeNoticeModel, suspending only in name because the
 * OkHttp call runs synchronously on the caller's thread. Settings from block are applied before
 * the global interceptor and the expected type tag. During conversion, NetException and
 * cancellation are rethrown as they are, and every other error is wrapped.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.data.model.HomeNoticeModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
public suspend inline fun CoroutineScope.postHomeNotice(
        path: String,
        tag: Any? = null,
        noinline block: (BodyRequest.() -> Unit)? = null
    ): HomeNoticeModel {
        // Stops before building anything if the job is already cancelled.
        coroutineContext.ensureActive()
        val request = BodyRequest().also {
            it.path = path
            it.method = Method.POST
            it.group = coroutineContext[CoroutineExceptionHandler.Key]
            it.tag(tag)
            block?.invoke(it)
        }
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<HomeNoticeModel>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        return try {
            response.request.converter().onConvert<HomeNoticeModel>(typeOf<HomeNoticeModel>().javaType, response) as HomeNoticeModel
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // For example, a body the converter cannot parse, or a null result failing the cast,
            // ends here with the response attached.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
