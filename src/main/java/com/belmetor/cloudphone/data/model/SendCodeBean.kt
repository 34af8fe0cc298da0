/*
 * Response shape with an integer code, an untyped data payload and a message string.
 */
package com.belmetor.cloudphone.data.model

data class SendCodeBean(
    val code: Int,
    val data: Any,
    val msg: String
)
