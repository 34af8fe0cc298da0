package com.belmetor.cloudphone.data.model

/**
 * Answer of a batch reboot, read with Gson from the response text; 200 means success.
 */
data class RebootBean(
    var code: Int = 0
)
