package com.belmetor.cloudphone.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.belmetor.cloudphone.R

/**
 * Plain Dialog showing one announcement text, closed by its confirm button.
 */
class DialogNotice(context: Context, private val content: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_notice)
        findViewById<TextView>(R.id.tv_message).text = content
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
