/*
 * Immutable nested data classes hold one response envelope: a status code and message plus a Data
 * payload that pairs one device record with a set of client credentials. No logic lives here, and
 * the structure is only declared, never built or parsed in these classes.
 */
package com.belmetor.cloudphone.data.model

/**
 * Every property, including the nested payload, is nullable, so callers must null-check down the
 * whole chain.
 */
data class unityfzsInfoBean(
    val code: Int?,
    val data: Data?,
    val msg: String?
) {
    data class Data(
        val getEquipVO: GetEquipVO?,
        val userIdVO: UserIdVO?
    ) {
        /**
         * The time fields stay plain strings, unparsed, while lastRenewTime is typed Any? and so
         * accepts a value of any type.
         */
        data class GetEquipVO(
            val bindStatus: Int?,
            val buyTime: String?,
            val deviceAliases: String?,
            val deviceId: String?,
            val displayStatus: Int?,
            val instanceId: String?,
            val isFlowStart: Boolean?,
            val itemCode: String?,
            val itemName: String?,
            val lastRenewTime: Any?,
            val onHookState: Int?,
            val orderNo: String?,
            val oversoldStatus: Int?,
            val regionCode: String?,
            val regionId: Int?,
            val resourcePoolId: String?,
            val screenshotAddress: String?,
            val startFlowBizType: Int?,
            val status: Int?,
            val tenantId: String?,
            val tnMachineId: String?,
            val userDeviceId: String?,
            val userId: String?,
            val userMaintStatus: Int?,
            val validEndTime: String?,
            val validStartTime: String?
        )

        /**
         * The credentials arrive beside the device record in the same payload rather than in a
         * separate object.
         */
        data class UserIdVO(
            val clientSecretKey: String?,
            val clientToken: String?,
            val expiredTimes: Int?
        )
    }
}
