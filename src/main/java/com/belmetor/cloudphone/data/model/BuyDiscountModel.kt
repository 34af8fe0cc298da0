/*
 * Holds a kotlinx.serialization price quote for buying a quantity of one product, with original
 * and final totals, overall discount and the individual discounts behind it.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BuyDiscountModel(
    var productId: Int = 0,
    var buyNum: Int = 0,
    var unitPrice: Double = 0.0,
    var originalTotalPrice: Double = 0.0,
    var finalTotalPrice: Float = 0f,
    var totalDiscountRate: Double = 0.0,
    var totalDiscountAmount: Double = 0.0,
    var singleDiscounts: List<SingleDiscount> = emptyList(),
    var hasDiscount: Boolean = false,
){
    /**
     * One discount rule in the quote; every field has a default, so a missing key decodes to that
     * default.
     */
    @Serializable
    data class SingleDiscount(
        var configId: Int = 0,
        var name: String = "",
        var type: Int = 0,
        var scope: Int = 0,
        var threshold: Int = 0,
        var discountRate: Double = 0.0
    )
}
