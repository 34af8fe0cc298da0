/*
 * Models a response envelope whose data holds per-specification pages of system configurations
 * plus one default product; every property is nullable yet defaults to zero, empty or a new
 * instance.
 */
package com.belmetor.cloudphone.data.model

data class PreProductBean(
    var code: Int? = 0,
    var msg: String? = "",
    var data: Data? = Data(),
    var success: Boolean? = false
) {

    data class Data(
        var pageInfoVOS: List<PageInfoVOS>? = listOf(),
        var defaultProductVO: DefaultProductVO? = DefaultProductVO()
    ) {
        data class PageInfoVOS(
            var specificationInfo: String? = "",
            var specification: Int? = 0,
            var systemConfigs: List<SystemConfig>? = listOf()
        )

        data class SystemConfig(
            var systemName: String? = "",
            var systemStr: String? = "",
            var content: String? = "",
            var systemTag: String? = ""
        )

        /**
         * Unlike a page entry, this holds a single configuration rather than a list.
         */
        data class DefaultProductVO(
            var specificationInfo: String? = "",
            var specification: Int? = 0,
            var systemConfig: SystemConfig? = SystemConfig()
        )

    }
}
