package com.belmetor.cloudphone.aliyun

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.belmetor.cloudphone.aliyun.model.TicketModel
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.drake.net.Post
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.Serializable

/** The Aliyun phones of the logged-in account as the home list holds them, and their screen. */
object AliyunPhones {

    /**
     * The home list's requests (MainFragment): the phones, then batchConnect for the Aliyun ones,
     * whose tickets it puts on them and into DeviceListHolder (updateTickets).
     */
    fun withTickets(): List<unityDeviceListBean.Data> = runBlocking {
        val phones = ProductRepository().unityDeviceList().data.filter { it.deviceFactory == 5 }
        val tickets = Post<List<TicketModel>>("aliyun/cloud/batchConnect") {
            json("instanceIds" to phones.map { it.userDeviceId })
        }.await()
        for (t in tickets) {
            phones.first { it.userDeviceId == t.instanceId }.apply {
                aliTicket = t.ticket
                aliAppInstanceGroupId = t.appInstanceGroupId
            }
        }
        DeviceListHolder.updateList(phones)
        phones
    }

    /** The screen as a tap on the phone's card opens it (MainFragment.navigateToAliActivity). */
    fun open(phone: unityDeviceListBean.Data): ActivityController<AliCloudPhoneActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AliCloudPhoneActivity::class.java).apply {
            putExtra("deviceId", phone.userDeviceId)
            putExtra("deviceInfo", phone as Serializable)
        }
        return Robolectric.buildActivity(AliCloudPhoneActivity::class.java, intent).setup()
    }

    /** The float ball the screen puts over its window. */
    fun floatBall(activity: AliCloudPhoneActivity): View {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.last { it is ImageView }
    }

    /** The adb commands sent over the "lync_adb_shell" channel with their result codes, e.g. "0 input keyevent KEYCODE_BACK". */
    fun adbCommands(): List<String> = ShadowLog.getLogsForTag("AspAdbUtil")
        .map { it.msg }
        .filter { it.startsWith("Send Navigation Code = ") }
        .map {
            val code = it.substringAfter("= ").substringBefore(" |")
            "$code ${JSONObject(it.substringAfter("data:")).getString("cmd")}"
        }
}
