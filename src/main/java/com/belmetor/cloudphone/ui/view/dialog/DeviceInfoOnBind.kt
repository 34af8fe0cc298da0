/*
 * Fills one bottom-dialog row from its model: the function name becomes the text and the model's
 * image id becomes a drawable drawn above it. The view binding is created on the row's first bind
 * and stored on the holder, so later binds of the same holder reuse it.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.view.View

import com.drake.brv.BindingAdapter
import com.belmetor.cloudphone.databinding.ItemBottomDeviceInfoBinding

internal object DeviceInfoOnBind : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(it: BindingAdapter.BindingViewHolder) {
        val model = it.getModel<BottomDialogFunctionModel>()
        val binding = if (it.viewBinding == null) {
            // Bind reflectively through the generated static bind(View) and cache it on the holder
            val bound = ItemBottomDeviceInfoBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, it.itemView) as ItemBottomDeviceInfoBinding
            it.viewBinding = bound
            bound
        } else {
            it.viewBinding as ItemBottomDeviceInfoBinding
        }
        binding.item.text = model.functionName
        // The zero arguments leave the left, right and bottom drawables empty, so only the top one
        // is shown.
        binding.item.setCompoundDrawablesWithIntrinsicBounds(0, model.functionImg, 0, 0)
    }
}
