/*
 * Wraps a device alias response whose code, untyped payload and message may all be null.
 */
package com.belmetor.cloudphone.data.model

data class deviceAliasBean(
    val code: Int?,
    val data: Any?,
    val msg: String?
)
