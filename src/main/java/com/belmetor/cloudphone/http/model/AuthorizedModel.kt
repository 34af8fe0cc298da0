/*
 * Holds one page of authorized-device results decoded with kotlinx.serialization; every field has
 * a default, so absent JSON keys still decode.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizedModel(
    var current: Int = 0,
    var orders: List<Order> = listOf(),
    var pages: Int = 0,
    var records: List<Record> = listOf(),
    var searchCount: Boolean = false,
    var size: Int = 0,
    var total: Int = 0
)
{

    /**
     * Also implements java.io.Serializable, so a record can go through Java object serialization
     * too; a missing deviceFactory decodes as 4, unlike the other Int fields' 0.
     */
    @Serializable
    data class Record(
        var authEndTime: String = "",
        var authStartTime: String = "",
        var deviceAlias: String = "",
        var instanceId: String = "",
        var remainingTime: String = "",
        var remark: String = "",
        var shareId: String = "",
        var shareUrl: String = "",
        var shareUserPhone: String = "",
        var specification: String = "",
        var specificationCode: Int = 0,
        var status: Int = 0,
        var statusDesc: String = "",
        var systemModel: String = "",
        var deviceFactory: Int = 4
    ) : java.io.Serializable

    /**
     * One sort entry: a column name and its direction.
     */
    @Serializable
    data class Order(
        var asc: Boolean = false,
        var column: String = "",
    )
}
