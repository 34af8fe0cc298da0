/*
 * Performs one GET through the Net library's OkHttp client and converts the reply to
 * TencentTaskStatusModel. The request is built from the path, the caller's tag and the optional
 * block, then passed to the global request interceptor, tagged with the target type, executed, and
 * handed to the request's converter. Cancellation and NetException pass through unchanged, and any
 * other conversion failure becomes a ConvertException holding the response.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.data.model.TencentTaskStatusModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

        @OptIn(ExperimentalStdlibApi::class)
        public suspend inline fun CoroutineScope.getTencentTaskStatus(
            path: String,
            tag: Any? = null,
            noinline block: (UrlRequest.() -> Unit)? = null
        ): TencentTaskStatusModel {
            // Throws CancellationException first, so a cancelled scope sends nothing.
            coroutineContext.ensureActive()
            val request = UrlRequest().also {
                it.path = path
                it.method = Method.GET
                it.group = coroutineContext[CoroutineExceptionHandler.Key]
                it.tag(tag)
                block?.invoke(it)
            }
            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<TencentTaskStatusModel>())
            val okHttpRequest = request.buildRequest()
            // execute() blocks the calling thread until OkHttp returns the response.
            val response = request.okHttpClient.newCall(okHttpRequest).execute()
            return try {
                response.request.converter().onConvert<TencentTaskStatusModel>(typeOf<TencentTaskStatusModel>().javaType, response) as TencentTaskStatusModel
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                // A null converter result fails the non-null cast and lands here too.
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
