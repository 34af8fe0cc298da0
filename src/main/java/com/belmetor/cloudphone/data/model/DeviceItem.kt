package com.belmetor.cloudphone.data.model

/**
 * A cloud phone of the fengzhushou device list (fengzhushou/getDeviceList). Every field has a
 * default so that an empty item can stand at the end of a list.
 */
data class DeviceItem(
    var id: Int = 0,
    var userDeviceId: Long = 0,
    var deviceCode: String = "",
    var itemName: String = "",
    var deviceFactory: Int = 0,
    var deviceName: String = "",
    var groupName: String = "",
    var specification: String = "",
    var groupId: Long = 0,
    var validEndTime: String = "",
    var bindStatus: Int = 0,
    var ScreenshotAddress: String = "",
    var displayStatus: Int = 0,
    var upUserId: Long = 0,
    var aliAppInstanceGroupId: String = "",
    var deviceStatus: Int = 0,
    var createTime: Long = 0,
    var validStartTime: Long = 0,
    var remainingTime: Long = 0,
    var expireTime: Long = 0,
    var buyTime: Long = 0,
    var updateTime: Long = 0,
    var vipType: Int = 0,
    var sort: Int = 0,
    var renewStatus: Int = 0,
    var isAuthorized: Boolean = false
)
