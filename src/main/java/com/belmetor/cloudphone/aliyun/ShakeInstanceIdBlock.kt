/*
 * Adds the activity's deviceId as the instanceId parameter, read again on each invocation.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.request.BodyRequest

class ShakeInstanceIdBlock(private val activity: AliCloudPhoneActivity) : (BodyRequest) -> Unit {
    override fun invoke(bodyRequest: BodyRequest) {
        bodyRequest.param("instanceId", activity.deviceId)
    }
}
