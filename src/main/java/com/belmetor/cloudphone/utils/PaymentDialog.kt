/*
 * Shows a payment-method chooser dialog built from the payment_dialog layout and sized to most of
 * the screen width. Each of the two payment option views calls the matching method on the supplied
 * listener and then dismisses the dialog. The close button and a touch outside only dismiss it,
 * with no listener call.
 */
package com.belmetor.cloudphone.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.belmetor.cloudphone.R

class PaymentDialog(
    context: Context,
    private val listener: OnPaymentOptionClickListener
) : Dialog(context) {

    interface OnPaymentOptionClickListener {
        fun onWeChatPayClick()
        fun onAliPayClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.payment_dialog, null)
        setContentView(dialogView)

        // 设置窗口宽度和高度
        window?.let { window ->
            val params = window.attributes
            // Takes 80% of the current screen width in pixels, truncated, so a 1080 px wide screen
            // gives an 864 px wide dialog.
            params.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt() // 设置为屏幕宽度的80%
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            // Clearing the default window background leaves only the inflated layout's own
            // background visible.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 微信支付点击事件
        dialogView.findViewById<View>(R.id.constraintLayout10)
            .setOnClickListener {
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                listener.onWeChatPayClick()
                dismiss()
            }

        // 支付宝支付点击事件
        dialogView.findViewById<View>(R.id.zhifubao).setOnClickListener {
            listener.onAliPayClick()
            dismiss()
        }

        // 关闭按钮事件
        dialogView.findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
        }

        // Cancelling by an outside touch closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true)
    }
}
