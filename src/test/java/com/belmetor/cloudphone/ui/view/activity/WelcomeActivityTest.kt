/*
 * Launches WelcomeActivity against a running BackendServer and answers its consent dialog.
 * Agreeing saves is_agree and then starts MainActivity, whose bottom tabs are switched one by one
 * to check which fragment is on screen. Declining finishes the screen and leaves is_agree false.
 * shownFragment picks the fragment that is actually visible, because the pager keeps neighbouring
 * fragments alive.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.ui.view.fragment.InformationFragment
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import com.belmetor.cloudphone.ui.view.fragment.MyFragment
import com.belmetor.cloudphone.utils.SPUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: launcher, consent, and the home screen with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Before fun startBackend() = BackendServer.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun agreeingOpensTheHomeTabAndTheOtherTabsShow() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The consent dialog appears during setup, so right away it is the latest dialog.
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        consent.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(SPUtil.getBoolean(welcome, "is_agree", false))
        // peek leaves the intent in place, so nextStartedActivity can still take it on the next
        // line.
        TestSession.waitUntil("the home screen to open") { shadowOf(welcome).peekNextStartedActivity() != null }
        val intent = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        // visible() attaches the window so that isShown can be true, which shownFragment depends
        // on.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // navigation_dashboard is the item selected at start and shows MainFragment;
        // navigation_home leads to InformationFragment and navigation_notifications to MyFragment.
        assertEquals(R.id.navigation_dashboard, tabs.selectedItemId)
        TestSession.waitUntil("the home tab") { shownFragment(main) is MainFragment }
        tabs.selectedItemId = R.id.navigation_home
        TestSession.waitUntil("the news tab") { shownFragment(main) is InformationFragment }
        tabs.selectedItemId = R.id.navigation_notifications
        TestSession.waitUntil("the My tab") { shownFragment(main) is MyFragment }
        // its links, shown to a new user too
        listOf(R.id.func1, R.id.func2, R.id.func3, R.id.func4, R.id.lay_promote, R.id.ll_authorization, R.id.ll_batch,
            R.id.ll_exchange, R.id.ll_transfer).forEach { TestSession.assertShows(shownFragment(main)!!.requireView().findViewById(it)) }
    }

    @Test
    fun decliningLeavesTheApp() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(welcome.isFinishing)
        // A missing key also reads as the default false, so this check passes whether the key was
        // never written or was written as false.
        assertFalse(SPUtil.getBoolean(welcome, "is_agree", false))
    }

    /** The resumed fragment whose view is on screen: ViewPager2 keeps neighbours created. */
    private fun shownFragment(main: MainActivity): Fragment? =
        main.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view?.isShown == true }
}
