/*
 * Holds a response made of an integer code, a message and an untyped data payload.
 */
package com.belmetor.cloudphone.data.model

data class FreeGetBean(
    val code: Int,
    val `data`: Any,
    val msg: String
)
