/*
 * Carries a serializable switch-progress status with a countdown and an in-progress flag.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization lets each key be absent when decoding.
 */
@Serializable
data class SwitchStatusModel(
    var message: String = "",
    var remainSeconds: Int = 0, // 剩余秒数
    var switching: Boolean = false, // true切换中 false切换结束
    var yuanId: String = "", // 切机后 原宝id
)
