package com.belmetor.cloudphone

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Logging in against the backend stand-in and waiting for the app's requests, for Robolectric tests. */
object TestSession {
    const val DEMO_PHONE = "13800000001"
    const val DEMO_PASSWORD = "demo1234"

    /** Logs in as the password screen does: token, id and phone into SPUtil, then the user into KV. */
    fun logIn(phone: String = DEMO_PHONE, password: String = DEMO_PASSWORD) = runBlocking {
        val app = MyApplication.application
        val repository = ProductRepository()
        val login = repository.login(JsonObject().apply {
            addProperty("phone", phone)
            addProperty("loginType", 4)
            addProperty("password", password)
        })
        SPUtil.putString(app, "token", login.token)
        SPUtil.putString(app, "id", login.id)
        SPUtil.putString(app, "phone", login.phone)
        KV.putUserInfo(repository.userinfo())
    }

    /**
     * Runs the main looper, its clock going along with the real one (for delays and animations),
     * until [done] holds (network answers arrive on other threads), or fails.
     */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Fails unless a user can see and reach [view]: scrolled into its window if it lies below, it is
     * shown with a size, and shows its image, its word, or a child that does.
     */
    fun assertShows(view: View, name: String = view.resources.getResourceEntryName(view.id)) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
        assertTrue("$name lies outside its window", view.getGlobalVisibleRect(Rect()))
        assertTrue("$name shows neither an image nor a word", showsSomething(view))
    }

    private fun showsSomething(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && when (view) {
        is TextView -> view.text.isNotBlank() || view.compoundDrawables.any { it != null }
        is ImageView -> view.drawable != null
        is ViewGroup -> (0 until view.childCount).any { showsSomething(view.getChildAt(it)) }
        else -> view.background != null
    }
}
