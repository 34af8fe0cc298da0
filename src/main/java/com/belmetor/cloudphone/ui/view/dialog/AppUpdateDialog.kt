/*
 * Shows an update prompt built from an AppUpdateModel: its title and content are displayed, and
 * the confirm button opens packageUrl with an ACTION_VIEW intent. The cancel button dismisses the
 * dialog, but it is hidden when forceUpdate is set. The dialog is not cancelable, so a forced
 * update leaves no way to close it from the dialog itself. onStart then sizes the shown window to
 * three quarters of the screen width.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.http.model.AppUpdateModel

class AppUpdateDialog(val model: AppUpdateModel = AppUpdateModel()) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is non-null only when the fragment is being restored. In that case the
        // framework has rebuilt it with the no-argument constructor, so model holds only a default
        // AppUpdateModel.
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null)

        val tvTitle=rootView.findViewById<TextView>(R.id.tv_title)
        val tvDesc=rootView.findViewById<TextView>(R.id.tv_desc)
        val tvCancel=rootView.findViewById<TextView>(R.id.tv_cancel)
        val tvSure=rootView.findViewById<TextView>(R.id.tv_sure)

        // This blocks back-press and outside-touch dismissal, so only the cancel button's dismiss
        // can close the dialog.
        setCancelable(false)

        tvTitle.text=model.title
        tvDesc.text=model.content

        // With cancel gone and the confirm button never dismissing, the prompt stays up even after
        // the link is opened.
        if (model.forceUpdate){
            tvCancel.visibility=View.GONE
        }

        tvSure.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri=Uri.parse(model.packageUrl)
            intent.data = uri
            context?.startActivity(intent)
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
            // Runs after the dialog is shown, so this size replaces the default width. For
            // example, a 1080 px wide screen gives 1080 * 0.75 = 810 px, with the height wrapping
            // the content.
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = (displayMetrics.widthPixels * 0.75).toInt()
            dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    interface OnConfirmListener {
        fun onConfirm(input: String)
    }


}
