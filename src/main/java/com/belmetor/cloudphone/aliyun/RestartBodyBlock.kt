/*
 * Fills a restart request body with the activity's device id wrapped in a one-element instanceIds
 * array, the same shape as the disconnect body.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.request.BodyRequest

internal class RestartBodyBlock(private val activity: AliCloudPhoneActivity) :
    (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.json(
            "instanceIds" to arrayOf(activity.deviceId)
        )
    }

}
