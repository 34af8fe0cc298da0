/*
 * Supplies a ViewPager2 with three fixed pages, building a new fragment for each position when
 * asked; FragmentStateAdapter keeps the created fragments and their saved state.
 */
package com.belmetor.cloudphone.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belmetor.cloudphone.ui.view.fragment.InformationFragment
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import com.belmetor.cloudphone.ui.view.fragment.MyFragment

class FragmentAdapter (fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity){
    /**
     * Must match the branches of createFragment, which handles only positions 0 to 2.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> InformationFragment()
        1 -> MainFragment()
        2 -> MyFragment()
        else -> throw IllegalArgumentException("Invalid position")
    }
}
