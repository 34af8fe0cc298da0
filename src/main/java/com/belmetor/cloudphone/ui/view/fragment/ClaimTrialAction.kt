/*
 * Acts as a no-argument callback for MainFragment. Invoking it logs the trigger, then starts the
 * trial request while progress is shown.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.util.Log
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog

// 显示加载框并请求领取试用
internal class ClaimTrialAction(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        Log.e("home", "触发领取试用")
        val dialog = LoadingDialog.show(fragment.requireContext(), "领取中", "")
        dialog.show()
        // Stored on the fragment so that the fragment's own code can reach this dialog after the
        // fetch starts.
        fragment.loadingDialog = dialog
        fragment.equipmentViewModel.fetchfreeGet()
    }
}
