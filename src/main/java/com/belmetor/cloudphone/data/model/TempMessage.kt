/*
 * Mutable holder for a popup picture, a pop flag, and content as both a list and a string.
 */
package com.belmetor.cloudphone.data.model

data class TempMessage(
    var popPic: String,
    var isPop: Boolean,
    var contentList: List<String>,
    var contentStr: String
)
