package com.belmetor.cloudphone.utils

import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView

/**
 * 描述：EditText工具类
 */
object EditTextUtils {
    /**
     * Limits [editText] to [maxLength] characters and shows "length/maxLength" in [countView],
     * starting with the text already there.
     */
    fun setCharacterCountWatcher(editText: EditText, countView: TextView, maxLength: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        countView.text = "${editText.text.length}/$maxLength"
        TextWatcherUtil.setTextChangedListener(editText) {
            countView.text = "${it.length}/$maxLength"
        }
    }
}
