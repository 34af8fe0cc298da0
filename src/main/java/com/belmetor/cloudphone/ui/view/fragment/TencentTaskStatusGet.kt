/*
 * Fetches a TencentTaskStatusModel with a blocking GET, in the same order as the POST helpers. It
 * checks for cancellation, applies the UrlRequest defaults, runs the caller's block, then the
 * optional global interceptor. Last, it makes a synchronous OkHttp call and converts the response
 * to the expected type.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.getTencentTaskStatusModel(path: String, tag: Any?, block: ((UrlRequest) -> Unit)?): TencentTaskStatusModel {

        return run {
            coroutineContext.ensureActive()

            val request = UrlRequest().apply {
                setPath(path)
                this.method = Method.GET
                setGroup(coroutineContext[CoroutineExceptionHandler]) // 默认current coroutineContext exception
                this.tag(tag)
                // Runs after the defaults, so it may replace path or method;
                // TencentTaskStatusParamBlock adds the taskIds parameter here.
                block?.invoke(this)
            }

            // The interceptor must run before buildRequest, otherwise its changes would not reach
            // the OkHttp request.
            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<TencentTaskStatusModel>())
            val call = request.okHttpClient.newCall(request.buildRequest())
            val response = call.execute()
            try {
                // A result of another type fails the cast and is rethrown as ConvertException,
                // while CancellationException and NetException are left as thrown.
                response.request.converter().onConvert(typeOf<TencentTaskStatusModel>().javaType, response) as TencentTaskStatusModel
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }

}
