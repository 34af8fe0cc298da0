/*
 * Fills a request's JSON body with instanceIds, the userDeviceId of each given device in list
 * order, skipping any device whose id is null.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest
import com.belmetor.cloudphone.data.model.unityDeviceListBean

internal class TicketModelsBlock(private val aliDevices: List<unityDeviceListBean.Data>) :
    (BodyRequest) -> Unit {
    override fun invoke(thisPost: BodyRequest) {
        thisPost.json("instanceIds" to aliDevices.mapNotNull { data ->
            data.userDeviceId
        })
    }
}
