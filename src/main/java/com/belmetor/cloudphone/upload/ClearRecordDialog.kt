/*
 * Shows a confirmation dialog for clearing upload records. It inflates a layout with cancel and
 * confirm text buttons, wraps it in an AlertDialog with a transparent window background, and sizes
 * the window to 75% of screen width each time it starts. Confirm calls the listener only if one
 * was passed through the secondary constructor, then dismisses. Cancel only dismisses. The no-arg
 * constructor leaves the listener unset, and that is the state the fragment is in after the system
 * recreates it.
 */
package com.belmetor.cloudphone.upload

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.ui.view.dialog.closeIfRecreated

class ClearRecordDialog() : DialogFragment() {

    private lateinit var listener: OnSureClickListener

    constructor(listener: OnSureClickListener) : this() {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_upload_record_clear, null)

        val cancelButton = view.findViewById<TextView>(R.id.tv_cancel)
        val confirmButton = view.findViewById<TextView>(R.id.tv_confirm)

        confirmButton.setOnClickListener {   // → 确认清空
            // The listener is lateinit and the no-arg constructor never sets it, so reading it
            // without this check would throw UninitializedPropertyAccessException.
            if (::listener.isInitialized) listener.onConfirm()
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a display 1080 pixels wide gives a window width of 810 pixels, and the
            // height wraps the content.
            val width = (displayMetrics.widthPixels * 0.75).toInt() // 设置为屏幕宽度75%
            it.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    interface OnSureClickListener {
        fun onConfirm()
    }
}
