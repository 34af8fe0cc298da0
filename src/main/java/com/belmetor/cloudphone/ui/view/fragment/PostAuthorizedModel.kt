/*
 * Sends a POST whose body the caller fills through block, then converts the reply into
 * AuthorizedModel with the converter attached to the request. The steps run in a fixed order:
 * cancellation check, request setup, global interceptor, type tag, build, blocking execute,
 * convert.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.belmetor.cloudphone.http.model.AuthorizedModel
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
public suspend inline fun CoroutineScope.postAuthorizedModel(
        path: String,
        tag: Any? = null,
        noinline block: (BodyRequest.() -> Unit)? = null
    ): AuthorizedModel {
        coroutineContext.ensureActive()
        val request = BodyRequest().also {
            it.path = path
            it.method = Method.POST
            // The group is the scope's CoroutineExceptionHandler, or null when the context has
            // none.
            it.group = coroutineContext[CoroutineExceptionHandler.Key]
            it.tag(tag)
            block?.invoke(it)
        }
        // Runs after block, so the interceptor sees the caller's body and may still change it.
        NetConfig.requestInterceptor?.interceptor(request)
        // Must come before buildRequest, since the built request carries this type for the
        // converter.
        request.okHttpRequest.setKType(typeOf<AuthorizedModel>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        return try {
            response.request.converter().onConvert<AuthorizedModel>(typeOf<AuthorizedModel>().javaType, response) as AuthorizedModel
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
