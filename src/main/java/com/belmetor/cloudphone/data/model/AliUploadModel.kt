/*
 * Serializable upload result; every field defaults to an empty string, so missing keys still
 * decode.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AliUploadModel (
    var message: String = "",
    var batchTaskId: String= "",
    var status: String = "",
    var uploadTaskId: String = ""
)
