package com.belmetor.cloudphone.aliyun

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** The logged-in account's Aliyun phones, and their screen as the home tab opens it. */
object AliyunPhones {

    /** The phones as the device list gives them, before the home list asks for their tickets. */
    fun list(): List<unityDeviceListBean.Data> = runBlocking { ProductRepository().unityDeviceList().data }

    /**
     * Opens the home tab (MainActivity), waits until its list has the phone's ticket from
     * aliyun/cloud/batchConnect (MainFragment.updateTickets), swipes the cards to the phone's
     * and taps it; the screen it starts is built.
     */
    fun open(id: String): ActivityController<AliCloudPhoneActivity> {
        DeviceListHolder.updateList(emptyList())
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        TestSession.waitUntil("the ticket of $id") {
            DeviceListHolder.deviceList.any { it.userDeviceId == id && it.aliTicket.isNotEmpty() }
        }
        val alias = DeviceListHolder.deviceList.first { it.userDeviceId == id }.deviceAlias
        val pager = main.findViewById<ViewPager2>(R.id.viewPager2)
        val cards = pager.getChildAt(0) as RecyclerView
        val card = (0 until pager.adapter!!.itemCount).firstNotNullOf { position ->
            pager.setCurrentItem(position, false)
            shadowOf(Looper.getMainLooper()).idle()
            cards.findViewHolderForAdapterPosition(position)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.tv_device_name).text == alias }
        }
        card.findViewById<View>(R.id.cardview).performClick()
        TestSession.waitUntil("the phone's screen to start") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        check(intent.component!!.className == AliCloudPhoneActivity::class.java.name) { "started $intent" }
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
