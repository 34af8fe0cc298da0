/*
 * Builds a JSON object body whose instanceIds array holds each device's userDeviceId, skipping
 * devices where it is null.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest
import com.belmetor.cloudphone.data.model.unityDeviceListBean

class AliTicketModelsBlock(
    private val aliDevices:List<unityDeviceListBean.Data>
):(BodyRequest) ->Unit{

    override fun invoke(request: BodyRequest) {
        request.json("instanceIds" to aliDevices.mapNotNull { it.userDeviceId})

    }
}
