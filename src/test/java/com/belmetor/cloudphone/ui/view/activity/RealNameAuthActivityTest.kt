/*
 * Drives real-name verification for the second, not yet verified, demo account through
 * Robolectric, against a BackendServer that is started before each test and stopped after it. The
 * full path goes from the My tab to account security, then into RealNameAuthActivity's form, then
 * to RealNameVerifyActivity's WebView. Its client is handed a request for the wait address so that
 * the page finishes and the user info shows isRealName 1. The other two tests check the order of
 * the form's checks and that RealNameVerifyDialog's own form reaches the same face check screen.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.dialog.RealNameVerifyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Real-name verification of the second account (not yet verified), from the My tab: the form, then the face check page. */
@RunWith(RobolectricTestRunner::class)
class RealNameAuthActivityTest {

    @Before
    fun logIn() {
        BackendServer.start()
        // Logs in as 13800000002, the second account, instead of the no-argument logIn that the
        // rebinding tests use.
        TestSession.logIn("13800000002", "demo5678")
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The face check page leaves for the address the app waits for, as its "完成" link does. */
    private fun finishFaceCheck(page: RealNameVerifyActivity) {
        val webView = page.findViewById<WebView>(R.id.webview)
        // The request is built by hand as a main-frame GET with a gesture and no redirect, so it
        // looks to the client like a user tapping a link.
        val done = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://verify.example/authwait.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client is taken from the Robolectric shadow and called directly, so no page is
        // loaded; the activity is expected to catch the wait address and finish, and
        // verifiesNameAndIdThenTheFace waits for that.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, done)
    }

    @Test
    fun verifiesNameAndIdThenTheFace() {
        // R.id.mub on the My tab leads to account security, and constraintLayout4 there must start
        // RealNameAuthActivity, which is checked by the class name of the next started activity.
        val security = myTab().get().apply { findViewById<View>(R.id.mub).performClick() }.follow<AccountSecurityActivity>()
        security.findViewById<View>(R.id.constraintLayout4).performClick()
        val opened = shadowOf(security).nextStartedActivity
        assertEquals(RealNameAuthActivity::class.java.name, opened.component!!.className)
        // The intent that the security screen started is replayed into a new controller, so the
        // form gets the same extras; screen is kept so it can be paused and resumed later.
        val screen = Robolectric.buildActivity(RealNameAuthActivity::class.java, opened).setup()
        val auth = screen.get()
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.lay_edit).visibility)
        val agreement = auth.findViewById<ImageView>(R.id.iv_agreement)
        TestSession.assertShows(agreement)
        // The tick has no text to read, so its state is checked by comparing the current drawable
        // before and after the click.
        val unticked = agreement.drawable.current
        agreement.performClick()
        assertNotEquals(unticked, agreement.drawable.current)
        auth.findViewById<EditText>(R.id.et_name).setText("张三")
        auth.findViewById<EditText>(R.id.et_id_card).setText("110101199003070000")
        auth.findViewById<View>(R.id.tv_submit).performClick()
        val page = auth.follow<RealNameVerifyActivity>()
        // The face page must load the backend's face address, not the wait address that
        // finishFaceCheck sends later.
        assertEquals("https://api.service.example/CloudDevice/realname/face",
            shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        finishFaceCheck(page)
        // The page finishing shows that the wait address was caught; isRealName is expected to be
        // 1 only after that.
        TestSession.waitUntil("the verified status") { page.isFinishing }
        assertEquals(1, KV.getUserInfo()!!.isRealName)
        // Pausing and resuming mimics coming back from the face page; on resume the form is
        // expected to show lay_success and hide lay_edit.
        screen.pause().resume()
        TestSession.waitUntil("the success view") { auth.findViewById<View>(R.id.lay_success).visibility == View.VISIBLE }
        assertEquals(View.GONE, auth.findViewById<View>(R.id.lay_edit).visibility)
    }

    @Test
    fun theFormIsCheckedInOrder() {
        // Starts the form directly, without the tab path, because only its local checks are under
        // test.
        val auth = start<RealNameAuthActivity>()
        val submit = auth.findViewById<View>(R.id.tv_submit)
        // Each click stops at the first rule not met, in this order: the agreement tick, then the
        // name, then the ID number. Meeting one rule at a time shows that order.
        submit.performClick()
        assertEquals("请勾选《闪电云手机服务实名认证协议》", ShadowToast.getTextOfLatestToast())
        auth.findViewById<View>(R.id.iv_agreement).performClick()
        submit.performClick()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        auth.findViewById<EditText>(R.id.et_name).setText("张三")
        submit.performClick()
        assertEquals("请输入身份证件号码", ShadowToast.getTextOfLatestToast())
        // No screen may be started while any check fails.
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    @Test
    fun theDialogFormOpensTheFaceCheckToo() {
        val auth = start<RealNameAuthActivity>()
        // The dialog is shown on the auth screen's fragment manager, so the screen it starts is
        // looked up on auth; its ID-number prompt differs from the form's.
        val dialog = RealNameVerifyDialog()
        dialog.show(auth.supportFragmentManager, "RealNameVerifyDialog")
        // show commits the fragment transaction asynchronously, so the test waits for the dialog
        // to be showing before it reads the decor view.
        TestSession.waitUntil("the dialog") { dialog.dialog?.isShowing == true }
        val view = dialog.dialog!!.window!!.decorView
        TestSession.assertShows(view.findViewById(R.id.tv_sure))
        view.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.et_name).setText("张三")
        view.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.et_id_card).setText("110101199003070000")
        view.findViewById<View>(R.id.tv_sure).performClick()
        // The face check screen being started is the whole check, so nothing is asserted after
        // follow.
        auth.follow<RealNameVerifyActivity>()
    }
}
