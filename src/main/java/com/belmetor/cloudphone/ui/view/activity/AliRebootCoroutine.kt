/*
 * Sends the reboot request for the given ids on the IO dispatcher and waits for it to finish. Then
 * it shows a short toast and posts both the raw id array and a RebootEvent on the default
 * EventBus.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.internal.NetDeferred
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.aliRebootCoroutine(
    deviceIds: Array<String>
){
    // An explicit SupervisorJob becomes the parent of this async, so cancelling the calling scope
    // does not cancel the request.
    NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        aliRebootPost<String>("aliyun/cloud/reboot", setup = AliRebootBody(deviceIds))
    }).await()
    ToastUtil.showShortToast("正在重启，请稍候")
    val mainIdList: Array<String> = deviceIds
    EventBus.getDefault().post(mainIdList)
    // The event carries the code 3 and the same array reference.
    var event = RebootEvent(3, mainIdList)
    EventBus.getDefault().post(event)

}
