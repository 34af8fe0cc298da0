/*
 * Holds a set of status fields as a mutable data class that kotlinx.serialization can encode and
 * decode.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from decoded input takes that default;
 * applyStatus alone starts at -1 rather than zero.
 */
@Serializable
data class AgentStatusModel(
    var applyStatus: Int = -1,
    var eid:String="",
    var isAgent:Boolean=false,
    var levelMode:Int=0,
    var levelRules:String="",
    var name: String="",
    var num:Float=0F,
    var orderAmount: Float = 0F,
    var orderType:Int=0,
    var rejectReason: String="",
    var remark: String = "",
    var settlementId:Int=0,
    var settlementType:Int=0,
    var billed: Int = 0
)
