/*
 * Runs on each Interval tick to refresh a HomeFragment: it asks for screenshots of the given ids
 * and redraws every device-list row whose deviceFactory is 1. deviceFZSIds only decides whether
 * that redraw happens; its ids are never read.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.util.Log
import com.drake.net.time.Interval

internal class DeviceListRefreshAction(
    private val tencentIds: List<String>,
    private val fragment: HomeFragment,
    private val deviceFZSIds: List<String>
) : (Interval, Long) -> Unit {
    override fun invoke(subscribe: Interval, count: Long) {
        if (tencentIds.isNotEmpty()) {
            fragment.getTencentScreenshot(tencentIds as ArrayList<String>)
        }
        if (deviceFZSIds.isNotEmpty()) {
            fragment.deviceList.forEachIndexed { index, data ->
                if (data?.deviceFactory == 1) {
                    // The adapter is lateinit; rows are skipped until it has been set up
                    val adapter = try {
                        fragment.adapter
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    if (adapter != null) {
                        Log.e(fragment.TAG, "unityDeviceList: deviceFZSIds notifyItemChanged")
                        // The non-null payload 0 asks the RecyclerView for a partial rebind of
                        // this row rather than a full one.
                        adapter.notifyItemChanged(index, 0)
                    }
                }
            }
        }
    }
}
