/*
 * One process-wide singleton holds a single mutable list of specification entries, which the
 * setter replaces wholesale and the getter reads.
 */
package com.belmetor.cloudphone.data.model

object SpecificationManager {
    private val specificationInfoList = mutableListOf<SpecificationInfo>()

    // 更新整个规格信息列表
    fun setSpecificationInfo(specifications: List<SpecificationInfo>) {
        // Clearing first makes the call replace the old entries rather than append to them.
        specificationInfoList.clear()
        specificationInfoList.addAll(specifications)
    }

    // 获取规格信息列表
    fun getSpecificationInfo(): List<SpecificationInfo> {
        // Returns the backing list itself, so a later setter call changes what earlier callers
        // hold.
        return specificationInfoList
    }
}
