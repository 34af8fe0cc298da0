/*
 * Shows a drop-down popup listing exchange-record filter options in a RecyclerView set up through
 * the BRV helpers, and highlights the option whose type equals the current filterType. Tapping an
 * option hands its model to the listener and then dismisses the popup. The secondary constructor
 * builds the whole content view, sizing, list and callbacks.
 */
package com.belmetor.cloudphone.ui.view.dialog.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.ExchangeRecordFilterModel
import com.belmetor.cloudphone.databinding.ItemChooseGroupBinding
import com.belmetor.cloudphone.utils.ScreenUtils
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

/**
 * 兑换记录的类型筛选
 */
class ExchangeRecordFilterPopupWindow(context: Context?) : PopupWindow() {

    interface OnSelectedListener {
        fun onSelect(filter: ExchangeRecordFilterModel)
    }

    constructor(
        context: Context?,
        width: Int,
        filterType: Int,
        filterList: List<ExchangeRecordFilterModel>,
        onSelectedListener: OnSelectedListener
    ) : this(context) {
        contentView = View.inflate(context, R.layout.popup_exchange_record_filter, null)
        // The popup is the given width plus 10dp, converted to pixels by ScreenUtils, so it sits
        // slightly wider than its anchor.
        setWidth(width + ScreenUtils.getInstance().dip2px(10))
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // With outside touches allowed and a background drawable set below, a tap outside the
        // window closes it; the popup takes no focus.
        isOutsideTouchable = true
        isFocusable = false
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rvFilter: RecyclerView = contentView.findViewById(R.id.rv_filter)
        // The item layout and callbacks are registered inside setup first, and only then is
        // filterList assigned to models, so every row binds with them.
        rvFilter.linear().setup {
            // Interface models are matched through the interface pool, others through the type pool
            if (Modifier.isInterface(ExchangeRecordFilterModel::class.java.modifiers)) {
                interfacePool[typeOf<ExchangeRecordFilterModel>()] = { R.layout.item_choose_group }
            } else {
                typePool[typeOf<ExchangeRecordFilterModel>()] = { R.layout.item_choose_group }
            }
            onBind {
                val model = getModel<ExchangeRecordFilterModel>()
                val bind: ItemChooseGroupBinding = getBinding()
                // Rows are recycled, so the non-matching branch must reset the fill to white, or a
                // reused row would keep the highlight of an earlier item.
                if (filterType == model.type) {
                    bind.tvGroupName.shapeDrawableBuilder.setSolidColor(Color.parseColor("#f3f9fe")).intoBackground()
                } else {
                    bind.tvGroupName.shapeDrawableBuilder.setSolidColor(Color.WHITE).intoBackground()
                }
                bind.tvGroupName.text = model.typeName
            }
            // The listener gets the model before dismiss runs, so the choice is reported even
            // though the popup closes right after.
            R.id.tv_group_name.onClick {
                val model = getModel<ExchangeRecordFilterModel>()
                onSelectedListener.onSelect(model)
                dismiss()
            }
        }.models = filterList
    }
}
