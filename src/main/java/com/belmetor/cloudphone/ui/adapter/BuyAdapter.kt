/*
 * Feeds a ViewPager2 with exactly three pages, building a new VIP fragment for positions 0, 1 and
 * 2 in that order.
 */
package com.belmetor.cloudphone.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belmetor.cloudphone.ui.view.fragment.Vip_1Fragemt
import com.belmetor.cloudphone.ui.view.fragment.Vip_2Fragemt
import com.belmetor.cloudphone.ui.view.fragment.Vip_3Fragemt

class BuyAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Must match the number of branches in createFragment, because any position of 3 or more falls
     * into the throwing else branch.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> Vip_1Fragemt()
            1 -> Vip_2Fragemt()
            2 -> Vip_3Fragemt()
            else -> throw IllegalArgumentException("Invalid position")
        }
    }
}
