/*
 * Builds a JSON body pairing the selected specification id with the fragment's device id.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.request.BodyRequest

internal class SpecConfirmBody(
    private val selectedSpecId: Int,
    private val fragment: BottomSheetFragment
) :
    Function1<BodyRequest, Unit> {
    override fun invoke(it: BodyRequest) {
        // Read each time the block runs, so the current device is used, and a null deviceData
        // gives a null instanceId.
        val deviceInfo = fragment.deviceData
        it.json(
            "targetSpecification" to selectedSpecId,
            "instanceId" to deviceInfo?.id
        )
    }
}
