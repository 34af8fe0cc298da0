/*
 * Adds one fixed set of headers to each request the Net library builds. The token and OAID come
 * from SPUtil storage, the IP addresses from NetworkUtils' cached values, and the language, system
 * version and device model from AppUtils. Because NetInitialize registers it through
 * setRequestInterceptor, the values are read again for every request, so a newly saved token
 * applies from the next call.
 */
package com.belmetor.cloudphone.http

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.NetworkUtils
import com.belmetor.cloudphone.utils.SPUtil

/**
 * 全局header拦截器
 * 为所有请求统一添加必要的header信息
 * */
class GlobalHeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        //app版本号
        request.addHeader("appVersion", "1.3.5")
        //app类型
        request.addHeader("modelType", "1")
        //用户token 传递
        val token = SPUtil.getString(MyApplication.application.applicationContext, "token", "")
        // If no token is saved, the default is an empty string, so the header is still added, just
        // with an empty value.
        request.addHeader("token", token)
        //设置oaid
        val oaid = SPUtil.getString(MyApplication.application.applicationContext, "OAID", "")
        request.addHeader("oaid", oaid)
        //ipv6
        request.addHeader("ipv6", NetworkUtils.getCachedAllIpv6Addresses())
        //ipv4
        request.addHeader("ipv4", NetworkUtils.getCachedIpv4Address())
        //app当前语言
        val language = AppUtils.getAppLanguage(MyApplication.application.applicationContext)
        request.addHeader("language", language)
        //系统版本
        request.addHeader("systemVersion", AppUtils.getSystemVersion())
        //设备型号
        val deviceInfo =
            SPUtil.getString(MyApplication.application, "DeviceInfo", AppUtils.getDeviceInfoString())
        // The stored "DeviceInfo" value is preferred. Kotlin evaluates arguments eagerly, so
        // getDeviceInfoString runs on every request even when that value exists.
        request.addHeader("deviceModel", deviceInfo)
    }
}
