/*
 * Posts a disconnect for the activity's device and suspends until the reply arrives.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.disconnectCloudPhone(
    activity: AliCloudPhoneActivity,
    isNeedFinish: Boolean
) {
    Post<String>(
        "aliyun/cloud/disconnect"
    ) {
        DisconnectBodyBlock(activity).invoke(this)
    }.await()
    // Runs only after await returns, so a failed request skips finishing the activity.
    if (isNeedFinish) activity.finish()
}
