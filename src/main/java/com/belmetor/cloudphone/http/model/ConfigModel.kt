/*
 * Kotlinx-serializable holder; every property defaults to empty or zero, so missing keys still
 * decode.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigModel(
    var systemModel: String = "",
    var specification: Int = 0,
    var deviceFactory: Int = 0,
    var config: String = "",
)
