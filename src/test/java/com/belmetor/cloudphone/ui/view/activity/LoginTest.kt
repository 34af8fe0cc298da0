/*
 * Covers each login path of the logged-out app, starting either from the My tab header or from a
 * screen started directly. The paths are phone and password, an SMS code sent after an image
 * captcha, the one-tap login after consent, and resetting the password with an SMS code. Form
 * checks are read from the latest toast, in the order the screens check their fields. A login
 * counts as successful when the user info is stored, a token is saved and MainActivity comes next.
 * SmsInbox gives the captcha and SMS codes the backend issued for a phone.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import backend.SmsInbox
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in (password, SMS code, one tap) and resetting the password, from the logged-out app. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun startBackend() {
        BackendServer.start()
        // One app launch holds this singleton, which takes no login within 2 s of the last; here one JVM runs every test.
        LoginTypeUtils::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Types through setText, so the text watchers on the field run just as they would for user
     * input.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The My tab, logged out, taps its header ("点击登录"); the app as the start leaves it has no one-tap service. */
    private fun tapLoginOnMyTab(): MainActivity = myTab().get().apply { findViewById<View>(R.id.mub).performClick() }

    /**
     * Waits until the captcha DialogFragment is added under its tag, then returns it; the cast
     * fails if any other fragment holds that tag.
     */
    private fun LoginActivity.captchaDialog(): DialogFragment {
        TestSession.waitUntil("the image captcha dialog") { supportFragmentManager.findFragmentByTag("ImgCaptchaDialog") != null }
        return supportFragmentManager.findFragmentByTag("ImgCaptchaDialog") as DialogFragment
    }

    @Test
    fun logsInWithPhoneAndPassword() {
        val code = tapLoginOnMyTab().follow<LoginActivity>()
        code.findViewById<View>(R.id.tv_login_by_password).performClick()
        val login = code.follow<LoginPasswordActivity>()
        login.window.decorView.type(R.id.et_phone, TestSession.DEMO_PHONE)
        login.window.decorView.type(R.id.et_password, TestSession.DEMO_PASSWORD)
        // Without this checkbox tap the form stops at the agreement toast, as
        // thePasswordFormIsCheckedInOrder shows.
        login.findViewById<View>(R.id.iv_select).performClick()
        login.findViewById<View>(R.id.tv_login).performClick()
        login.follow<MainActivity>()
        assertTrue(ShadowToast.showedToast("登录成功"))
        assertEquals(TestSession.DEMO_PHONE, KV.getUserInfo()!!.phone)
        // SPUtil returns the empty default when no token is stored, so a non-empty value shows
        // that one was saved.
        assertTrue(SPUtil.getString(login, "token", "").isNotEmpty())
    }

    @Test
    fun thePasswordFormIsCheckedInOrder() {
        // Each tap fixes one field and checks the next message, which pins the order of the
        // checks: agreement, phone given, phone format, password, then the server.
        val login = start<LoginPasswordActivity>()
        val form = login.window.decorView
        val button = login.findViewById<View>(R.id.tv_login)
        button.performClick()
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.iv_select).performClick()
        button.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        // A seven-digit number fails the format check.
        form.type(R.id.et_phone, "1380000")
        button.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_phone, TestSession.DEMO_PHONE)
        button.performClick()
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_password, "wrong-one")
        button.performClick()
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        // A refused login stores no user info and starts no other screen.
        assertNull(KV.getUserInfo())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun logsInWithAnSmsCodeAfterTheImageCaptcha() {
        val login = tapLoginOnMyTab().follow<LoginActivity>()
        val phone = "13700000002"
        login.window.decorView.type(R.id.et_phone, phone)
        login.findViewById<View>(R.id.iv_select).performClick()
        val send = login.findViewById<TextView>(R.id.verify)
        send.performClick()
        val captcha = login.captchaDialog()
        // The code is read only once the backend has issued it for this phone; typing it earlier
        // would type null.
        TestSession.waitUntil("the image captcha") { SmsInbox.imageCode(phone) != null }
        val dialog = captcha.dialog!!.window!!.decorView
        dialog.type(R.id.et_captcha, SmsInbox.imageCode(phone))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        // The send button turning disabled is taken as the sign that the SMS went out and the
        // countdown started.
        TestSession.waitUntil("the SMS code") { !send.isEnabled }
        login.window.decorView.type(R.id.et_verify, SmsInbox.smsCode(phone))
        login.findViewById<View>(R.id.tv_login).performClick()
        login.follow<MainActivity>()
        assertEquals(phone, KV.getUserInfo()!!.phone)
    }

    @Test
    fun aTurnClosesTheImageCaptchaAndATapAsksAgain() {
        // Uses the controller so the activity can be recreated, and calls screen.get() again after
        // the turn because the old instance is gone.
        val screen = startController<LoginActivity>()
        screen.get().window.decorView.type(R.id.et_phone, "13700000002")
        screen.get().findViewById<View>(R.id.verify).performClick()
        screen.get().captchaDialog()
        // recreated without the phone and the listener it was given, it closes
        screen.recreate()
        TestSession.waitUntil("the dialog to close") { screen.get().supportFragmentManager.findFragmentByTag("ImgCaptchaDialog") == null }
        screen.get().findViewById<View>(R.id.verify).performClick()
        // A second tap must open a new dialog, which shows that the closed one does not block it.
        screen.get().captchaDialog()
    }

    @Test
    fun theSmsFormChecksTheImageCaptchaAndLinksToTheAgreements() {
        val login = start<LoginActivity>()
        val send = login.findViewById<TextView>(R.id.verify)
        send.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.window.decorView.type(R.id.et_phone, "13700000002")
        send.performClick()
        val captcha = login.captchaDialog()
        TestSession.waitUntil("the image captcha") { SmsInbox.imageCode("13700000002") != null }
        // Picks a code that cannot match: 0000, unless that is the issued code, in which case
        // 1111.
        captcha.dialog!!.window!!.decorView.type(R.id.et_captcha, "0000".takeIf { it != SmsInbox.imageCode("13700000002") } ?: "1111")
        captcha.dialog!!.window!!.decorView.findViewById<View>(R.id.tv_sure).performClick()
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "图形验证码错误" }
        // No SMS code was issued after the wrong captcha.
        assertNull(SmsInbox.smsCode("13700000002"))
        login.findViewById<View>(R.id.tv_login).performClick()
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast())

        val text = login.findViewById<TextView>(R.id.tv_agreement).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Span 1 is the second agreement link; the screen it opens must carry type 2 in its
        // intent, read with 0 as the default.
        links[1].onClick(login.findViewById(R.id.tv_agreement))
        assertEquals(2, login.follow<AgreementActivity>().intent.getIntExtra("type", 0))
    }

    @Test
    fun logsInWithOneTapOnALaunchAfterTheConsent() {
        // Marks the consent as given and runs onCreate again, so the app sets up the one-tap
        // login; after that, the header tap leads straight back to MainActivity with no login
        // form.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        SPUtil.putBoolean(app, "is_agree", true)
        app.onCreate()
        tapLoginOnMyTab().follow<MainActivity>()
        assertTrue(ShadowToast.showedToast("登录成功"))
        assertEquals(TestSession.DEMO_PHONE, KV.getUserInfo()!!.phone)
    }

    @Test
    fun resetsThePasswordBySms() {
        val login = start<LoginPasswordActivity>()
        login.findViewById<View>(R.id.tv_forget).performClick()
        val retrieve = login.follow<PasswordRetrieveActivity>()
        val form = retrieve.window.decorView
        val sure = retrieve.findViewById<View>(R.id.tv_sure)
        sure.performClick()
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_phone, TestSession.DEMO_PHONE)
        sure.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        val send = retrieve.findViewById<TextView>(R.id.verify)
        send.performClick()
        TestSession.waitUntil("the code") { !send.isEnabled }
        // Adding a digit gives a wrong code that still passes the form's own checks, so only the
        // backend can refuse it.
        form.type(R.id.et_verify, SmsInbox.smsCode(TestSession.DEMO_PHONE) + "0") // a wrong code
        sure.performClick()
        // The form checks the password field before it sends anything, so the wrong code reaches
        // the backend only once a password is typed.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast())
        form.type(R.id.et_password, "reset123")
        sure.performClick()
        TestSession.waitUntil("the backend's refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误或已失效" }
        assertFalse(retrieve.isFinishing)
        // The correct code on the same form then succeeds, and the screen finishes and leads to
        // LoginActivity.
        form.type(R.id.et_verify, SmsInbox.smsCode(TestSession.DEMO_PHONE))
        sure.performClick()
        TestSession.waitUntil("the reset") { retrieve.isFinishing }
        retrieve.follow<LoginActivity>()
        // Logging in with the new password shows that the backend stored it.
        TestSession.logIn(TestSession.DEMO_PHONE, "reset123")
    }
}
