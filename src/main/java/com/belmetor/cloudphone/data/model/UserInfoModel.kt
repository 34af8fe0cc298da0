/*
 * Holds one user's account fields as a mutable, serializable data class.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to zero, an empty string or 0.0 instead
 * of failing.
 */
@Serializable
data class UserInfoModel(
    var id: Int = 0,
    var phone: String = "",
    var upUserId: String = "",
    var instanceOwned: Int = 0,
    var userSubVip: Int = 0,
    var totalPaidAmount: Double = 0.0,
    var token: String = "",
    var usedFlag: Int = 0,
    var cardName: String = "",
    var cardNum: String = "",
    var lastLoginTime: String = "",
    var createTime: String = "",
    var isRealName: Int = 0,
    var hasPassword: Int = 0,
    var realNameReason: String = ""
)
