package com.belmetor.cloudphone.utils

import android.content.Context
import com.belmetor.cloudphone.data.model.unityDeviceListBean

/**
 * Keeps the order the user gives the home devices by dragging: the lists are reordered in place
 * and the order of device ids is saved, so a fresh server list can be put back in that order.
 */
class DeviceDataManager(private val context: Context) {

    /**
     * Moves the entry at [fromPosition] of the shown [deviceList] to [toPosition]. The shown
     * devices then take, in their new order, the places they held in [fullDeviceList], which may
     * also hold devices of other groups.
     */
    fun updateDeviceOrderAfterDrag(
        fullDeviceList: MutableList<unityDeviceListBean.Data>,
        deviceList: MutableList<unityDeviceListBean.Data?>,
        fromPosition: Int,
        toPosition: Int
    ) {
        if (fromPosition !in deviceList.indices || toPosition !in deviceList.indices) return
        deviceList.add(toPosition, deviceList.removeAt(fromPosition))
        val shown = deviceList.filterNotNull()
        val places = fullDeviceList.indices.filter { index -> shown.any { it === fullDeviceList[index] } }
        places.forEachIndexed { i, place -> fullDeviceList[place] = shown[i] }
        SPUtil.putString(context, KEY_DEVICE_ORDER, fullDeviceList.joinToString(",") { it.userDeviceId })
    }

    /** [devices] in the saved order; devices not in it follow in their own order. */
    fun mergeWithLocalOrder(devices: List<unityDeviceListBean.Data>): List<unityDeviceListBean.Data> {
        val order = SPUtil.getString(context, KEY_DEVICE_ORDER, "").split(",")
        return devices.sortedBy { device -> order.indexOf(device.userDeviceId).let { if (it < 0) Int.MAX_VALUE else it } }
    }

    companion object {
        private const val KEY_DEVICE_ORDER = SPKeyConstant.LOCAL_DEVICE_ORDER_KEY
    }
}
