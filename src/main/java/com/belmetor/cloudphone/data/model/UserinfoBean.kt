/*
 * Holds one user's account record, serializable as a whole so it can be passed between components.
 */
package com.belmetor.cloudphone.data.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * cardNum and upUserId are typed Any, so readers must check their runtime type; only hasPassword
 * and realNameReason can change after construction.
 */
data class UserinfoBean(
    val cardName: String,
    val cardNum: Any,
    val createTime: String,
    val id: Int,
    val instanceOwned: Int,
    val lastLoginTime: String,
    val phone: String,
    val token: String,
    val totalPaidAmount: BigDecimal,
    val upUserId: Any,
    val usedFlag: Int,
    val isRealName: Int,
    var hasPassword: Int,
    var realNameReason: String = ""
) : Serializable
