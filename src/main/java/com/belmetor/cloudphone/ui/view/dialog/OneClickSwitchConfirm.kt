/*
 * Posts a one-click device switch for the fragment's device with the chosen system model, then
 * sends a sticky "phoneUpgrade" intent and closes the sheet.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.content.Intent
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal suspend fun CoroutineScope.oneClickSwitch(
    fragment: BottomSheetFragment,
    selectedSystem: String
) {
    val request = Post<String>("cdUser/oneClickSwitchDevice") {
        // The "安卓" label text is swapped for "android" before it is sent.
        json(
            "yuanId" to fragment.deviceData?.userDeviceId,
            "systemModel" to selectedSystem.replace("安卓", "android")
        )
    }
    // If await throws, the broadcast and dismiss below are skipped.
    request.await()
    EventBus.getDefault().postSticky(Intent().apply { action = "phoneUpgrade" })
    fragment.dismiss()
}
