/*
 * Dispatches taps on the bottom-sheet function list by the function string of the tapped row's
 * model. Reset and restart call straight into the fragment, switch opens a system picker whose
 * confirmation runs oneClickSwitch, and upgrade shows a dialog; both of these run in network
 * scopes bound to the fragment. Upload and auth start activities for the current device, group
 * asks the view model for the group list, and unknown strings are ignored.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.content.Intent
import android.os.Bundle
import com.drake.brv.BindingAdapter
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.aliyun.dialog.SystemSwitchDialog
import com.belmetor.cloudphone.ui.view.activity.AuthDeviceManagerActivity
import com.belmetor.cloudphone.upload.UploadActivity
import java.io.Serializable

internal class FunctionClickHandler(
    private val fragment: BottomSheetFragment,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The cast throws if a row's model is not a BottomDialogFunctionModel.
        val f = (holder.model as BottomDialogFunctionModel).function
        when (f) {
            "reset" -> fragment.reset()
            "restart" -> fragment.restart()
            "switch" ->
                SystemSwitchDialog(
                    fragment.requireContext(),
                    fragment.deviceData?.systemModel ?: "",
                    listener =
                        object : SystemSwitchDialog.OnSureClickListener {
                            override fun onConfirm(selectedSystem: String) {
                                // scopeNetLife binds the coroutine to the fragment's lifecycle, so
                                // the switch request ends with the fragment.
                                fragment.scopeNetLife {
                                    oneClickSwitch(fragment, selectedSystem)
                                }
                            }
                        },
                ).show()

            "upload" -> {
                val intent = Intent(holder.context, UploadActivity::class.java)
                val bundle = Bundle()
                // The device is passed as a one-element list under the key deviceList.
                bundle.putSerializable("deviceList", listOf(fragment.deviceData) as Serializable)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }

            "upgrade" -> fragment.scopeNetLife {
                showUpgradeDialog(fragment)
            }

            "group" -> fragment.fengzhushouviewModel.getGroupList_2()

            "auth" -> {
                val intent = Intent(holder.context, AuthDeviceManagerActivity::class.java)
                // The extra carries userDeviceId, not id, under the key instanceId.
                intent.putExtra("instanceId", fragment.deviceData?.userDeviceId)
                fragment.startActivity(intent)
            }

            else -> {}
        }
    }
}
