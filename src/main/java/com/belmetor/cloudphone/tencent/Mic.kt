/*
 * Gson model holding one nullable status string read from the JSON field status.
 */
package com.belmetor.cloudphone.tencent

import com.google.gson.annotations.SerializedName

data class Mic(
    @SerializedName("status")
    var status: String? = null
)
