/*
 * Fills a disconnect request body with JSON holding the activity's device id as a one-element
 * instanceIds array.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.request.BodyRequest

internal class DisconnectBodyBlock(private val activity: AliCloudPhoneActivity) :
    (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json(
            "instanceIds" to arrayOf(activity.deviceId)
        )
    }

}
