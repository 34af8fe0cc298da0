package com.belmetor.cloudphone.aliyun.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 获取票据返回数据
 */
@Serializable
data class TicketModel(
    var instanceId: String = "",
    var ticket: String = "",
    var taskStatus: String? = "",
    var taskId: String? = "",
    var appInstanceGroupId: String = "",
    @SerialName("ErrorCode") var errorCode: String = ""
)
