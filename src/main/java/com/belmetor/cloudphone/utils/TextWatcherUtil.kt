/*
 * Registers a TextWatcher on the EditText that passes the new text to the caller's lambda as a
 * plain String on every change; the before and after hooks do nothing.
 */
package com.belmetor.cloudphone.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 *
 * 描述：TextWatch工具类
 */
object TextWatcherUtil {
    fun setTextChangedListener(editText: EditText, onTextChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null CharSequence is passed on as an empty string.
                onTextChanged(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
