/*
 * Logs under the "home" tag, then opens VipActviity from the held HomeFragment when invoked as a
 * no-argument callback.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.util.Log
import com.belmetor.cloudphone.ui.view.activity.VipActviity

internal class DefaultImageVipAction(
    private val fragment: HomeFragment
) : () -> Unit {

    override fun invoke() {

                Log.e("home", "触发默认图")
                // requireContext throws if the fragment is detached when this is invoked.
                val intent = Intent(
                    fragment.requireContext(),
                    VipActviity::class.java
                )
                fragment.startActivity(intent)

    }

}
