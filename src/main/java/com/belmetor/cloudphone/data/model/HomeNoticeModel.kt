/*
 * A kotlinx-serializable notice holding an integer type and its info text.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HomeNoticeModel(
    var type: Int = 0,
    var info: String = ""
)
