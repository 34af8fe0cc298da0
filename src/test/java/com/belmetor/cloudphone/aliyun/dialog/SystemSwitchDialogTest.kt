/*
 * Tests SystemSwitchDialog on a bare Activity, with a listener that appends each confirmed system
 * to chosen. open shows the dialog and drains the main looper. choose lays out the system list by
 * hand so its rows get view holders, then taps one. Confirming the phone's current system reports
 * it at once. Confirming another system first shows SwitchHintDialog: cancel keeps the first
 * dialog with nothing chosen, and sure reports the choice and closes both.
 */
package com.belmetor.cloudphone.aliyun.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Switching a phone's system: another system than the phone's is confirmed once more (SwitchHintDialog). */
@RunWith(RobolectricTestRunner::class)
class SystemSwitchDialogTest {

    /**
     * JUnit creates a new test instance for each test, so chosen starts empty every time.
     */
    private val chosen = mutableListOf<String>()

    private fun open(currentSystem: String): SystemSwitchDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = SystemSwitchDialog(activity, currentSystem, listener = object : SystemSwitchDialog.OnSureClickListener {
            override fun onConfirm(selectedSystem: String) {
                chosen += selectedSystem
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun SystemSwitchDialog.choose(position: Int) {
        val list = findViewById<RecyclerView>(R.id.rv_system)
        // The dialog's list is never laid out by a real window here, so measure and layout are
        // needed before findViewHolderForAdapterPosition can return a row.
        list.measure(0, 0)
        list.layout(0, 0, 500, 500)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun theSystemThePhoneRunsIsConfirmedAtOnce() {
        val dialog = open("android10")
        dialog.findViewById<View>(R.id.lay_sure).performClick()
        // The listener gets the label shown in the dialog, not the "android10" value it was opened
        // with.
        assertEquals(listOf("安卓10"), chosen)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anotherSystemAsksOnceMore() {
        val dialog = open("android10")
        dialog.choose(1)
        dialog.findViewById<View>(R.id.lay_sure).performClick()
        // The latest dialog is now the confirmation hint, not the system list.
        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint is SwitchHintDialog)
        hint.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(hint.isShowing)
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<String>(), chosen)

        // Sure asks again after the cancel, and a new hint is shown for the second confirmation.
        dialog.findViewById<View>(R.id.lay_sure).performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf("安卓12"), chosen)
        assertFalse(again.isShowing)
        assertFalse(dialog.isShowing)
    }
}
