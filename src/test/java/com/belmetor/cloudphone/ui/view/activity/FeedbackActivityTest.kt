/*
 * Opens the feedback form through the My tab, the help centre and its next button. The tests then
 * check the character counter under the text field, the refusal of an empty text, and the toast
 * and finish after a send. Each test starts the backend and logs in first.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sending feedback from the help centre, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The feedback form, as the help centre of the My tab opens it. */
    private fun startFeedback() = myTab().get().apply { findViewById<View>(R.id.func3).performClick() }.follow<HelpActivity>()
        .apply { findViewById<View>(R.id.next).performClick() }.follow<FeedbackActivity>()

    @Test
    fun sendsTheTextAndCloses() {
        val feedback = startFeedback()
        // The counter reads the typed length over the limit of 100: the eight characters here give
        // 8/100.
        feedback.findViewById<EditText>(R.id.editText7).setText("希望增加夜间模式")
        assertEquals("8/100", feedback.findViewById<TextView>(R.id.index).text.toString())
        feedback.findViewById<TextView>(R.id.next).performClick()
        // The screen finishes only after the server answers, so the test waits on isFinishing
        // instead of asserting at once.
        TestSession.waitUntil("the answer") { feedback.isFinishing }
        assertTrue(ShadowToast.showedToast("操作成功"))
    }

    @Test
    fun anEmptyTextIsNotSentAndTheCounterStopsAtAHundred() {
        val feedback = startFeedback()
        val text = feedback.findViewById<EditText>(R.id.editText7)
        val counter = feedback.findViewById<TextView>(R.id.index)
        assertEquals("0/100", counter.text.toString())
        feedback.findViewById<TextView>(R.id.next).performClick()
        assertEquals("输入您的想法建议后提交", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        // 120 characters are set but only 100 are kept, so the field caps the length and the
        // counter reads 100/100.
        text.setText("好".repeat(120))
        assertEquals(100, text.text.length)
        assertEquals("100/100", counter.text.toString())
    }
}
