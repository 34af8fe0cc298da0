/*
 * Asks the server to enable virtual location for the current device and shows a short toast once
 * the reply arrives.
 */
package com.belmetor.cloudphone.aliyun

import com.drake.net.Post
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.enableVirtualLocation(activity: AliCloudPhoneActivity) {
    Post<String>(
        "cdUser/enableVirtualLocation"
    ) {
        MenuBodyBlock(activity).invoke(this)
    }.await()
    // Not reached if await throws, so no toast appears on failure.
    ToastUtil.showShortToast("虚拟定位已开启")
}
