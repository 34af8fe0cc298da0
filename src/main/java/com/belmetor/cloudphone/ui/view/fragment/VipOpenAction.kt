/*
 * Opens VipActviity from the held HomeFragment when invoked, as DefaultImageVipAction does but
 * without logging.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import com.belmetor.cloudphone.ui.view.activity.VipActviity

internal class VipOpenAction(
    private val fragment: HomeFragment
) : () -> Unit {

    override fun invoke() {

                // requireContext throws if the fragment is no longer attached.
                val intent = Intent(
                    fragment.requireContext(),
                    VipActviity::class.java
                )
                fragment.startActivity(intent)

    }

}
