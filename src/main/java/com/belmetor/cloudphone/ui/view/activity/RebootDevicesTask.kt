/*
 * Sends every given device id in one JSON POST to create a batch restart task, then shows a toast.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.Post
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

/** 协程工作任务 */
private suspend fun CoroutineScope.rebootDevices(deviceIds: Array<String>) {
    val response = Post<String>("fengzhushou/createBatchRestartUserDeviceTask") {
        json (
            "userDeviceIds" to deviceIds
        )
    }.await()
    // Reached only when await returned without throwing.
    ToastUtil.showShortToast("正在重启，请稍候")
}
