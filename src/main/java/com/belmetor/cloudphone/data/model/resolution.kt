package com.belmetor.cloudphone.data.model

/**
 * 分辨率
 *
 * @property code 代码
 * @property data 数据
 * @property msg 消息
 */
data class resolution(
    val code: Int?,
    val data: Any?,
    val msg: String?
)
