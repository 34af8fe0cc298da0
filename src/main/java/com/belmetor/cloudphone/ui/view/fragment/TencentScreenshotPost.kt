/*
 * Performs a blocking POST for a TencentScreenshotModel. It checks for cancellation and builds a
 * BodyRequest with path, method, exception-handler group and tag. The caller's block may then
 * override any of these, and the global NetConfig interceptor sees the request if one is set.
 * Finally the resulting OkHttp call runs synchronously.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postTencentScreenshot(path: String, tag: Any?, block: ((BodyRequest) -> Unit)?): TencentScreenshotModel {

        return run {
            coroutineContext.ensureActive()

            val request = BodyRequest().apply {
                setPath(path)
                this.method = Method.POST
                // The group is the context's CoroutineExceptionHandler, or null when the context
                // has none.
                setGroup(coroutineContext[CoroutineExceptionHandler]) // 默认current coroutineContext exception
                this.tag(tag)
                block?.invoke(this)
            }

            NetConfig.requestInterceptor?.interceptor(request)
            // Attaches the expected type to the OkHttp request before the call is built from it.
            request.okHttpRequest.setKType(typeOf<TencentScreenshotModel>())
            val call = request.okHttpClient.newCall(request.buildRequest())
            val response = call.execute()
            // Only converter errors are wrapped here, because a failure inside execute itself
            // propagates unwrapped.
            try {
                response.request.converter().onConvert(typeOf<TencentScreenshotModel>().javaType, response) as TencentScreenshotModel
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }

}
