/*
 * Resets the selected devices, grouped by deviceFactory: the IDs in groups 1, 4 and 5 each go to
 * their own activity call.
 */
package com.belmetor.cloudphone.ui.view.activity

class ResetDevicesAction(private val activity: DeviceManagerActivity) : () -> Unit {
    override fun invoke() {
        // Devices with a null userDeviceId or another factory value are skipped, and an empty
        // group makes no call; for example, factories [5, 4, 5] give tencentReset one ID, aliReset
        // two and fzsReset none.
        activity.selectedDeviceList.filter { it.deviceFactory == 1 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.fzsReset(it.toTypedArray())
            }

        activity.selectedDeviceList.filter { it.deviceFactory == 4 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.tencentReset(it.toTypedArray())
            }

        activity.selectedDeviceList.filter { it.deviceFactory == 5 }.mapNotNull { it.userDeviceId }
            .takeIf { it.isNotEmpty() }?.let {
                activity.aliReset(it.toTypedArray())
            }
    }
}
