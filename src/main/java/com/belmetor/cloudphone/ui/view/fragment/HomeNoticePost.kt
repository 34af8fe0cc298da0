/*
 * Sends one blocking POST through the Net library's request pipeline and converts the response
 * into a HomeNoticeModel. The request gets its defaults first, then the optional block may adjust
 * it, then the global interceptor sees it. Only after that is the OkHttp call built and executed
 * on the calling thread.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postHomeNotice(path: String, tag: Any?, block: ((BodyRequest) -> Unit)?): HomeNoticeModel {

        return run {
            // Throws CancellationException before any request is built if the job is already
            // cancelled.
            coroutineContext.ensureActive()

            val request = BodyRequest().apply {
                setPath(path)
                this.method = Method.POST
                setGroup(coroutineContext[CoroutineExceptionHandler]) // 默认current coroutineContext exception
                this.tag(tag)
                block?.invoke(this)
            }

            NetConfig.requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<HomeNoticeModel>())
            val call = request.okHttpClient.newCall(request.buildRequest())
            val response = call.execute()
            // Cancellation and NetException pass through unchanged, and any other converter
            // failure is wrapped in a ConvertException that carries the response.
            try {
                response.request.converter().onConvert(typeOf<HomeNoticeModel>().javaType, response) as HomeNoticeModel
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }

}
