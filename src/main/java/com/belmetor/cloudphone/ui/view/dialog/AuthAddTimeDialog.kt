/*
 * Asks for an authorization duration in a fixed-width dialog. The text field can be cleared with
 * an icon, and confirmed text goes to an optional OnAddConfirmListener before the dialog
 * dismisses. Cancel simply dismisses the dialog. The view wiring happens in onCreateDialog, and
 * onStart sizes the window to three quarters of the screen width once the dialog is shown. When
 * restored after recreation, the fragment is rebuilt without a listener, so confirm then only
 * closes the dialog.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.utils.ToastUtil

class AuthAddTimeDialog(private val listener: OnAddConfirmListener? = null) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_auth_add_time, null)

        val etInput=rootView.findViewById<EditText>(R.id.et_input)
        val ivClear=rootView.findViewById<ImageView>(R.id.iv_clear)
        val tvCancel=rootView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm=rootView.findViewById<TextView>(R.id.tv_confirm)

        ivClear.setOnClickListener {
            etInput.setText("")
        }

        tvConfirm.setOnClickListener {
            val s=etInput.text.toString()
            // This compares text, not a number. Empty input and the exact string "0" are refused
            // with a toast, and the text is not trimmed.
            if (s.isEmpty() || s=="0"){
                ToastUtil.showShortToast("请输入授权时长")
                return@setOnClickListener
            }
            // The listener is null when none was passed in, and the input then is silently
            // dropped.
            listener?.onConfirm(s)
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(rootView)
            .create().also {
                it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度为屏幕宽度的75%
        dialog?.let { dialog ->
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a 720 px wide screen gives 720 * 0.75 = 540 px for the dialog width.
            val width = (displayMetrics.widthPixels * 0.75).toInt()
            dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    interface OnAddConfirmListener {
        fun onConfirm(input: String)
    }


}
