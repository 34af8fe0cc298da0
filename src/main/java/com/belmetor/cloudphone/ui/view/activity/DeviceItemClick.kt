/*
 * Toggles one device's selection, keeps the activity's selected list in step, redraws that row and
 * recomputes the select-all flag.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.brv.BindingAdapter
import com.belmetor.cloudphone.data.model.unityDeviceListBean

class DeviceItemClick(private val activity: DeviceManagerActivity, private val adapter: BindingAdapter) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, i: Int) {
        val item = holder.getModel<unityDeviceListBean.Data>()
        item.isSelected = !item.isSelected
        if (item.isSelected) {
            activity.selectedDeviceList.add(item)
        } else {
            activity.selectedDeviceList.remove(item)
        }

        adapter.notifyItemChanged(holder.modelPosition)
        // Select-all holds when the counts match; for example, selecting the third of three
        // devices makes 3 == 3 true.
        activity.isSelectAll =
            activity.selectedDeviceList.size == activity.deviceList.size
        activity.allSelect()
    }
}
