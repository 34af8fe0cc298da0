/*
 * Holds one page of records decoded with kotlinx.serialization, with the paging counters kept as
 * strings; every property has a default, so keys missing from the input decode to empty values
 * instead of failing.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ExchangeRecordModel(
    var records: List<Record> = listOf(),
    var total: String = "",
    var size: String = "",
    var current: String = "",
    var searchCount: Boolean = false,
    var pages: String = ""
) {
    /**
     * Each entry pairs numeric version, duration-unit and redeem-type codes with matching name
     * strings, and each Int field defaults to 0 when absent.
     */
    @Serializable
    data class Record(
        var code: String = "",
        var versionType: Int = 0,
        var versionTypeName: String = "",
        var androidVersion: String = "",
        var duration: Int = 0,
        var durationUnit: Int = 0,
        var durationUnitName: String = "",
        var redeemType: Int = 0,
        var redeemTypeName: String = "",
        var redeemTime: String = "",
        var redeemYuanId: String = ""
    )
}
