package com.belmetor.cloudphone.data.model

/**
 * Answer of a batch reset, read with Gson from the response text; 200 means success.
 */
data class ResetBean(
    var code: Int = 0
)
