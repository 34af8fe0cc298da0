/*
 * Sends the given instance IDs to the backend's reboot endpoint as JSON and suspends until the
 * reply arrives, then shows a wait toast.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.Post
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.coroutineScope

suspend fun tencentReboot(deviceIds: Array<String>) = coroutineScope {
    Post<String>("tencent/cloud/reboot") {
        json("instanceIds" to deviceIds)
    }.await()
    ToastUtil.showShortToast("正在重启，请稍候")
}
