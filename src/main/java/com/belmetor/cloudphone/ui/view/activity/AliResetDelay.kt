/*
 * Waits three seconds, then posts a RebootEvent with code 3 and the given ids on the default
 * EventBus.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.belmetor.cloudphone.aliyun.RebootEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

suspend fun aliResetDelay(
    deviceIds: Array<String>
){
    delay(timeMillis = 3000L)
    var event = RebootEvent(3, deviceIds)
    EventBus.getDefault().post(event)
}
