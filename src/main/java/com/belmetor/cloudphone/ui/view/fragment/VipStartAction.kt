/*
 * Callback, invoked as a plain function, that opens VipActviity from MainFragment's context
 * without logging anything first.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import com.belmetor.cloudphone.ui.view.activity.VipActviity

internal class VipStartAction(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), VipActviity::class.java))
    }
}
