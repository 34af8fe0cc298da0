/*
 * Adds the stored token plus app and device details as headers on each request. It then reads the
 * whole response body to check the server's common error code, and passes the response on with a
 * rebuilt body. Code 10003 only shows a toast and broadcasts a token-expired intent, while code
 * 10012 also wipes the stored login state.
 */
package com.belmetor.cloudphone.data.service

import android.content.Context
import android.content.Intent
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.NetworkUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val context = MyApplication.application.applicationContext

        // The token is read fresh on each request, so a token saved, or cleared by
        // handleUserDisabled, applies to the next call.
        val token = SPUtil.getString(context, "token", "")
        val (appVersionName, appVersionCode) = AppUtils.getAppVersionInfo()
        AppUtils.getAppLanguage(MyApplication.application.applicationContext)

        val headers = mutableMapOf(
            "token" to token,
            "oaid" to SPUtil.getString(
                MyApplication.application.applicationContext,
                "OAID",
                ""
            ),
            "ipv6" to NetworkUtils.getCachedAllIpv6Addresses(),
            "ipv4" to NetworkUtils.getCachedIpv4Address(),
            "appVersion" to appVersionName,
            "modelType" to "1",
            "language" to AppUtils.getAppLanguage(
                MyApplication.application.applicationContext
            ),
            "systemVersion" to AppUtils.getSystemVersion(),
            "deviceModel" to SPUtil.getString(
                MyApplication.application,
                "DeviceInfo",
                AppUtils.getDeviceInfoString()
            )

        )


        // 创建新的请求
        val builder = originalRequest.newBuilder()
        // addHeader appends, so a header with the same name already on the request is kept
        // alongside this one; null values such as missing cached IPs become empty strings.
        headers.forEach { (key, value) ->
            builder.addHeader(key, value.orEmpty())
        }


        // 执行请求
        val response = chain.proceed(builder.build())
        val responseBody = response.body
        // string() reads and closes the body, which is why a new body is built below; a null body
        // becomes an empty string.
        val body = responseBody?.string() ?: ""

        // 解析通用错误码
        try {
            // An empty or non-JSON body throws here and is only logged, so the response still goes
            // through unchanged.
            val json = JSONObject(body)
            // A missing code yields -1, which matches no branch.
            when (json.optInt("code", -1)) {
                10003 -> handleTokenExpired()
                10012 -> handleUserDisabled()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 重建 ResponseBody
        val newBody = ResponseBody.create(responseBody?.contentType(), body)
        return response.newBuilder().body(newBody).build()
    }


    private fun handleTokenExpired() {
        val context = MyApplication.application.applicationContext
        ToastUtil.showShortToast("Token 过期，请重新登录    ")
        context.sendBroadcast(Intent("com.belmetor.cloudphone.TOKEN_EXPIRED"))
    }

    private fun handleUserDisabled() {
        val context = MyApplication.application.applicationContext
        ToastUtil.showShortToast("用户已被禁用")
        // Clears the stored user info, token and local device settings, so later requests carry an
        // empty token.
        KV.putUserInfo(null)
        SPUtil.putString(context, "token", "")
        SPUtil.putString(context, "local_device_order", "")
        SPUtil.putString(context, "equipment_arrangement", "0")
    }
}
