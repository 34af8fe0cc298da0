/*
 * Single-method callback for a click on the title's close text view.
 */
package com.belmetor.cloudphone.cloudphone.interfaces

interface BaseTitleCloseClickListener {
    fun onCloseTextViewClicked()
}
