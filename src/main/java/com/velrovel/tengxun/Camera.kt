/*
 * Gson model of a camera's status, width and height, defaulting to empty and zero.
 */
package com.velrovel.tengxun

import com.google.gson.annotations.SerializedName

data class Camera(
    @SerializedName("status")
    var status: String = "",
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0
)
