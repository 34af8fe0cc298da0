/*
 * Immutable order record holding creation and end times, amount, count, order number, pay type,
 * product name and status code.
 */
package com.belmetor.cloudphone.data.model

data class QueryBean(
    val createTime: String,//创建时间
    val orderAccount: Double,
    val orderCount: Int,
    val orderNum: String,
    val payType: Int,
    val productName: String,
    val status: Int,
    val endTime: String
)
