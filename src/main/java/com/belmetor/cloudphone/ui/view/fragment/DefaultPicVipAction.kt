/*
 * Callback, invoked as a plain function, that logs and opens VipActviity.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.util.Log
import com.belmetor.cloudphone.ui.view.activity.VipActviity

internal class DefaultPicVipAction(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        Log.e("home", "触发默认图")
        // requireContext throws if the fragment is no longer attached.
        fragment.startActivity(Intent(fragment.requireContext(), VipActviity::class.java))
    }
}
