package com.belmetor.cloudphone.ui.view.dialog.pop

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.belmetor.cloudphone.R

/**
 * A spinner with a hint text (layout dialog_loading), shown while a request runs.
 */
class LoadingDialog @JvmOverloads constructor(
    context: Context,
    private val message: String? = null,
    isCancelable: Boolean = true,
    isCanceledOnTouchOutside: Boolean = false
) : Dialog(context) {

    constructor(context: Context, cancelable: Boolean) : this(context, null, cancelable, cancelable)

    init {
        setCancelable(isCancelable)
        setCanceledOnTouchOutside(isCanceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val hint = findViewById<TextView>(R.id.tv_loading_hint)
        hint.text = message
        hint.visibility = if (message.isNullOrEmpty()) TextView.GONE else TextView.VISIBLE
    }

    companion object {
        /** Creates the dialog, not cancelable, and shows it. */
        @JvmStatic
        @JvmOverloads
        fun show(context: Context?, message: String?, title: String? = null): LoadingDialog {
            val dialog = LoadingDialog(context!!, message, isCancelable = false)
            if (!title.isNullOrEmpty()) dialog.setTitle(title)
            dialog.show()
            return dialog
        }
    }
}
