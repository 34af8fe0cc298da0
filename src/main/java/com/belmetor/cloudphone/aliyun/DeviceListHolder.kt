/*
 * Holds the latest device and group lists in process memory; only the update methods replace them.
 */
package com.belmetor.cloudphone.aliyun

import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean

/**
 * 全局设备列表暂存器
 */
object DeviceListHolder {
    // 阿里云设备列表缓存
    var deviceList: List<unityDeviceListBean.Data> = emptyList()
        private set

    // 设备分组列表缓存
    var deviceGroupList: List<GroupBean.Data> = emptyList()
        private set

    /**
     * 更新设备列表
     * @param newList 新的设备列表
     */
    fun updateList(newList: List<unityDeviceListBean.Data>) {
        // toList keeps a copy, so later edits to the caller's list don't leak in.
        this.deviceList = newList.toList()
    }

    /**
     * 更新设备分组列表
     * @param newList 新的设备分组列表
     */
    fun updateGroupList(newList: List<GroupBean.Data>) {
        this.deviceGroupList = newList.toList()
    }
}
