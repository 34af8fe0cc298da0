/*
 * Describes a device-info payload made of one credentials record, one equipment record and a list
 * of equipment records, all using the same nested types. kotlinx.serialization can encode and
 * decode it, and it can also pass through Java serialization. Every property has a default, so a
 * missing key decodes to zero, an empty string, false or an empty list. All properties are var, so
 * decoded instances can be changed in place.
 */
package com.belmetor.cloudphone.http.model

import kotlinx.serialization.Serializable

/**
 * Both nested types must also be serializable in both systems, or encoding this outer class fails
 * in that system.
 */
@Serializable
data class FZSDeviceInfo(
    var userIdVO: UserIdVO = UserIdVO(),
    var getEquipVO: GetEquipVO = GetEquipVO(),
    var getEquipVOs: MutableList<GetEquipVO> = ArrayList()
) : java.io.Serializable {
    /**
     * When absent, the expiry count decodes as 0 and both credential strings as empty.
     */
    @Serializable
    data class UserIdVO(
        var expiredTimes: Int = 0,
        var clientToken: String = "",
        var clientSecretKey: String = ""
    ) : java.io.Serializable

    /**
     * The same shape serves the single getEquipVO field and each element of getEquipVOs.
     */
    @Serializable
    data class GetEquipVO(
        //绑定状态
        var bindStatus: Int = 0,
        //购买时间
        var buyTime: String = "",
        //设备别名
        var deviceAliases: String = "",
        //设备ID
        var deviceId: String = "",
        //显示状态
        var displayStatus: Int = 0,
        //实例id
        var instanceId: String = "",
        //设备型号
        var itemCode: String = "",
        //设备型号名称
        var itemName: String = "",
        //最后续期时间
        var lastRenewTime: String = "",
        //订单号
        var orderNo: String = "",
        //是否超卖标识
        var oversoldStatus: Int = 0,
        //区域编码
        var regionCode: String = "",
        //区域ID
        var regionId: Int = 0,
        //资源池ID
        var resourcePoolId: String = "",
        var screenshotAddress: String = "",
        var status: Int = 0,
        var tenantId: String = "",
        var tnMachineId: String = "",
        //设备编号
        var userDeviceId: String = "",
        //账号id
        var userId: String = "",
        //服务到期时间
        var validEndTime: String = "",
        //开始时间
        var validStartTime: String = "",
        var onHookState: Int = 0,
        var userMaintStatus : Int = 0,

        var startFlowBizType : Int = 0,
        var isFlowStart : Boolean = false, //设备是否开启流程
        var streamingStatus : Int = 0//推流状态
    ) : java.io.Serializable
}
