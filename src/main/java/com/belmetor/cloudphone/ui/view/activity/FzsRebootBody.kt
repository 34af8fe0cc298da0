/*
 * A request setup that writes the device ids into the JSON body as userDeviceIds.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.request.BodyRequest

class FzsRebootBody(private val deviceIds: Array<String>):(BodyRequest)->Unit {

    override fun invoke(r: BodyRequest) {
        r.json("userDeviceIds" to deviceIds)
    }
}
