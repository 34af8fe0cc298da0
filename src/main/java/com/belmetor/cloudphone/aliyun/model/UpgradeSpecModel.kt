/*
 * Holds one upgrade specification as a mutable serializable record of price, stock and converted
 * days.
 */
package com.belmetor.cloudphone.aliyun.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any of them.
 */
@Serializable
data class UpgradeSpecModel(
    var convertedDays: Int = 0,
    var monthlyPrice: Double = 0.0,
    var productId: Int = 0,
    var specification: Int = 0,
    var specificationName: String = "",
    var stockCount: Int = 0
)
