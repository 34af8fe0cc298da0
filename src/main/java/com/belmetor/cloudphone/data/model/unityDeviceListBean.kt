/*
 * Models a device-list response as a code and message plus a list of device records that
 * kotlinx.serialization decodes. The nested records can also be passed through Java serialization.
 * After decoding, their var fields, such as selection, group and share details, can still be
 * changed in place.
 */
package com.belmetor.cloudphone.data.model

import com.belmetor.cloudphone.http.model.AuthorizedModel
import kotlinx.serialization.Serializable

/**
 * The field data is non-null and has no default, so decoding fails when the key is absent or null.
 */
@Serializable
data class unityDeviceListBean(
    val code: Int?,
    var data: List<Data>,
    val msg: String?
) {
    /**
     * Every field has a default, so any key missing from the input takes that value. For example,
     * a record without endTime decodes with endTime "0", and one without groupId decodes with
     * groupId "0".
     */
    @Serializable
    data class Data(
        var deviceAlias: String? = "",
        val deviceFactory: Int? = 0,
        val instanceCode: String? = "",
        val serverToken: String? = "",
        val sort: Int? = 0,
        val systemModel: String? = "",
        val upUserId: String? = "",
        val upUuid: String? = "",
        val userDeviceId: String = "",
        val userPhone: String? = "",
        val specification: String? = "",
        val endTime: String? = "0",
        val id: Int? = 0,
        val productName: String? = "",
        var orderNum: String = "",
        var groupId: String = "0",
        var isShared: Boolean = false,
        var shareEndTime: String = "",
        var shareId: String = "",
        var imageUrl: String = "",
        var isSelected: Boolean = false,
        var groupName: String = "",
        var authorizedDeviceModel: AuthorizedModel.Record? = null,
        // 设备状态、ticket、实例组ID
        var aliDeviceStatus: String = "",
        var aliTicket: String = "",
        var aliAppInstanceGroupId: String = "",
        // 设备切换中状态
        val switching: Boolean = false,      // true: 设备切换中
        val switchMessage: String = "",      // 切换提示文案
        val switchRemainSeconds: Int = 0     // 切换剩余秒数
    ) : java.io.Serializable
}
