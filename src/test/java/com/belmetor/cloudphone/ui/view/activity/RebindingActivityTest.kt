/*
 * Walks the two-step phone rebinding. RebindingActivity sends a code to the logged-in demo phone
 * and checks it, then RebindingActivity_1 takes the new number and a code for it. Codes are read
 * back from SmsInbox, so each test waits for a code to arrive before typing it. Failed checks are
 * asserted through the latest toast, and in those cases the screen stays open and the stored phone
 * is unchanged.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import backend.SmsInbox
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Re-binding the account to another phone, a code for the old phone, then one for the new. */
@RunWith(RobolectricTestRunner::class)
class RebindingActivityTest {

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Shared first step: checks that the old number is shown, asks for a code, and waits until
     * SmsInbox holds one for DEMO_PHONE. It returns the same screen so callers can chain it.
     */
    private fun verifyOldPhone(rebinding: RebindingActivity): RebindingActivity {
        assertEquals(TestSession.DEMO_PHONE, rebinding.findViewById<TextView>(R.id.textView20).text.toString())
        TestSession.assertShows(rebinding.findViewById(R.id.textView20))
        rebinding.findViewById<View>(R.id.verify).performClick()
        TestSession.waitUntil("the code") { SmsInbox.smsCode(TestSession.DEMO_PHONE) != null }
        return rebinding
    }

    @Test
    fun bindsTheNewPhone() {
        val security = myTab().get().apply { findViewById<View>(R.id.mub).performClick() }.follow<AccountSecurityActivity>()
        security.findViewById<View>(R.id.constraintLayout3).performClick()
        // The type for security.follow() is inferred from verifyOldPhone's parameter.
        val rebinding = verifyOldPhone(security.follow())
        rebinding.findViewById<EditText>(R.id.editText).setText(SmsInbox.smsCode(TestSession.DEMO_PHONE))
        rebinding.findViewById<View>(R.id.next).performClick()
        val second = rebinding.follow<RebindingActivity_1>()
        // The first step must start RebindingActivity_1 and finish itself, so going back does not
        // return to it.
        assertEquals(true, rebinding.isFinishing)
        second.findViewById<EditText>(R.id.et_phone).setText("13900000009")
        val send = second.findViewById<TextView>(R.id.verify)
        send.performClick()
        // The send button turning disabled is taken as the sign that the code went out, and the
        // new number's code is read only after that.
        TestSession.waitUntil("the code for the new phone") { !send.isEnabled }
        second.findViewById<EditText>(R.id.et_verify).setText(SmsInbox.smsCode("13900000009"))
        second.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the new binding") { second.isFinishing }
        // Success shows as the new number in the user info that KV returns.
        assertEquals("13900000009", KV.getUserInfo()!!.phone)
    }

    @Test
    fun theOldPhoneCodeIsChecked() {
        val rebinding = verifyOldPhone(start())
        val next = rebinding.findViewById<View>(R.id.next)
        next.performClick()
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())
        // This code has the right form but is not the one sent; the rejection comes from the
        // backend, so the test waits for its toast.
        rebinding.findViewById<EditText>(R.id.editText).setText("000000")
        next.performClick()
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "验证码错误或已失效" }
        assertNull(shadowOf(rebinding).nextStartedActivity)
        assertFalse(rebinding.isFinishing)
    }

    @Test
    fun theNewPhoneMustBeFree() {
        // 13800000002 is the second demo account's number, so a code can be sent to it but the
        // binding is refused.
        val second = start<RebindingActivity_1>()
        val phone = second.findViewById<EditText>(R.id.et_phone)
        // With no number, the send button complains first; with 12345, the confirm button rejects
        // the format before any code is sent.
        second.findViewById<View>(R.id.verify).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        phone.setText("12345")
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        phone.setText("13800000002")
        second.findViewById<View>(R.id.verify).performClick()
        TestSession.waitUntil("the code") { SmsInbox.smsCode("13800000002") != null }
        second.findViewById<EditText>(R.id.et_verify).setText(SmsInbox.smsCode("13800000002"))
        second.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "该手机号已注册" }
        assertFalse(second.isFinishing)
        assertEquals(TestSession.DEMO_PHONE, KV.getUserInfo()!!.phone)
    }
}
