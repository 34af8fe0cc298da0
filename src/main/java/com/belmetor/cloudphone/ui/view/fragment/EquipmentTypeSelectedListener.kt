/*
 * Forwards a type chosen in BottomSheetFragment_1 to MainFragment.equipmentArrangement, passing
 * the Int unchanged.
 */
package com.belmetor.cloudphone.ui.view.fragment

class EquipmentTypeSelectedListener(
    private val fragment: MainFragment
) : BottomSheetFragment_1.OnDeviceSelectedListener {
    
    override fun onTypeItemSelected(type: Int) {
        fragment.equipmentArrangement(type)
    }
}
