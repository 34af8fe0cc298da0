/*
 * Lets the user pick one system from systemList in a RecyclerView and passes the choice to
 * OnSureClickListener. The choice lives in currentSelectedSystem: onBind reads it to mark the
 * chosen row, and a row click updates it before redrawing the list. On confirm, the choice is
 * compared with currentSystem. A match calls the listener at once; otherwise SwitchHintDialog is
 * shown, and the listener runs only from its callback.
 */
package com.belmetor.cloudphone.aliyun.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.databinding.ItemUpgradeSpecBinding

/***
 *   @desc : 系统切换弹窗
 */
class SystemSwitchDialog constructor(
    context: Context,
    private val currentSystem: String, // 当前系统
    private val systemList: List<String> = listOf("安卓10", "安卓12"),
    private val listener: OnSureClickListener
) : Dialog(context) {

    /**
     * Starts as "安卓10" rather than being taken from currentSystem, so that entry is highlighted
     * when the dialog opens.
     */
    private var currentSelectedSystem = "安卓10" // 当前选中的系统
    private lateinit var rvSystem: RecyclerView
    private lateinit var closeButton: ImageView //关闭按钮
    private lateinit var tvSure: TextView  //确认按钮
    private lateinit var laySure: LinearLayout //确认按钮
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_phone_system_switch)

        rvSystem = findViewById(R.id.rv_system)
        tvSure = findViewById(R.id.tv_sure)
        laySure = findViewById(R.id.lay_sure)
        closeButton = findViewById(R.id.iv_close)

        rvSystem.linear().setup {
            addType<String>(R.layout.item_upgrade_spec)
            onBind {
                val binding = getBinding<ItemUpgradeSpecBinding>()
                val model = getModel<String>()
                binding.tvUpgradeSpec.text = model
                binding.tvUpgradeSpec.isSelected = model == currentSelectedSystem
            }
            onClick(R.id.tv_upgrade_spec) {
                currentSelectedSystem = getModel()
                // A full refresh rebinds every row, so the previous row loses its selected state
                // and the clicked row gains it.
                notifyDataSetChanged()
            }
        }.setModels(systemList)

        closeButton.setOnClickListener { dismiss() }

        laySure.setOnClickListener {
            // Example: currentSystem "android12" and a selection of "安卓12", rewritten to
            // "android12", match. "Android12" passes the lowercase check but fails the
            // case-sensitive equality.
            val isThePhoneCurrentSystem = currentSystem.lowercase().contains("android")
                    && currentSystem == currentSelectedSystem.replace("安卓", "android")
            if (isThePhoneCurrentSystem) {
                //选中的系统与云机当前系统一致
                listener.onConfirm(currentSelectedSystem)
                dismiss()
                return@setOnClickListener
            }
            //系统不一致时先弹出切换提示
            SwitchHintDialog(context) {
                listener.onConfirm(currentSelectedSystem)
                dismiss()
            }.show()
        }
    }

    /**
     * Receives the entry as listed, for example "安卓12", not the "android" spelling used for the
     * comparison.
     */
    interface OnSureClickListener {
        fun onConfirm(selectedSystem: String)
    }
}
