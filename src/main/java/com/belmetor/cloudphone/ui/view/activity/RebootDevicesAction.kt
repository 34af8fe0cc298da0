/*
 * Reboots the selected devices, grouped by deviceFactory: the IDs in groups 1, 4 and 5 each go to
 * their own activity call.
 */
package com.belmetor.cloudphone.ui.view.activity

class RebootDevicesAction(private val activity: DeviceManagerActivity) : () -> Unit {
    override fun invoke() {
        // Devices with a null userDeviceId or another factory value are skipped, and an empty
        // group makes no call; for example, factories [1, 1, 4] give fzsReboot two IDs,
        // tencentReboot one and aliReboot none.
        activity.selectedDeviceList.filter { it.deviceFactory == 1 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.fzsReboot(it.toTypedArray())
            }
        activity.selectedDeviceList.filter { it.deviceFactory == 4 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.tencentReboot(it.toTypedArray())
            }

        activity.selectedDeviceList.filter { it.deviceFactory == 5 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.aliReboot(it.toTypedArray())
            }
    }
}
