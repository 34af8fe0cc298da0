/*
 * Holds a client token, its secret key and an integer expiredTimes value, all read-only.
 */
package com.belmetor.cloudphone.data.model

data class ClientbEAN(
    val clientSecretKey: String,
    val clientToken: String,
    val expiredTimes: Int
)
