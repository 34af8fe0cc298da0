package com.belmetor.cloudphone

import android.os.Looper
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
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
}
