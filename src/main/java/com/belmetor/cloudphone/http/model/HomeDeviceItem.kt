/*
 * Immutable data class whose two fields are both nullable, so callers must handle null.
 */
package com.belmetor.cloudphone.http.model

data class HomeDeviceItem(
    val deviceAlias: String?,
    val deviceFactory: Int?
)
