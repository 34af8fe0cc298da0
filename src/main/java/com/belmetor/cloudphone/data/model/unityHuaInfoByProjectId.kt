/*
 * Holds a nested result: a status envelope with code, msg and success around Data, whose
 * connectInfos list pairs each phoneId with its AccessInfo. Every property has a default, so each
 * class can be built with no arguments.
 */
package com.belmetor.cloudphone.data.model

data class unityHuaInfoByProjectId(
    var code: Int = 0,
    var msg: String = "",
    var data: Data = Data(),
    var success: Boolean = false
) {
    /**
     * Lists default to empty and nested objects to fresh instances, so connectInfos and accessInfo
     * start non-null.
     */
    data class Data(
        var requestId: String = "",
        var httpStatusCode: Int = 0,
        var connectInfos: List<ConnectInfo> = listOf(),
        var errors: List<Any> = listOf()
    ) {
        data class ConnectInfo(
            var phoneId: String = "",
            var accessInfo: AccessInfo = AccessInfo()
        ) {
            /**
             * Unset, accessPort stays 0 and every string stays empty.
             */
            data class AccessInfo(
                var accessIp: String = "",
                var accessIpv6: String = "",
                var accessPort: Int = 0,
                var intranetIp: String = "",
                var sessionId: String = "",
                var ticket: String = "",
                var timestamp: String = ""
            )
        }
    }
}
