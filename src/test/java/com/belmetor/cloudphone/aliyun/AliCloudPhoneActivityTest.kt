/*
 * Tests the Aliyun phone screen against BackendServer after a real login, opening it through
 * AliyunPhones.open, which goes through MainActivity's cards. Effects are read where the app
 * leaves them: key commands from the AspAdbUtil log lines through adbCommands, toasts, per-phone
 * SPUtil keys, backend tasks through CloudPhoneProbe, and a String event on the default EventBus.
 * Each test starts and stops its own server.
 */
package com.belmetor.cloudphone.aliyun

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.CloudPhoneProbe
import com.aliyun.wuying.aspsdk.aspengine.ASPEngine
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.activity.RealNameAuthActivity
import com.belmetor.cloudphone.utils.SPUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.Serializable

/** An Aliyun phone's screen, opened from the home list with the ticket batchConnect gave. */
@RunWith(RobolectricTestRunner::class)
class AliCloudPhoneActivityTest {

    /**
     * The server must be running before TestSession.logIn, because logging in calls the repository
     * over the network.
     */
    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    /**
     * Pairs with the start in logIn, so every test runs its own server from start to stop.
     */
    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * The search covers only menuPanelView, so an id matches only among the panel's children.
     */
    private fun AliCloudPhoneActivity.menuItem(id: Int) = binding.menuPanelView.findViewById<View>(id)

    /**
     * The toast follows a network answer on another thread, so its text is checked on each looper
     * turn until it matches or the 20 s default runs out.
     */
    private fun toastAfterRequest(text: String) =
        TestSession.waitUntil("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun showsThePhoneSendsKeysAndRebootsItFromTheMenu() {
        val activity = AliyunPhones.open("acp-demo1001").get()
        // The screenshot placeholder being GONE is taken to mean the stream shows its first frame.
        TestSession.waitUntil("the first frame") { activity.binding.ivPhoneScreenshot.visibility == View.GONE }

        activity.binding.tvVerBack.performClick()
        activity.binding.tvVerHome.performClick()
        activity.binding.tvVerMenu.performClick()
        // Each entry has the form "resultCode cmd", so this checks both the order and the 0
        // result: back, home, then the menu button sent as KEYCODE_APP_SWITCH.
        assertEquals(listOf("0 input keyevent KEYCODE_BACK", "0 input keyevent KEYCODE_HOME",
            "0 input keyevent KEYCODE_APP_SWITCH"), AliyunPhones.adbCommands())

        AliyunPhones.floatBall(activity).performClick()
        assertEquals(View.VISIBLE, activity.binding.menuPanelView.visibility)
        activity.menuItem(R.id.tv_restart).performClick()
        // Tapping restart hides the panel and shows the toast at once, before the backend answers;
        // the screen finishes only later.
        assertEquals(View.GONE, activity.binding.menuPanelView.visibility)
        assertEquals("重启下发中", ShadowToast.getTextOfLatestToast())
        TestSession.waitUntil("the screen to close") { activity.isFinishing }
        // Exactly one REBOOT task exists for this phone, so the tap sent a single request.
        assertEquals(listOf("REBOOT"), CloudPhoneProbe.tasks("acp-demo1001"))
    }

    /** Specification "1" has neither 1080P nor ultra HD; the choices are kept per phone. */
    @Test
    fun pictureSettingsFollowThePhonesSpecification() {
        val activity = AliyunPhones.open("acp-demo1002").get()
        TestSession.waitUntil("the connection") { activity.binding.ivPhoneScreenshot.visibility == View.GONE }
        val app = RuntimeEnvironment.getApplication()

        // A refused choice sends nothing: the adb check below finds only the 720P command.
        activity.menuItem(R.id.tv_1080p).performClick()
        assertEquals("当前设备不支持1080P", ShadowToast.getTextOfLatestToast())
        activity.menuItem(R.id.tv_ultra_hd).performClick()
        assertEquals("当前设备不支持超清画质", ShadowToast.getTextOfLatestToast())
        activity.menuItem(R.id.tv_720p).performClick()
        activity.menuItem(R.id.tv_hd).performClick()
        activity.menuItem(R.id.tv_voice).performClick()
        activity.menuItem(R.id.tv_full_screen).performClick()

        // HD, voice and full screen send no adb command; only the resolution change sends wm size.
        assertEquals(listOf("0 wm size 720x1280"), AliyunPhones.adbCommands())
        // Keys are the deviceId followed by a suffix, so each phone keeps its own choices.
        assertEquals("720P", SPUtil.getString(app, "acp-demo1002Resolution", ""))
        assertEquals("HD", SPUtil.getString(app, "acp-demo1002Definition", ""))
        assertTrue(activity.menuItem(R.id.tv_hd).isSelected)
        assertFalse(activity.menuItem(R.id.tv_fluid).isSelected)
        // the chosen quality is told apart from the others
        val shade = { id: Int -> (activity.menuItem(id).background.current as GradientDrawable).color!!.defaultColor }
        assertNotEquals(shade(R.id.tv_hd), shade(R.id.tv_fluid))
        // The default is true, so reading false proves the voice tap stored the value instead of
        // falling back to the default.
        assertFalse(SPUtil.getBoolean(app, "acp-demo1002isMute", true))
        assertTrue(SPUtil.getBoolean(app, "acp-demo1002full_screen_status", false))
    }

