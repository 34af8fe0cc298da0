/*
 * Request block that sets a JSON body holding the device IDs under the key "instanceIds".
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.request.BodyRequest

class TencentRebootBody(private val deviceIds: Array<String>) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            "instanceIds" to deviceIds
        )
    }
}
