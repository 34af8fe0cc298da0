/*
 * On group confirmation, builds a request body that moves the fragment's current device into the
 * chosen group and passes it, together with the chosen group, to the view model's changeGroup.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.belmetor.cloudphone.data.model.GroupBean

internal class ChooseGroupListener(
    private val fragment: BottomSheetFragment,
) : GroupChooseDialog.OnChooseGroupListener {
    override fun onConfirm(groupData: GroupBean.Data) {
        // Choosing the group the device already has sends no request.
        if (fragment.deviceData?.groupId == groupData.id) return
        val json =
            JsonObject().apply {
                addProperty("instanceGroupId", groupData.id)
                add(
                    "instanceIds",
                    Gson().toJsonTree(
                        arrayOf(fragment.deviceData?.id),
                    ),
                )
            }
        fragment.fengzhushouviewModel.changeGroup(groupData, json)
    }
}
