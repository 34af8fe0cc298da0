/*
 * Models a response whose data is a nullable list of product entries; every field, top-level and
 * nested, is nullable, so consumers must check each value before use.
 */
package com.belmetor.cloudphone.data.model

import java.math.BigDecimal

/**
 * 续费产品列表
 *
 * @property code 代码
 * @property data 数据
 * @property msg 消息
 */
data class renewProductBean(
    val code: Int?,
    val data: List<Data>?,
    val msg: String?
) {
    /**
     * One product entry. Price is BigDecimal, so decimal amounts stay exact rather than being
     * rounded through binary floating point.
     */
    data class Data(
        val configuration: String?,
        val dealProductId: String?,
        val id: Int?,
        val platform: Int?,
        val price: BigDecimal?,
        val productName: String?,
        val serverDuration: Int?,
        val serverDurationUnit: String?,
        val specification: Int?,
        val specificationInfo: String?,
        val subTitle: String?,
        val systemModel: String?,
        val upCode: String?
    )
}
