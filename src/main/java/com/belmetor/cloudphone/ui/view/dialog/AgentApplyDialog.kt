/*
 * Shows a dialog that fills in the stored user's phone number and collects a WeChat or QQ contact.
 * A trimmed, non-empty entry goes to the listener's onConfirm and then the dialog dismisses
 * itself. A blank entry only shows a toast and leaves the dialog open.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil

class AgentApplyDialog(context: Context, private val listener: AgentApplyListener) : Dialog(context) {
    interface AgentApplyListener {
        fun onConfirm(input: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Color 0 is fully transparent, so the layout's own background shows instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(R.layout.dialog_agent_apply)

        val tvPhone=findViewById<TextView>(R.id.tv_phone)
        val tvCommit=findViewById<TextView>(R.id.tv_commit)
        val etWxOrQq=findViewById<EditText>(R.id.et_wx_or_qq)

        // With no stored user info, the phone view keeps whatever text the layout gives it.
        KV.getUserInfo()?.let {
            tvPhone.text=it.phone
        }

        tvCommit.setOnClickListener {
            // Trimming makes whitespace-only input count as empty.
            val input=etWxOrQq.text.toString().trim()
            if (input.isEmpty()){
                ToastUtil.showShortToast("请输入微信或QQ联系方式")
                return@setOnClickListener
            }
            listener.onConfirm(input)
            dismiss()
        }
    }
}
