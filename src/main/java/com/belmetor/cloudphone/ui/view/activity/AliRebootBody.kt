/*
 * A request setup that writes the device ids into the JSON body as instanceIds.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.request.BodyRequest

class AliRebootBody(private val deviceIds: Array<String>):(BodyRequest)->Unit{
    override fun invoke(r: BodyRequest) {
        r.json("instanceIds" to deviceIds)
    }
}
