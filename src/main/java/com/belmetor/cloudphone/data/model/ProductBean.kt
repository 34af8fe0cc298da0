/*
 * ProductBean is itself an ArrayList of ProductBeanItem, so it stands as the list of product
 * entries.
 */
package com.belmetor.cloudphone.data.model

class ProductBean : ArrayList<ProductBean.ProductBeanItem>() {
    /**
     * Every field is non-null with no default, so each value must be supplied.
     */
    data class ProductBeanItem(
        val configuration: String,
        val id: Int,
        val platform: Int,
        val price: Double,
        val productName: String,
        val serverDuration: Int,
        val serverDurationUnit: String,
        val specification: Int,
        val specificationInfo: String,
        val upCode: String,
        val subTitle: String
    )
}
