/*
 * Runs the reboot POST on the IO dispatcher and waits for it. On success it shows a toast, then
 * posts a RebootEvent for the device on EventBus.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.internal.NetDeferred
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus

internal suspend inline fun CoroutineScope.restartCoroutine(fragment: BottomSheetFragment) {
    // The new SupervisorJob detaches this async from the scope, so a failure is not passed to the
    // parent; it is rethrown by await instead.
    val job = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        restartPostTwo("aliyun/cloud/reboot",
            null,
            RestartBodyTwo(fragment))
    })
    job.await()
    ToastUtil.showLongToast("重启指令下发成功，请稍等")
    // Skipped when deviceData or userDeviceId is null.
    fragment.deviceData?.userDeviceId?.let { RebootEvent(1, arrayOf(it)) }
        ?.let { EventBus.getDefault().post(it) }
}
