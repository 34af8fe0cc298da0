/*
 * Fetches upgrade specs for the fragment's device and shows them in an UpgradeDialog that reports
 * confirms to UpgradeConfirmListener.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.drake.net.Get
import com.belmetor.cloudphone.aliyun.dialog.UpgradeDialog
import com.belmetor.cloudphone.aliyun.model.UpgradeSpecModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showUpgradeDialog(fragment: BottomSheetFragment) {
    // A null device or id is put into the path as the text "null".
    val specsRequest = Get<List<UpgradeSpecModel>>("api/upgrade/specs/${fragment.deviceData?.id}")
    val specs = specsRequest.await()
    // The dialog opens only after the spec list has loaded.
    UpgradeDialog(
        fragment.requireContext(),
        specs,
        UpgradeConfirmListener(fragment)
    ).show()
}
