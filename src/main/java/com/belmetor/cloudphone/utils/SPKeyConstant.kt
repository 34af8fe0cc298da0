/*
 * Holds string key constants for equipment arrangement and local device order.
 */
package com.belmetor.cloudphone.utils

object SPKeyConstant {
    const val EQUIPMENT_ARRANGEMENT = "equipment_arrangement"
    //排列
    const val LOCAL_DEVICE_ORDER_KEY = "local_device_order"
}
