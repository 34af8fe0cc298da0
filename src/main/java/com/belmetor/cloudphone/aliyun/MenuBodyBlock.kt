/*
 * Builds the JSON body for menu requests, sending the device's userDeviceId as yuanId. When
 * deviceInfo is null, the pair carries null.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.request.BodyRequest

internal class MenuBodyBlock(
    private val activity: AliCloudPhoneActivity
) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json(
            "yuanId" to activity.deviceInfo?.userDeviceId
        )
    }
}
