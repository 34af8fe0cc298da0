/*
 * Both public methods pass their text and duration to show, which drops null or empty text and
 * builds each toast with the application context on the main looper.
 */
package com.belmetor.cloudphone.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.belmetor.cloudphone.MyApplication

/**
 * Toasts on the application context; callable from any thread (shown on the main thread).
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showShortToast(message: String?) = show(message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(message: String?) = show(message, Toast.LENGTH_LONG)

    private fun show(message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        // When the call is already on the main thread, the toast is shown at once; any other
        // thread posts it through the Handler bound to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.application, message, duration).show()
        } else {
            mainHandler.post { Toast.makeText(MyApplication.application, message, duration).show() }
        }
    }
}
