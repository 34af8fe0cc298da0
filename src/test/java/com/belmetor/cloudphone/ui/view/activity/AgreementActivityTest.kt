/*
 * Checks that each agreement link opens AgreementActivity with the right title and page: the
 * consent dialog that WelcomeActivity shows on setup carries two clickable spans, and the
 * real-name form carries one. Each test clicks a span, takes the screen that the click started and
 * checks its title text and the URL its WebView last loaded through the shows helper. The backend
 * server starts before each test and stops after it.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The agreement pages, from the consent dialog at the start and the real-name form (types 1, 2, 6). */
@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {

    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Reads the loaded URL from the WebView's Robolectric shadow, which records the URL handed to
     * the view. The title is compared as a plain string, so any styling spans in the text do not
     * count.
     */
    private fun AgreementActivity.shows(title: String, url: String) {
        assertEquals(title, findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(url, shadowOf(findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun theConsentDialogOpensTheUserAgreementAndThePrivacyPolicy() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val consent = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement)
        // The test takes span 0 as the first agreement and span 1 as the second, so it depends on
        // the order in which getSpans returns them.
        val links = (consent.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(consent)
        welcome.follow<AgreementActivity>().shows("用户协议", "https://api.service.example/CloudDevice/agreement?type=1")
        links[1].onClick(consent)
        welcome.follow<AgreementActivity>().shows("隐私政策", "https://api.service.example/CloudDevice/agreement?type=2")
    }

    @Test
    fun theRealNameFormOpensItsAgreement() {
        TestSession.logIn("13800000002", "demo5678")
        val auth = start<RealNameAuthActivity>()
        val text = auth.findViewById<TextView>(R.id.tv_agreement).text as Spanned
        // single() fails the test unless the form's text carries exactly one clickable span.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(auth.findViewById(R.id.tv_agreement))
        auth.follow<AgreementActivity>().shows("实名认证协议", "https://api.service.example/CloudDevice/agreement?type=6")
    }
}
