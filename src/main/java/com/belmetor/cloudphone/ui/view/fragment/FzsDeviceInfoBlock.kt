/*
 * Fills a request's JSON body with a single userDeviceId field holding the id passed at
 * construction.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.request.BodyRequest

internal class FzsDeviceInfoBlock(private val deviceId: String) : (BodyRequest) -> Unit {
    override fun invoke(thisPost: BodyRequest) {
        thisPost.json(
            "userDeviceId" to deviceId
        )
    }
}
