/*
 * Nullable specification name and info text, plus an optional list of system configs.
 */
package com.belmetor.cloudphone.data.model

data class SpecificationInfo(
    val specification: String?,
    val specificationInfo: String?,
    val systemConfigs: List<PreProductBean.Data.SystemConfig>?
)
