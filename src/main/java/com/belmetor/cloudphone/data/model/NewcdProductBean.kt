/*
 * Holds a product-list response made of a numeric code, a message and a list of product entries,
 * each with price, service duration, specification and display tag fields.
 */
package com.belmetor.cloudphone.data.model

import java.math.BigDecimal

data class NewcdProductBean(
    val code: Int,
    val data: List<Data>,
    val msg: String,
) {
    /**
     * Price is a BigDecimal, so decimal amounts stay exact; the three tag fields may be null, and
     * deviceAdd is an empty string when no value is given.
     */
    data class Data(
        val configuration: String,
        val dealProductId: String,
        val id: Int,
        val platform: Int,
        val price: BigDecimal,
        val productName: String,
        val serverDuration: Int,
        val serverDurationUnit: String,
        val specification: Int,
        val specificationInfo: String,
        val subTitle: String,
        val systemModel: String,
        val upCode: String,
        val productTag: String?,
        val tagColor: String?,
        val systemTag: String?,
        val deviceFactory: Int,
        val deviceAdd:String = "",
    )
}
