/*
 * Holds one page of authorization records, each giving a receiving phone, first authorization
 * time, and active and total device counts.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Paging values are strings, and every property has a default, so kotlinx.serialization can decode
 * payloads that omit any field.
 */
@Serializable
data class AuthRecordModel(
    var records: List<Record> = emptyList(),
    var total: String = "",
    var size: String = "",
    var current: String = "",
    var searchCount: Boolean = false,
    var pages: String = ""
) {

    @Serializable
    data class Record(
        /** 被授权用户手机号 */
        var receiveUserPhone: String = "",
        /** 授权时间 */
        var firstAuthTime: String = "",
        /** 活跃设备 */
        var activeCount: Int = 0,

        /** 总设备 */
        var totalCount: Int = 0,
    )
}
