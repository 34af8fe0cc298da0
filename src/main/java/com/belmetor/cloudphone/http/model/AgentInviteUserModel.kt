/*
 * Holds count fields and a list of records, each with a phone string and a creation-time string,
 * serializable with kotlinx.serialization.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when the input omits any of them.
 */
@Serializable
data class AgentInviteUserModel(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<Record> = emptyList(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) {
    @Serializable
    data class Record(
        var createTime: String = "",
        var phone: String = ""
    )
}
