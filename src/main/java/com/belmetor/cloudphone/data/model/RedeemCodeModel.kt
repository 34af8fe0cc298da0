/*
 * Serializable model of a redeem code: its base details plus the instances it can renew, with
 * every field defaulting to empty so absent JSON keys still decode.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeModel(
    var codeBaseInfo: CodeBaseInfo = CodeBaseInfo(),
    var renewableInstances: List<RenewableInstances> = emptyList()
) {
    /**
     * One renewable device, identified by deviceId, with its remaining time held as a string.
     */
    @Serializable
    data class RenewableInstances(
        var deviceId: String = "",
        var deviceName: String = "",
        var remainingTime: String = ""
    )

    @Serializable
    data class CodeBaseInfo(
        var versionType: String = "",
        var androidVersion: String = "",
        var duration: String = ""
    )
}
