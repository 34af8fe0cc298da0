/*
 * Lets the user pick one upgrade specification from a horizontal list and confirm it. onCreate
 * binds the views, preselects the first model in specList, then fills the list with BRV. Tapping
 * an item stores its specification in currentSpecId, updates the days label and enables or
 * disables the confirm row. It then re-binds every row, so rows whose specification equals
 * currentSpecId show as selected. Confirming passes currentSpecId to the listener and dismisses
 * the dialog.
 */
package com.belmetor.cloudphone.aliyun.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.model.UpgradeSpecModel
import com.belmetor.cloudphone.databinding.ItemUpgradeSpecBinding

class UpgradeDialog(
    context: Context,
    private val specList: List<UpgradeSpecModel>,
    private val listener: OnSureClickListener
) : Dialog(context) {
    internal lateinit var tvDaysNotEnough: TextView
    private lateinit var rvUpgradeSpec: RecyclerView
    private lateinit var tvSure: TextView
    internal lateinit var upgradeDays: TextView
    internal lateinit var laySure: LinearLayout
    private lateinit var closeButton: ImageView
    /**
     * Holds a model's specification value, not a list index; onBind compares each row against it.
     */
    internal var currentSpecId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window background transparent so only the layout's own drawn background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_phone_upgrade)
        rvUpgradeSpec=findViewById(R.id.rv_spec)
        upgradeDays=findViewById(R.id.tv_upgrade_days)
        tvSure=findViewById(R.id.tv_sure)
        tvDaysNotEnough=findViewById(R.id.tv_upgrade_days_not_enough)
        laySure=findViewById(R.id.lay_sure)
        closeButton=findViewById(R.id.iv_close)
        // specList must not be empty, since element 0 is read directly. For example, convertedDays
        // 2 disables confirm and shows the not-enough notice, while 3 enables confirm and hides
        // it.
        specList[0].apply {
            currentSpecId=specification
            upgradeDays.text="可折算天数：${convertedDays}天"
            if (convertedDays<3){
                laySure.isEnabled=false
                tvDaysNotEnough.visibility= View.VISIBLE
            }else{
                laySure.isEnabled=true
                tvDaysNotEnough.visibility= View.GONE
            }
        }
        // Items lay out horizontally, and the models are assigned after setup returns.
        rvUpgradeSpec.linear(RecyclerView.HORIZONTAL).setup {
            addType<UpgradeSpecModel>(R.layout.item_upgrade_spec)
            onBind {
                val binding = getBinding<ItemUpgradeSpecBinding>()
                val model = getModel<UpgradeSpecModel>()
                binding.tvUpgradeSpec.apply {
                    text=model.specificationName
                    isSelected=model.specification==currentSpecId
                }
            }
            onClick(R.id.tv_upgrade_spec) {
                val model = getModel<UpgradeSpecModel>()
                currentSpecId=model.specification
                model.apply {
                    if (convertedDays<3){
                        laySure.isEnabled=false
                        tvDaysNotEnough.visibility= View.VISIBLE
                    }else{
                        laySure.isEnabled=true
                        tvDaysNotEnough.visibility= View.GONE
                    }
                    upgradeDays.text="可折算天数：${model.convertedDays}天"
                }
                // A full refresh is needed so the previously selected row also loses its selected
                // state.
                notifyDataSetChanged()
            }
        }.models = specList
        closeButton.setOnClickListener { dismiss() }
        // Touches don't trigger this while laySure is disabled, that is, while the chosen spec has
        // fewer than 3 converted days.
        laySure.setOnClickListener {
            listener.onConfirm(currentSpecId)
            dismiss()
        }

    }

    /**
     * Receives the chosen specification value when the user confirms.
     */
    interface OnSureClickListener {
        fun onConfirm(selectedSpecId: Int)
    }
}
