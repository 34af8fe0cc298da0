/*
 * Fetches the hardware configuration of the fragment's device and writes CPU, RAM and storage
 * labels into three text views. The request is keyed by the device's specification, factory and
 * system model, and the returned config string is parsed as JSON. An empty string or unparseable
 * JSON clears all three views instead.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.annotation.SuppressLint
import android.widget.TextView
import com.drake.net.Get
import com.belmetor.cloudphone.http.model.ConfigModel
import kotlinx.coroutines.coroutineScope
import org.json.JSONException
import org.json.JSONObject

/**
 * 查询该设备的配置
 */
@SuppressLint("SetTextI18n")
internal suspend fun BottomSheetFragment.loadDeviceConfig(
    tvCpu: TextView,
    tvRam: TextView,
    tvStorage: TextView,
) {
    coroutineScope {
        // Suspends until the response arrives; the views are only updated after that, in the
        // calling coroutine.
        Get<ConfigModel>("api/cloud-phone/config/get") {
            // deviceData must be non-null here, or the !! throws before the request is built.
            param("specification", deviceData!!.specification)
            param("deviceFactory", deviceData!!.deviceFactory)
            param("systemModel", deviceData!!.systemModel)
        }.await()
    }.config
        .let {
            // 设备配置加载没有成功
            if (it.isEmpty()) {
                tvCpu.text = ""
                tvRam.text = ""
                tvStorage.text = ""
            } else {
                try {
                    val jsonObject = JSONObject(it)
                    // For config {"cpu":"8","ram":"12","storage":"128"} the views read 8核, 12G运存
                    // and 128G储存; a missing key gives an empty string, so only the suffix shows.
                    val cpu = jsonObject.optString("cpu")
                    val ram = jsonObject.optString("ram")
                    val storage = jsonObject.optString("storage")
                    jsonObject.optString("resolution")

                    tvCpu.text = "${cpu}核"
                    tvRam.text = "${ram}G运存"
                    tvStorage.text = "${storage}G储存"
                } catch (e: JSONException) {
                    tvCpu.text = ""
                    tvRam.text = ""
                    tvStorage.text = ""
                }
            }
        }
}
