/*
 * Writes a JSON body whose instanceIds field is a one-element list holding the device's
 * userDeviceId, so one device goes in list form.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest
import com.belmetor.cloudphone.data.model.unityDeviceListBean

private class InstanceIdsBody(
    private val device: unityDeviceListBean.Data
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            "instanceIds" to listOf(device.userDeviceId)
        )
    }
}
