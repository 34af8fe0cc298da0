/*
 * Generic response of a code, a message and data, which getDataOrThrow unwraps.
 */
package com.belmetor.cloudphone.data.model

import com.belmetor.cloudphone.utils.ToastUtil

data class BaseResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)

// 返回数据，数据为空时抛出异常；code 为 70002 时提示消息
fun <T> BaseResponse<T>.getDataOrThrow(): T {
    if(code==70002){
        msg?.let { ToastUtil.showShortToast(it) }
    }
    /**
     * The toast for 70002 does not stop this line, so null data still throws, with msg or a fixed
     * fallback text as the message.
     */
    return data ?: throw Exception(msg ?: "未知错误")

}
