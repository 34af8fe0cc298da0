/*
 * Holds one authorization-share record as a mutable, kotlinx-serializable data class whose fields
 * are all strings, an int status or booleans.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding JSON that lacks a key fills in that default instead of
 * throwing MissingFieldException.
 */
@Serializable
data class AuthRecordUserModel(
    var shareId: String = "",
    var instanceId: String = "",
    var receiveUserPhone: String = "",
    var authStartTime: String = "",
    var authEndTime: String = "",
    var remainingTime: String = "",
    var status: Int = 0,
    var statusDesc: String = "",
    var remark : String = "",
    var isCurrentUser : Boolean = false,
    var isSelected : Boolean = false
)
