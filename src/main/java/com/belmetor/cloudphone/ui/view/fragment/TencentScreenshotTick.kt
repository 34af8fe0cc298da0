/*
 * On each interval tick, asks the fragment for screenshots of the tencentIds; an empty list skips
 * the call.
 */
package com.belmetor.cloudphone.ui.view.fragment

import com.drake.net.time.Interval

class TencentScreenshotTick(
    private val tencentIds: List<String>,
    private val fragment: MainFragment
) : (Interval, Long) -> Unit {
    override fun invoke(interval: Interval, tick: Long) {
        if (tencentIds.isNotEmpty()) {
            fragment.getTencentScreenshot(tencentIds as ArrayList<String>)
        }
    }
}
