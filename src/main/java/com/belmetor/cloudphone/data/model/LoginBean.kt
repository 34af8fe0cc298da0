/*
 * Holds account fields such as phone, token and lastLoginTime in a Serializable data class.
 */
package com.belmetor.cloudphone.data.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only totalPaidAmount is read-only; every other property can be reassigned.
 */
data class LoginBean(
    var cardName: Any,
    var cardNum: Any,
    var createTime: String,
    var id: String,
    var instanceOwned: Int,
    var lastLoginTime: String,
    var phone: String,
    var token: String,
    val totalPaidAmount: BigDecimal,
    var upUserId: Any,
    var usedFlag: Int
):Serializable
