package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * 代理商数据Model
 * */
@Serializable
data class AgentDataModel(
    var payAmount: Float = 0f,
    var payCount: Int = 0,
    var profit: Float = 0f,
    var registerCount: Int = 0,
    var orderCount: Int = 0
)
