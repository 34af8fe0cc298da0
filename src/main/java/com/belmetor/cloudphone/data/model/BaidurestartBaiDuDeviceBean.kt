/*
 * Response whose nullable data is a single Boolean, alongside a code and a message.
 */
package com.belmetor.cloudphone.data.model

data class BaidurestartBaiDuDeviceBean(
    val code: Int?,
    val `data`: Boolean?,
    val msg: String?
)
