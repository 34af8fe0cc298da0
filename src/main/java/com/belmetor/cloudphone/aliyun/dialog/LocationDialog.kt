/*
 * Shows a dialog about the phone location whose only action besides closing opens
 * RealNameAuthActivity and then dismisses the dialog.
 */
package com.belmetor.cloudphone.aliyun.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.ui.view.activity.RealNameAuthActivity

/***
 *   @desc : 手机位置弹窗
 */
class LocationDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the window background leaves only the layout's own drawing visible, without the
        // default dialog frame behind it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_phone_location)

        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val tvToAuth = findViewById<TextView>(R.id.tv_to_auth)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)

        tvToAuth.setOnClickListener {
            context.startActivity(
                Intent(
                    context,
                    RealNameAuthActivity::class.java
                )
            )//跳转认证页面
            // Dismiss runs after startActivity, so the dialog closes once the authentication
            // screen has been requested.
            dismiss()
        }

        // The close icon and the cancel text both only dismiss, so neither one opens
        // authentication.
        ivClose.setOnClickListener { dismiss() }
        tvCancel.setOnClickListener { dismiss() }
    }
}
