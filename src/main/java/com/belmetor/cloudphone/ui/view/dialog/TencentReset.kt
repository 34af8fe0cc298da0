/*
 * Posts the device id to the reset endpoint, awaits the reply, then shows a short in-progress
 * toast.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.Post
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tencentReset(deviceId: String) {

    val page = Post<String>("tencent/cloud/reset") {
        json("deviceId" to deviceId)
    }

    page.await()
    ToastUtil.showShortToast("正在重置，请稍候")


}
