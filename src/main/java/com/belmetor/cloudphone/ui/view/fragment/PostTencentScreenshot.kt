/*
 * Builds and executes one POST and returns the response body converted to TencentScreenshotModel.
 * The optional block sets the body and other settings. After it, the global interceptor runs, the
 * result type is set on the OkHttp builder, and the call executes on the current thread.
 * Conversion errors fall into three cases: cancellation, NetException, and everything else wrapped
 * as ConvertException.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.data.model.TencentScreenshotModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
public suspend inline fun CoroutineScope.postTencentScreenshot(
        path: String,
        tag: Any? = null,
        noinline block: (BodyRequest.() -> Unit)? = null
    ): TencentScreenshotModel {
        coroutineContext.ensureActive()
        val request = BodyRequest().also {
            it.path = path
            it.method = Method.POST
            it.group = coroutineContext[CoroutineExceptionHandler.Key]
            it.tag(tag)
            block?.invoke(it)
        }
        // NetConfig.requestInterceptor is optional, and this step is skipped when none is set.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<TencentScreenshotModel>())
        val okHttpRequest = request.buildRequest()
        // Failures thrown here happen before the try, so they are not wrapped in ConvertException.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        return try {
            response.request.converter().onConvert<TencentScreenshotModel>(typeOf<TencentScreenshotModel>().javaType, response) as TencentScreenshotModel
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Keeps the response and the original cause inside the ConvertException.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
