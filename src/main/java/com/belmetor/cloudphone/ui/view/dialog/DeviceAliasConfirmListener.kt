/*
 * Turns a confirmed alias into a request body shaped as aliasAOList: [{alias, id}] for the current
 * device and sends it through the view model's fetchdeviceAlias.
 */
package com.belmetor.cloudphone.ui.view.dialog

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class DeviceAliasConfirmListener(
    private val fragment: BottomSheetFragment,
) : DeviceAlias.DeviceAliasListener {
    override fun onConfirm(input: String) {
        fragment.isDeviceAlias = true
        // inputText is stored before the request so AliasSaveHandler can show this text once a
        // successful response arrives.
        fragment.inputText = input
        val instanceId = fragment.deviceData?.id
        val aliasAo =
            JsonObject().apply {
                addProperty("alias", input)
                addProperty("id", instanceId)
            }
        val aliasAOList = JsonArray().apply { add(aliasAo) }
        val json =
            JsonObject().apply {
                add("aliasAOList", aliasAOList)
            }
        fragment.fengzhushouviewModel.fetchdeviceAlias(json)
    }
}
