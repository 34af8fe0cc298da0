package com.belmetor.cloudphone.share

import android.os.Looper
import backend.BackendServer
import org.robolectric.RuntimeEnvironment
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.http.Api
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import java.net.BindException
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * The accounts of the backend stand-in, and the app's session: [logIn] keeps the token and the
 * user as the login screen does (SPUtil "token", KV user info); [call] asks the backend as one
 * account directly, to set up or check what the other side sees.
 */
object Session {
    const val DEMO = "13800000001"
    const val DEMO_PASSWORD = "demo1234"
    const val OTHER = "13800000002"
    const val OTHER_PASSWORD = "demo5678"

    private val json = Json { ignoreUnknownKeys = true }

    /** Starts the backend stand-in, freshly seeded; waits while another test run holds its port. */
    fun startBackend() {
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                return BackendServer.start()
            } catch (e: BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }
    private val client = OkHttpClient()

    /** Logs [phone] in at the backend and returns its token. */
    fun token(phone: String, password: String): String =
        call("cdUser/login", null, """{"phone":"$phone","password":"$password","loginType":4}""")
            .let { (it as JsonObject)["token"]!!.jsonPrimitive.content }

    /** Logs [phone] in for the app: the requests the app makes from now on carry its token. */
    fun logIn(phone: String, password: String): UserInfoModel {
        val data = call("cdUser/login", null, """{"phone":"$phone","password":"$password","loginType":4}""")
        val user = json.decodeFromJsonElement(UserInfoModel.serializer(), data)
        val app = RuntimeEnvironment.getApplication()
        SPUtil.putString(app, "token", user.token)
        SPUtil.putString(app, "phone", user.phone)
        KV.putUserInfo(user)
        return user
    }

    /** POSTs [body] to [path] as the holder of [token]; fails unless the backend answers code 10000. */
    fun call(path: String, token: String?, body: String = "{}"): JsonElement {
        val request = Request.Builder().url(Api.HOST + path)
            .post(body.toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("token", token)
        client.newCall(request.build()).execute().use { response ->
            val envelope = json.parseToJsonElement(response.body!!.string()) as JsonObject
            assertEquals(envelope.toString(), 10000, envelope["code"]!!.jsonPrimitive.int)
            return envelope["data"]!!
        }
    }

    /** Runs the main looper (and its clock) until [done] holds, while the app's requests come back. */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the app" }
            Thread.sleep(20)
        }
    }
}
