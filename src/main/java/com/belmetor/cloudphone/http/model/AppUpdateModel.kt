/*
 * Serializable data holder for the details of an app update check, with every property mutable.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decoding tolerates absent keys, leaving
 * empty strings, zero or false.
 */
@Serializable
data class AppUpdateModel(
    var content: String = "",
    var fileSize: String = "",
    var forceUpdate: Boolean = false,
    var latestVersion: String = "",
    var latestVersionCode: Int = 0,
    var md5: String = "",
    var needUpdate: Boolean = false,
    var packageUrl: String = "",
    var platform: Int = 0,
    var title: String = ""
)
