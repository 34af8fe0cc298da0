/*
 * Holds an order-payment response whose data carries a single body string.
 */
package com.belmetor.cloudphone.data.model

data class OrderpayBean(
    val code: Int,
    val `data`: Data,
    val msg: String,
) {
    data class Data(
        val body: String,
    )
}
