/*
 * Shows a dialog that lists seven screenshot intervals and marks the one stored under
 * "ScreenshotRate" (default 3). Tapping a row updates selection state shared with the list binder.
 * The binder reads that state to draw the check mark. Confirming passes the chosen model to the
 * listener and closes the dialog.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.databinding.ItemScreenshotRateBinding
import com.belmetor.cloudphone.utils.SPUtil

/**
 * @Description:截图间隔时间选择
 */
class ScreenshotRateDialog(context: Context, private val listener: OnSureListener) :
    Dialog(context) {

    interface OnSureListener {
        fun onSure(rateModel: RateModel)
    }

    /**
     * rateValue counts seconds, as the labels show (60 is "1分钟"); rateText is the label shown in
     * the row.
     */
    data class RateModel(var rateValue: Int = 0, var rateText: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * A transparent window lets the layout's own background replace the default dialog frame.
         */
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_screenshot_rate)

        val rvRate:RecyclerView=findViewById(R.id.rv_rate)
        val tvSure:TextView=findViewById(R.id.tv_sure)

        /**
         * A stored value matching no entry leaves every row unchecked, while currentModel still
         * falls back to the 3-second entry.
         */
        var currentRate=SPUtil.getInt(context, "ScreenshotRate",3)
        var rates= listOf(
            RateModel(3,"3秒"),
            RateModel(5,"5秒"),
            RateModel(10,"10秒"),
            RateModel(30,"30秒"),
            RateModel(60,"1分钟"),
            RateModel(300,"5分钟"),
            RateModel(1800,"30分钟")
        )
        // Start from the saved rate so confirming without a new choice keeps it
        var currentModel=rates.firstOrNull { it.rateValue == currentRate } ?: rates.first()

        rvRate.apply {
            linear().setup {
                addType<RateModel>(R.layout.item_screenshot_rate)
                onBind {
                    val binding = this.getBinding<ItemScreenshotRateBinding>()
                    val model = this.getModel<RateModel>()
                    binding.tvRate.text=model.rateText
                    // The check follows currentRate, so after a tap the rebind moves it to the
                    // tapped row.
                    if (model.rateValue == currentRate) {
                        binding.ivChecked.visibility = View.VISIBLE
                    } else {
                        binding.ivChecked.visibility = View.INVISIBLE
                    }
                }
                onClick(R.id.item) {
                    val model = this.getModel<RateModel>()
                    currentRate=model.rateValue
                    // Rebinds every row so the old check hides and the new one appears.
                    notifyDataSetChanged()
                    currentModel=model
                }
            }.models = rates
        }

        tvSure.setOnClickListener {
            // Sends the saved rate's entry unless a row was tapped.
            listener.onSure(currentModel)
            dismiss()
        }
    }


}
