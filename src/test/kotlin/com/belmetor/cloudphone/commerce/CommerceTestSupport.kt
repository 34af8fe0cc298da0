package com.belmetor.cloudphone.commerce

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.http.Api
import org.robolectric.RuntimeEnvironment
import com.belmetor.cloudphone.utils.SPUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/** What the buying, renewing, order and exchange-code tests share. */
object CommerceTestSupport {
    /** Signs the demo account in on the backend stand-in and keeps the session as a login does. */
    fun loginDemo() = TestSession.logIn()

    /** The raw envelope the stand-in answers on [path], with the session's token. */
    fun postAsUser(path: String, jsonBody: String = "{}"): String {
        val context = RuntimeEnvironment.getApplication()
        return post(path, SPUtil.getString(context, "token", ""), jsonBody)
    }

    private fun post(path: String, token: String?, jsonBody: String): String {
        val request = Request.Builder().url(Api.HOST + path)
            .post(jsonBody.toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("token", token)
        OkHttpClient().newCall(request.build()).execute().use { return it.body!!.string() }
    }

    /** Runs the main looper until [condition] holds (network answers arrive on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) =
        TestSession.waitUntil(what, timeoutMs, condition)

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
