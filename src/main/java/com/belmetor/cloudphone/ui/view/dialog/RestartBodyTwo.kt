/*
 * Used by restartCoroutine to write JSON instanceIds as a one-element array of the fragment's
 * userDeviceId, null if deviceData is missing.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.request.BodyRequest

class RestartBodyTwo(private val fragment: BottomSheetFragment) : Function1<BodyRequest, Unit> {
    override fun invoke(post: BodyRequest) {
        post.json(
            "instanceIds" to arrayOf(
                fragment.deviceData?.userDeviceId
            )
        )
    }
}
