/*
 * Unlike the other code/data/msg shapes, every field here is nullable, and success is mutable with
 * a default of false.
 */
package com.belmetor.cloudphone.data.model

data class CustomBean(
    val code: Int?,
    val data: Any?,
    val msg: String?,
    var success: Boolean = false
)
