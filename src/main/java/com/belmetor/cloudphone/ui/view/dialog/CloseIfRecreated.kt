package com.belmetor.cloudphone.ui.view.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * For a dialog's onCreate. A dialog that the system recreates, after a turn of the screen or a
 * restored process, has lost the listener and the data that its caller handed it, so it closes
 * instead of showing empty and dropping what the user enters.
 */
fun DialogFragment.closeIfRecreated(savedInstanceState: Bundle?) {
    if (savedInstanceState == null) return
    showsDialog = false
    dismiss()
}
