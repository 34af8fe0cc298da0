/*
 * Forwards each type chosen in BottomSheetFragment_1 to the fragment's equipmentArrangement,
 * passing the integer unchanged.
 */
package com.belmetor.cloudphone.ui.view.fragment

class HomeDeviceSelectedListener(
    private val fragment: HomeFragment
) : BottomSheetFragment_1.OnDeviceSelectedListener {

    override fun onTypeItemSelected(type: Int) {

                fragment.equipmentArrangement(type)

    }

}
