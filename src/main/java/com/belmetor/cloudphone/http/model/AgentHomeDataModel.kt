package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

//代理主页数据返回
@Serializable
data class AgentHomeDataModel(
    var currentAmount: Float = 0f,
    var eid: String = "",
    var inviteUrl: String = "",
    var level: String = "",
    var nextLevelAmount: Float = 0f,//下一等级所需累积金额
    var phone: String = "",
    var todayPayAmount: Float = 0f,
    var todayPayCount: Int = 0,
    var todayProfit: Float = 0f,//今日累计收益
    var todayRegisterCount: Int = 0,
    var totalProfit: Float = 0f,
)