    /** Shake and virtual location go to the backend; without real-name verification, location asks for it first. */
    @Test
    fun shakeAndVirtualLocation() {
        val activity = AliyunPhones.open("acp-demo1001").get()
        activity.menuItem(R.id.tv_shake).performClick()
        toastAfterRequest("摇一摇已触发")
        activity.menuItem(R.id.tv_location).performClick()
        toastAfterRequest("虚拟定位已开启")

        // The user is stored back through KV with isRealName 0, so the next tap sees an unverified
        // user and shows the verification dialog instead of sending the request.
        KV.putUserInfo(KV.getUserInfo()!!.apply { isRealName = 0 })
        activity.menuItem(R.id.tv_location).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_to_auth).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(RealNameAuthActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun switchesToAnotherPhoneThenLeaves() {
        val controller = AliyunPhones.open("acp-demo1002")
        val activity = controller.get()
        activity.binding.tvVerSwitch.performClick()
        val list = activity.binding.phoneSwitchPanelView.findViewById<RecyclerView>(R.id.rv_switch_phone)
        // Waiting for position 2 means at least three rows are bound, so the list has loaded.
        TestSession.waitUntil("the phone list") { list.findViewHolderForAdapterPosition(2) != null }
        val current = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("阿里云机-2", current.findViewById<TextView>(R.id.tv_device_name).text)
        // Row 0 is the phone now open, marked by tv_current_device.
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.tv_current_device).visibility)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("acp-demo1001", next.getStringExtra("deviceId"))
        // CLEAR_TOP with SINGLE_TOP makes the running screen take the intent through onNewIntent
        // instead of opening a second screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        // Delivers the intent to the same activity instance, which then switches its deviceId.
        controller.newIntent(next)
        assertEquals("acp-demo1001", activity.deviceId)
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.tvVerHome.performClick()
        // Robolectric clears ShadowLog between tests, and this test has sent only this key so far,
        // so the list holds this single command.
        assertEquals(listOf("0 input keyevent KEYCODE_HOME"), AliyunPhones.adbCommands())
        assertFalse(activity.isFinishing)

        activity.binding.tvVerExit.performClick()
        TestSession.waitUntil("the screen to close") { activity.isFinishing }
    }

    /** The system back button leaves the phone as its exit button does: the stream ends with the screen. */
    @Test
    fun theBackButtonEndsTheStream() {
        val controller = AliyunPhones.open("acp-demo1001")
        val activity = controller.get()
        TestSession.waitUntil("the first frame") { activity.binding.ivPhoneScreenshot.visibility == View.GONE }
        val engine = activity.binding.streamView.engine as ASPEngine
        // Back finishes the screen at once; the assertion runs without waiting.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // The engine was taken before destroy; by onDestroy the screen has stopped it.
        assertFalse(engine.isStarted)
    }

    /**
     * A connection that keeps failing (here: a phone without a ticket, which the list never
     * opens) is started again three times, then the list is told to fetch a new ticket.
     */
    @Test
    fun aPhoneThatCannotConnectIsLeftAfterThreeRetries() {
        val list = TicketListener()
        EventBus.getDefault().register(list)
        try {
            // list() returns phones before the home list asks for tickets, so this phone has no
            // ticket; the intent carries the same extras the home list would give.
            val phone = AliyunPhones.list().first { it.userDeviceId == "acp-demo1003" }
            val intent = Intent(RuntimeEnvironment.getApplication(), AliCloudPhoneActivity::class.java)
                .putExtra("deviceId", phone.userDeviceId).putExtra("deviceInfo", phone as Serializable)
            val activity = Robolectric.buildActivity(AliCloudPhoneActivity::class.java, intent).setup().get()
            // The 20 s wait covers the three retries before the screen closes.
            TestSession.waitUntil("the screen to close") { activity.isFinishing }
            // Exactly one event was posted, carrying this phone's id.
            assertEquals(listOf("acp-demo1003"), list.invalid)
        } finally {
            EventBus.getDefault().unregister(list)
        }
    }
}

/** Hears, as the home list does, which phone's ticket no longer works. */
class TicketListener {
    /**
     * Collects each deviceId posted on the bus, in posting order.
     */
    val invalid = mutableListOf<String>()

    /**
     * EventBus sends every posted String to this method because its single parameter is a String.
     */
    @Subscribe
    fun onTicketInvalid(deviceId: String) {
        invalid += deviceId
    }
}
