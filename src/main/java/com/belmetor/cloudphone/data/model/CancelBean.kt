/*
 * Holds an integer code, message text and an untyped data value that cannot be null.
 */
package com.belmetor.cloudphone.data.model

data class CancelBean(
    val code: Int,
    val data: Any,
    val msg: String
)
