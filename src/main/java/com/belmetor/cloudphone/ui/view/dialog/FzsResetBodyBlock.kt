/*
 * Sets the request body to JSON whose "userDeviceIds" field is an array holding just this device
 * id.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.request.BodyRequest

internal class FzsResetBodyBlock(private val deviceId: String) : Function1<BodyRequest, Unit> {
    override fun invoke(it: BodyRequest) {
        it.json(
            "userDeviceIds" to listOf(deviceId).toTypedArray()
        )
    }
}
