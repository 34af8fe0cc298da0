package com.belmetor.cloudphone.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView

/**
 * Eye icon beside a password field: the field starts hidden, and each tap on the icon shows or
 * hides the text, keeping the cursor at the end.
 */
object PasswordToggleUtils {
    fun setPasswordVisibilityToggle(editText: EditText, imageView: ImageView, visibleImageRes: Int, invisibleImageRes: Int) {
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        imageView.setImageResource(invisibleImageRes)
        imageView.setOnClickListener {
            val visible = editText.transformationMethod is PasswordTransformationMethod
            editText.transformationMethod =
                if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            imageView.setImageResource(if (visible) visibleImageRes else invisibleImageRes)
            editText.setSelection(editText.text.length)
        }
    }
}
