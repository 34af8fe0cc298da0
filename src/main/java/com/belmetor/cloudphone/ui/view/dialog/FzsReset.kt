/*
 * Sends the reset request for one device on the IO dispatcher and waits for its string result. The
 * toast appears only if the request and its conversion return without throwing.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.internal.NetDeferred
import com.belmetor.cloudphone.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.fzsReset(deviceId: String) {
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        fzsResetPost<String>(
            path = "fengzhushou/createBatchResetUserDeviceTask",
            setup = FzsResetBodyBlock(deviceId)
        )
    }).await()
    ToastUtil.showShortToast("正在重置，请稍候")
}
