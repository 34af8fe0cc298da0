/*
 * Paged list of recharge records for kotlinx.serialization; every field has a default, so absent
 * JSON keys decode as zero, false, empty text or an empty list.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentRechageModel(
    var current: Int = 0,
    var pages: Int = 0,
    var records: List<Record> = emptyList(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
) {
    /**
     * One record; amounts and rates are Float, and createTime stays an unparsed String.
     */
    @Serializable
    data class Record(
        var amount: Float = 0.0f,
        var createTime: String = "",
        var orderType: Int = 0,
        var phone: String = "",
        var productName: String = "",
        var profitAmount: Float = 0.0f,
        var profitRate: Float = 0.0f
    )
}
