/*
 * Holds one kotlinx-serializable page of transfer records with its paging totals and separate
 * transfer-out and transfer-in counts; every property has a default, so decoding still succeeds
 * when a key is missing.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

@Serializable
data class TransferRecordModel(
    var records: List<Record> = listOf(),
    var total: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var pages: Int = 0,
    var transferOutCount: Int = 0,
    var transferInCount: Int = 0
) {
    /**
     * Describes a single transfer entry, with all text fields defaulting to empty strings.
     */
    @Serializable
    data class Record(
        var id: Int = 0,
        var transferNo: String = "",
        var instanceId: String = "",
        var deviceAlias: String = "",
        var fromUserPhone: String = "",
        var toUserPhone: String = "",
        var specification: String = "",
        var systemModel: String = "",
        var transferTime: String = "",
        var deviceEndTime: String = "",
        var remark: String = "",
        var recordTypeDesc: String = ""
    )
}
