package com.belmetor.cloudphone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.belmetor.cloudphone.ui.view.activity.LoginActivity
import com.belmetor.cloudphone.ui.view.activity.LoginPasswordActivity
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.WelcomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command (mvn -B test -Dstart): opens the app from its launcher against the
 * backend stand-in, agrees to the consent dialog as a user would, visits the three tabs, logs the
 * demo account in from the My tab with its password, opens the My tab again, and saves a PNG of each
 * screen it shows to target/screens/.
 * Where Robolectric's native graphics library is missing (linux/aarch64), it says so and prints
 * each screen's visible texts instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartTour {
    private val out = File("target/screens")
    private val native = ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE

    @Test
    fun tour() {
        BackendServer.start()
        try {
            out.mkdirs()
            if (!native) println("[start] Robolectric's native graphics library is not available on this machine (" +
                System.getProperty("os.arch") + "): printing each screen's visible texts instead of saving PNGs")
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().visible().get()
            val consent = ShadowDialog.getLatestDialog()
            show("1-consent", consent.window!!.decorView)
            consent.findViewById<View>(R.id.tv_agree).performClick()
            idle(3000)
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity)
                .setup().visible().get()
            idle(3000)
            show("2-home", main.window.decorView)
            val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            tabs.selectedItemId = R.id.navigation_home
            idle(3000)
            show("3-news", main.window.decorView)
            tabs.selectedItemId = R.id.navigation_notifications
            idle(1000)
            show("4-my", main.window.decorView)
            // "点击登录" on the My tab: on a first launch the app opens the SMS login, which links to the
            // password login; the demo account logs in there
            main.findViewById<View>(R.id.mub).performClick()
            idle(1000)
            val sms = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity)
                .setup().visible().get()
            show("5-login", sms.window.decorView)
            sms.findViewById<View>(R.id.tv_login_by_password).performClick()
            val login = Robolectric.buildActivity(LoginPasswordActivity::class.java, shadowOf(sms).nextStartedActivity)
                .setup().visible().get()
            login.findViewById<EditText>(R.id.et_phone).setText("13800000001")
            login.findViewById<EditText>(R.id.et_password).setText("demo1234")
            login.findViewById<View>(R.id.iv_select).performClick()
            show("6-password-login", login.window.decorView)
            login.findViewById<View>(R.id.tv_login).performClick()
            idle(3000)
            val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity)
                .setup().visible().get()
            idle(4000)
            show("7-home-logged-in", home.window.decorView)
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_notifications
            idle(1000)
            show("8-my-logged-in", home.window.decorView)
        } finally {
            BackendServer.stop()
        }
    }

    /** Runs the main looper for [millis] of clock time while the network answers on other threads. */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun show(name: String, root: View) {
        if (native) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, "$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[start] saved ${file.path}")
        } else {
            println("[start] screen $name:")
            printTexts(root)
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("    " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
