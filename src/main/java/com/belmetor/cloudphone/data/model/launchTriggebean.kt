package com.belmetor.cloudphone.data.model

/**
 * @property code 代码
 * @property data 数据
 * @property msg 消息
 */
data class launchTriggebean(
    val code: Int?,
    val data: Any?,
    val msg: String?
)
