package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.belmetor.cloudphone.databinding.DevicealiasBinding
import com.belmetor.cloudphone.utils.ToastUtil

/**
 * Asks for a new device name. A blank name is refused; any other is trimmed and handed to the
 * listener, then the dialog closes.
 */
class DeviceAlias(private val listener: DeviceAliasListener? = null) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DevicealiasBinding.inflate(LayoutInflater.from(context))

        binding.tvConfirm.setOnClickListener {
            val input = binding.etInput.text.toString().trim()
            if (input.isEmpty()) {
                ToastUtil.showShortToast("请输入设备名称")
                return@setOnClickListener
            }
            listener?.onConfirm(input)
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create().also {
                it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    interface DeviceAliasListener {
        fun onConfirm(input: String)
    }
}
