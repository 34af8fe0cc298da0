/*
 * Holds one device record as a mutable data class that kotlinx.serialization can decode and that
 * Android can pass between components as a Parcelable. It nests a product object, which in turn
 * nests a system configuration.
 */
package com.belmetor.cloudphone.http.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a decoded payload may omit any field and still build: a missing
 * deviceAlias becomes an empty string, and a missing id becomes 0. Because the fields are var,
 * values such as isSelected can be changed in place after decoding.
 */
@Serializable
@Parcelize
data class AuthChooseDeviceModel(
    var autoRecycle: Int = 0,
    var currentAuthCount: Int = 0,
    var defaultProductVO: DefaultProductVO = DefaultProductVO(),
    var deviceAlias: String = "",
    var deviceFactory: Int = 0,
    var eid: String = "",
   var endTime: String = "",
    var groupId: Int = 0,
    var id: Int = 0,
    var instanceCode: String = "",
    var isShared: Boolean = false,
    var orderNum: String = "",
    var productName: String = "",
    var projectId: String = "",
    var remainingAuthCount: Int = 0,
    var remainingTime: String = "",
    var remainingTimeDesc: String = "",
    var serverToken: String = "",
    var shareEndTime: Int = 0,
    var shareId: Int = 0,
    var sort: Int = 0,
    var specification: Int = 0,
    var systemModel: String = "",
    var upUserId: Int = 0,
    var upUuid: String = "",
    var userDeviceId: String = "",
    var userPhone: String = "",
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * The parent's default builds this with specification 0, an empty specificationInfo and a
     * default SystemConfig. All of these types are non-nullable, so the nested chain is never
     * null.
     */
    @Serializable
    @Parcelize
    data class DefaultProductVO(
        var specification: Int = 0,
        var specificationInfo: String = "",
        var systemConfig: SystemConfig = SystemConfig()
    ) : Parcelable {

        /**
         * All three strings default to empty, so a payload without a system config still yields a
         * usable object.
         */
        @Serializable
        @Parcelize
        data class SystemConfig(
            var content: String = "",
            var systemName: String = "",
            var systemStr: String = ""
        ) : Parcelable
    }
}
