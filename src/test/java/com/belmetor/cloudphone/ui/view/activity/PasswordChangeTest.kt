/*
 * Covers three ways to change the login password while logged in: with the current password on
 * UpdateActivity, with an SMS code on VerifyUpdateActivity, and setting a first password on
 * PasswordSettingActivity for an account that logged in by SMS. Each test starts the backend and
 * logs in, then walks through the screens or starts one directly. It waits for the screen to
 * finish after the request and logs in again with the new password, which shows that the backend
 * kept it. Field checks are read from the latest toast, in the order the form runs them.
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Setting and changing the login password while logged in, from the My tab's account security screen. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {

    /**
     * Only the backend starts here; each test logs in itself, because one of them needs an account
     * with no password.
     */
    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun changesThePasswordWithTheCurrentOne() {
        TestSession.logIn()
        // When logged in, the My tab header opens account security instead of the login form.
        val security = myTab().get().apply { findViewById<View>(R.id.mub).performClick() }.follow<AccountSecurityActivity>()
        security.findViewById<View>(R.id.layout_password).performClick()
        val revise = security.follow<ReviseActivity>()
        // constraintLayout3 leads to the current-password form; constraintLayout4, in a later
        // test, leads to the SMS form.
        revise.findViewById<View>(R.id.constraintLayout3).performClick()
        val update = revise.follow<UpdateActivity>()
        val form = update.window.decorView
        // editText1 holds the current password, and editText2 and editText3 hold the new one
        // twice.
        form.type(R.id.editText1, TestSession.DEMO_PASSWORD)
        form.type(R.id.editText2, "newpass88")
        form.type(R.id.editText3, "newpass88")
        update.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the change") { update.isFinishing }
        assertTrue(ShadowToast.showedToast("密码修改成功"))
        TestSession.logIn(TestSession.DEMO_PHONE, "newpass88")
    }

    @Test
    fun theCurrentPasswordFormChecksItsFields() {
        TestSession.logIn()
        val update = start<UpdateActivity>()
        val form = update.window.decorView
        val sure = update.findViewById<View>(R.id.tv_sure)
        sure.performClick()
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast())
        // A wrong current password passes the local checks, and only the server refuses it, at the
        // end.
        form.type(R.id.editText1, "wrong-one")
        sure.performClick()
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast())
        form.type(R.id.editText2, "newpass88")
        // newpass88 and newpass89 differ in one character, which is enough for the mismatch toast.
        form.type(R.id.editText3, "newpass89")
        sure.performClick()
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        form.type(R.id.editText3, "newpass88")
        sure.performClick()
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        assertFalse(update.isFinishing)
    }

    @Test
    fun changesThePasswordWithAnSmsCode() {
        TestSession.logIn()
        val revise = start<ReviseActivity>()
        revise.findViewById<View>(R.id.constraintLayout4).performClick()
        val verifyUpdate = revise.follow<VerifyUpdateActivity>()
        // The SMS form shows the logged-in phone, so no phone is typed.
        assertEquals(TestSession.DEMO_PHONE, verifyUpdate.findViewById<TextView>(R.id.phone).text.toString())
        TestSession.assertShows(verifyUpdate.findViewById(R.id.phone))
        val send = verifyUpdate.findViewById<TextView>(R.id.tv_verify)
        send.performClick()
        TestSession.waitUntil("the code") { !send.isEnabled }
        val form = verifyUpdate.window.decorView
        form.type(R.id.et_verify, SmsInbox.smsCode(TestSession.DEMO_PHONE))
        form.type(R.id.et_password, "bysms123")
        verifyUpdate.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the change") { verifyUpdate.isFinishing }
        TestSession.logIn(TestSession.DEMO_PHONE, "bysms123")
    }

    @Test
    fun anAccountWithoutPasswordSetsOneBySms() {
        // An account that logged in this way has no password yet, so the security row offers to
        // set one rather than change it.
        logInBySms("13700000001")
        val security = start<AccountSecurityActivity>()
        assertEquals("设置密码", security.findViewById<TextView>(R.id.tv_set_password).text.toString())
        security.findViewById<View>(R.id.layout_password).performClick()
        val setting = security.follow<PasswordSettingActivity>()
        setting.findViewById<View>(R.id.tv_sure).performClick()
        // Both fields are checked together, and the form refuses before any code is sent.
        assertEquals("请输入验证码和密码", ShadowToast.getTextOfLatestToast())
        val send = setting.findViewById<TextView>(R.id.tv_verify)
        send.performClick()
        TestSession.waitUntil("the code") { !send.isEnabled }
        val form = setting.window.decorView
        form.type(R.id.et_verify, SmsInbox.smsCode("13700000001"))
        form.type(R.id.et_password, "first123")
        setting.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the password to be set") { setting.isFinishing }
        assertTrue(ShadowToast.showedToast("密码设置成功"))
        // hasPassword must read 1 once the password has been set.
        assertEquals(1, KV.getUserInfo()!!.hasPassword)
        TestSession.logIn("13700000001", "first123")
    }
}
