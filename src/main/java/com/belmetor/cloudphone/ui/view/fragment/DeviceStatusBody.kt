/*
 * Adds the device's userDeviceId to a request as the parameter yuanId, and sets nothing else on
 * the request.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest
import com.belmetor.cloudphone.data.model.unityDeviceListBean

private class DeviceStatusBody(
    private val device: unityDeviceListBean.Data
) : (BodyRequest) -> Unit {

    override fun invoke(request: BodyRequest) {
        request.param("yuanId", device.userDeviceId)
    }
}
