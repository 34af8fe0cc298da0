/*
 * Single-method callback for a click on the title's right text view.
 */
package com.belmetor.cloudphone.cloudphone.interfaces

interface BaseTitleRightTextViewClickListener {
    fun onRightTextViewClicked()
}
