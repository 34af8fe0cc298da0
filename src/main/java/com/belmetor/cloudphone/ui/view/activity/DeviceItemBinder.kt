/*
 * Fills one device row from its model: product name as a tag styled by specification tier, alias,
 * group, expiry time and selection state. The select button mirrors the model flag that
 * DeviceItemClick toggles, so redrawing a row after a click shows its new state.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.graphics.Color

import com.drake.brv.BindingAdapter
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.ItemDeviceGroupDeviceBinding
import com.belmetor.cloudphone.utils.stampToDate

/**
 * Holds no state, so one shared instance can bind any number of rows.
 */
object DeviceItemBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<unityDeviceListBean.Data>()
        val b = holder.getViewBinding<ItemDeviceGroupDeviceBinding>()
        b.tvType.text = item.productName
        // Only specifications "1", "2" and "3" set the tag background, text color and icon; for
        // any other value this binding leaves those three properties unset.
        when (item.specification) {
            "1" -> {
                b.tvType.shapeDrawableBuilder.setSolidColor(-1839361).intoBackground()
                b.tvType.setTextColor(Color.parseColor("#504BF0"))
                b.ivType.setImageResource(R.drawable.ic_device_manager_low)
            }
            "2" -> {
                b.tvType.shapeDrawableBuilder.setSolidColor(-1837057).intoBackground()
                b.tvType.setTextColor(Color.parseColor("#39B1FF"))
                b.ivType.setImageResource(R.drawable.ic_device_manager_medium)
            }
            "3" -> {
                b.tvType.shapeDrawableBuilder.setSolidColor(-658945).intoBackground()
                b.tvType.setTextColor(Color.parseColor("#7C40D7"))
                b.ivType.setImageResource(R.drawable.ic_device_manager_high)
            }
        }
        b.tvName.text = item.deviceAlias
        b.tvGroup.text = item.groupName
        b.tvRemainingTime.text = "到期时间: ${stampToDate(item.endTime)}"
        b.ibSelect.isSelected = item.isSelected
    }
}
