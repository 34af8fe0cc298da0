/*
 * Robolectric tests of the About screen. Each test runs between starting and stopping
 * BackendServer, so the update check gets answers. The first test reaches the screen from the My
 * tab, then checks the version label, the update-check toast, and that the two agreement rows open
 * AgreementActivity with types 1 and 2. The second test seeds the cache before the screen opens,
 * then checks the size label before and after clearing.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The About screen of the My tab: version, update check, agreements, cache (no login needed). */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun showsTheVersionChecksForAnUpdateAndLinksTheAgreements() {
        val main = myTab().get()
        main.findViewById<View>(R.id.func4).performClick()
        val about = main.follow<AboutActivity>()
        assertEquals("V1.3.5", about.findViewById<TextView>(R.id.version).text.toString())
        about.findViewById<View>(R.id.tv_check_update).performClick()
        // The update check answers asynchronously, so the toast is polled rather than asserted at
        // once.
        TestSession.waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
        about.findViewById<View>(R.id.constraintLayout4).performClick()
        assertEquals(1, about.follow<AgreementActivity>().intent.getIntExtra("type", 0))
        about.findViewById<View>(R.id.constraintLayout5).performClick()
        assertEquals(2, about.follow<AgreementActivity>().intent.getIntExtra("type", 0))
    }

    @Test
    fun clearsTheCache() {
        File(RuntimeEnvironment.getApplication().cacheDir, "pictures").apply { mkdirs() }
            .resolve("a.png").writeBytes(ByteArray(2048))
        val about = start<AboutActivity>()
        val size = about.findViewById<TextView>(R.id.cache1)
        // 2048 bytes show as 2.05 kB, so the label counts 1000 bytes to the kB: 2048 / 1000 ≈
        // 2.05.
        assertEquals("2.05 kB", size.text.toString())
        about.findViewById<View>(R.id.constraintLayout6).performClick()
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast())
        assertEquals("0 B", size.text.toString())
    }
}
