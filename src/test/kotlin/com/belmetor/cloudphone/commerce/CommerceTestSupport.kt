package com.belmetor.cloudphone.commerce

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the buying, renewing, order and exchange-code tests share. */
object CommerceTestSupport {
    private const val HOST = "https://api.service.example/CloudDevice/"
    private val json = Json { ignoreUnknownKeys = true }

    /** Signs the demo account in on the backend stand-in and keeps the session as a login does. */
    fun loginDemo() {
        val body = post("cdUser/login", null, """{"phone":"13800000001","password":"demo1234","loginType":4}""")
        val data = json.parseToJsonElement(body).jsonObject["data"]!!
        val user = json.decodeFromJsonElement(UserInfoModel.serializer(), data)
        val context = RuntimeEnvironment.getApplication()
        SPUtil.putString(context, "token", user.token)
        KV.putUserInfo(user)
    }

    /** The raw envelope the stand-in answers on [path], with the session's token. */
    fun postAsUser(path: String, jsonBody: String = "{}"): String {
        val context = RuntimeEnvironment.getApplication()
        return post(path, SPUtil.getString(context, "token", ""), jsonBody)
    }

    private fun post(path: String, token: String?, jsonBody: String): String {
        val request = Request.Builder().url(HOST + path)
            .post(jsonBody.toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("token", token)
        OkHttpClient().newCall(request.build()).execute().use { return it.body!!.string() }
    }

    /** Runs the main looper until [condition] holds (network answers arrive on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Lets network answers that might still come in arrive, for checks that nothing changed. */
    fun settle(ms: Long = 1_500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lays the list out and gives the texts of each shown row. */
    fun rowTexts(list: RecyclerView): List<List<String>> {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
