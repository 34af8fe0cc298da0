package com.belmetor.cloudphone.ui.view

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.utils.SPUtil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the device-sheet and group tests share: the demo login, waiting for the network, list rows. */
internal object SheetTesting {

    /** Starts the backend stand-in and logs the demo account in: its token goes where the login screen puts it. */
    fun startAndLogIn() {
        BackendServer.start()
        val body = """{"phone":"13800000001","password":"demo1234","loginType":4}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("https://api.service.example/CloudDevice/cdUser/login").post(body).build()
        val answer = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
        SPUtil.putString(RuntimeEnvironment.getApplication(), "token", answer.getJSONObject("data").getString("token"))
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done], for at most 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Each row of [rv], bound as the list binds it (the generated item layouts fill the height). */
    @Suppress("UNCHECKED_CAST")
    fun rows(rv: RecyclerView): List<View> {
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /** The device list the home page shows, as the app fetches it. */
    fun homeList(): List<unityDeviceListBean.Data> = runBlocking { NetworkManager(ProductRepository()).unityDeviceList().data }

    fun device(userDeviceId: String) = homeList().first { it.userDeviceId == userDeviceId }
}
