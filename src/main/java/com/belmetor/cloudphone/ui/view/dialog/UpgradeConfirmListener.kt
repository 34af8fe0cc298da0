/*
 * Handles the upgrade dialog's confirm click by posting the chosen spec id, then sends a sticky
 * "phoneUpgrade" intent and dismisses the sheet.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.content.Intent
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.aliyun.dialog.UpgradeDialog
import org.greenrobot.eventbus.EventBus

class UpgradeConfirmListener(
    private val fragment: BottomSheetFragment
) : UpgradeDialog.OnSureClickListener {
    override fun onConfirm(selectedSpecId: Int) {
        // scopeNetLife ties the request to the fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed.
        fragment.scopeNetLife {
            val request = Post<String>("api/upgrade/do") {
                // A SpecConfirmBody is built, then called with this request builder to fill in the
                // body.
                SpecConfirmBody(selectedSpecId, fragment)(this)
            }
            request.await()
            EventBus.getDefault().postSticky(Intent().apply { action = "phoneUpgrade" })
            fragment.dismiss()
        }
    }
}
