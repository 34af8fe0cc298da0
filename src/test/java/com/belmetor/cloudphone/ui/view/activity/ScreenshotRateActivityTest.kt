/*
 * Checks ScreenshotRateActivity's auto switch and its custom rate, reading the saved value
 * directly through SPUtil under the ScreenshotRate key. The flow turns auto off, picks a rate in
 * the dialog, restarts the screen to see that the choice is kept, then turns auto back on. No
 * backend or login is used.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.utils.SPUtil
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The thumbnail refresh rate, as the home tab's refresh-rate button opens it. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotRateActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start() = Robolectric.buildActivity(
        ScreenshotRateActivity::class.java, Intent(app, ScreenshotRateActivity::class.java)
    ).setup().get()

    /**
     * -1 is returned when nothing is saved, so it cannot be confused with the 0 that auto writes.
     */
    private fun rate() = SPUtil.getInt(app, "ScreenshotRate", -1)

    @Test
    fun autoByDefaultThenACustomRateIsKept() {
        var screen = start()
        val auto = screen.findViewById<SwitchMaterial>(R.id.switch_material)
        val custom = screen.findViewById<View>(R.id.rl_customize)
        val label = screen.findViewById<TextView>(R.id.tv_customize)
        assertEquals(true, auto.isChecked)
        assertEquals(View.GONE, custom.visibility)

        // switching auto off starts at the first rate, 3 s
        auto.performClick()
        assertEquals(View.VISIBLE, custom.visibility)
        assertEquals("3秒", label.text)
        // Rates are saved in seconds: 3 here, and 60 later for 1分钟.
        assertEquals(3, rate())

        custom.performClick()
        // The dialog is posted through the main looper, so the looper is drained before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_rate)
        // Only rows the RecyclerView has laid out are its children, so all seven must fit for this
        // list to be complete.
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_rate).text.toString() }
        assertEquals(listOf("3秒", "5秒", "10秒", "30秒", "1分钟", "5分钟", "30分钟"), texts)
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.iv_checked).visibility) // the saved rate
        listOf<View>(rows.getChildAt(0), rows.getChildAt(0).findViewById(R.id.iv_checked), dialog.findViewById(R.id.tv_sure)).forEach { TestSession.assertShows(it) }
        // Index 4 is the fifth row, 1分钟, which saves 60.
        rows.getChildAt(4).performClick()
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("1分钟", label.text)
        assertEquals(60, rate())

        screen.finish()
        // A new instance must rebuild the switch and the label from the saved rate, not from
        // defaults.
        screen = start()
        assertEquals(false, screen.findViewById<SwitchMaterial>(R.id.switch_material).isChecked)
        assertEquals("1分钟", screen.findViewById<TextView>(R.id.tv_customize).text)

        // back to auto: rate 0, the custom row hidden
        screen.findViewById<SwitchMaterial>(R.id.switch_material).performClick()
        assertEquals(0, rate())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rl_customize).visibility)
    }
}
