/*
 * Shows a dialog that collects a name and ID number, posts them to the server and opens
 * RealNameVerifyActivity with the returned string as its "url" extra. Each time the fragment
 * resumes, including on return from that activity, it reloads the user record, stores it through
 * KV and reacts to isRealName: 1 dismisses the dialog, 3 shows the reason and refills both fields.
 * The view fields are bound in onCreateDialog, which runs before onStart and onResume.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.activity.RealNameVerifyActivity
import com.belmetor.cloudphone.utils.ToastUtil
import timber.log.Timber

class RealNameVerifyDialog : DialogFragment() {
    /**
     * Set to true only after the verify request succeeds, just before the activity is launched.
     */
    var isConfirmState = false

    private lateinit var etName: EditText
    private lateinit var etIDCard: EditText
    private lateinit var tvSure: TextView
    private lateinit var tvFailDesc: TextView

    interface OnConfirmListener {
        fun onConfirm(input: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_real_name_verify, null)
        tvFailDesc = view.findViewById(R.id.tv_fail_desc)
        etName = view.findViewById(R.id.et_name)
        etIDCard = view.findViewById(R.id.et_id_card)
        tvSure = view.findViewById(R.id.tv_sure)
        // Both inputs are trimmed, so whitespace-only text counts as empty; the name is checked
        // first, so at most one toast shows per tap.
        tvSure.setOnClickListener {
            val name = etName.text.toString().trim()
            val idCard = etIDCard.text.toString().trim()

            if (name.isEmpty()) {
                ToastUtil.showShortToast("请输入姓名")
                return@setOnClickListener
            }
            if (idCard.isEmpty()) {
                ToastUtil.showShortToast("请输入证件号码")
                return@setOnClickListener
            }
            verify(name, idCard)
        }

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create().apply {
                // Clears the default dialog background so only the inflated layout is drawn.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    /**
     * If await fails, the lines after it do not run, so isConfirmState stays false and no activity
     * starts.
     */
    private fun verify(name: String, idCard: String) = scopeNetLife {
        val result = Post<String>("cdUser/verifyIdentityNew") {
            json(
                "cardName" to name,
                "cardId" to idCard
            )
        }.await()
        // 处理成功逻辑，跳转到认证页面
        isConfirmState = true
        val intent = Intent(requireContext(), RealNameVerifyActivity::class.java)
        intent.putExtra("url", result)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        Timber.e("RealNameVerifyDialog onResume")
        // Runs on every resume, so returning from RealNameVerifyActivity refreshes the
        // verification status.
        getUserInfo()
    }

    private fun getUserInfo() = scopeNetLife {
        val result = Post<UserInfoModel>("cdUser/info").await()
        // 处理成功逻辑
        KV.putUserInfo(result)
        when (result.isRealName) {
            1 -> {
                ToastUtil.showShortToast("已实名")
                dismiss()
            }

            3 -> {
                // 将原来的信息填充到表格上
                tvFailDesc.visibility = View.VISIBLE
                tvFailDesc.text = result.realNameReason
                etName.setText(result.cardName)
                etIDCard.setText(result.cardNum)
            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            // 设置弹窗宽度为手机宽度的3/4
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a 1080-pixel-wide display gives 810 pixels; the height wraps the
            // content.
            val width = (displayMetrics.widthPixels * 0.75).toInt()
            dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
