/*
 * Tests TencentActivity against BackendServer and the CloudRendering service, with the server
 * started once for the whole class. Tests log in, then open the screen either from a home card in
 * MainActivity's pager or directly with userDeviceId and specification extras. They then wait for
 * the stream, for messages CloudRendering received, for toasts or for SPUtil keys. controller
 * holds the last screen opened, so that @After drives it to destroy and its session is released;
 * tests that never start a session set it to null.
 */
package com.belmetor.cloudphone.tencent

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import backend.CloudRendering
import backend.ExpiredPhone
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.ui.viewmodel.TencentCloudphoneModel
import com.belmetor.cloudphone.utils.PopupActivity
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.utils.SPUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.tcr.sdk.plugin.impl.SessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Tencent cloud phones (deviceFactory 4) on the home tab: their screenshots and the screen a
 * tap on one opens, against the backend stand-in and its cloud rendering service.
 */
@RunWith(RobolectricTestRunner::class)
class TencentActivityTest {
    private val repository = ProductRepository()
    /**
     * Stays null until a screen is opened; then it holds the screen that destroy tears down after
     * the test.
     */
    private var controller: ActivityController<TencentActivity>? = null

    companion object {
        /**
         * The server runs for every test in the class instead of being started for each one.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BackendServer.stop()
    }

    /** Only one session may live until it is released, which onDestroy does. */
    @After
    fun destroy() {
        // The null-checked chain tears nothing down when controller is null.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * single fails if the id is missing or appears twice, and the check requires deviceFactory 4.
     */
    private fun tencentPhone(userDeviceId: String): unityDeviceListBean.Data =
        runBlocking { repository.unityDeviceList() }.data.single { it.userDeviceId == userDeviceId }
            .also { assertEquals(4, it.deviceFactory) }

    /** Started with the extras MainFragment.navigateToTencentCloudActivity gives it. */
    private fun open(userDeviceId: String, specification: String?): TencentActivity {
        val intent = Intent(MyApplication.application, TencentActivity::class.java)
        intent.putExtra("userDeviceId", userDeviceId)
        intent.putExtra("specification", specification)
        return open(intent)
    }

    private fun open(intent: Intent): TencentActivity {
        // setup takes the screen through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(TencentActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun waitUntil(what: String, done: () -> Boolean) = TestSession.waitUntil(what, 20_000, done)

    /** The home tab (MainFragment's pager) swiped to the card of the phone named [name]. */
    private fun homeCard(name: String): View {
        val pager = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            .findViewById<ViewPager2>(R.id.viewPager2)
        // The pager must hold more than one item before the cards are searched.
        waitUntil("the phones on the home tab") { (pager.adapter?.itemCount ?: 0) > 1 }
        for (i in 0 until pager.adapter!!.itemCount) {
            // Switching pages without animation, then idling, binds position i, so the holder
            // lookup below finds a row.
            pager.setCurrentItem(i, false)
            shadowOf(Looper.getMainLooper()).idle()
            val card = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView
            if (card.findViewById<TextView>(R.id.tv_device_name).text == name) return card
        }
        throw AssertionError("no card $name on the home tab")
    }

    private fun TencentActivity.loading() = supportFragmentManager.findFragmentByTag("LoadingDialog")

    /** The loading dialog closes on the first frame of the stream. */
    private fun TencentActivity.waitForTheStream() = waitUntil("the first frame") { loading() == null }

    private fun TencentActivity.floatBall(): View {
        val decor = window.decorView as ViewGroup
        // The float ball is taken to be the last ImageView added straight to the decor view.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.last { it is ImageView }
    }

    private fun TencentActivity.openMenu(): TencentMenuDialog {
        floatBall().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is not the menu.
        return ShadowDialog.getLatestDialog() as TencentMenuDialog
    }

    /** The colour a selection-dependent background shows now. */
    private fun View.shade() = (background.current as GradientDrawable).color!!.defaultColor

    /**
     * Returns the messages CloudRendering received for the phone whose text contains the given
     * fragment.
     */
    private fun received(id: String, text: String) = CloudRendering.received(id).filter { it.contains(text) }

    @Test
    fun theHomeTabShowsATencentPhonesScreenshot() {
        TestSession.logIn()
        val card = homeCard("腾讯云机-1")
        // createScreenshot, then describeTaskStatus 5 s later gives the picture's URL
        waitUntil("the screenshot") { card.findViewById<View>(R.id.iv_device).visibility == View.VISIBLE }
        // The empty-image placeholder hides once the screenshot shows.
        assertEquals(View.GONE, card.findViewById<View>(R.id.lay_image_empty).visibility)
    }

    @Test
    fun openingATencentPhoneConnectsAndCarriesInputAndReboot() {
        TestSession.logIn()
        val clipboard = MyApplication.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard is filled before the phone opens, so its text is there to send when the
        // stream connects.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "copied on the phone"))
        val card = homeCard("腾讯云机-1")
        card.findViewById<View>(R.id.cardview).performClick()
        // The card lives in MainActivity, whose started intent is read next.
        val main = card.context as Activity
        waitUntil("the Tencent screen to start") { shadowOf(main).peekNextStartedActivity() != null }
        val activity = open(shadowOf(main).nextStartedActivity)
        val phone = tencentPhone(activity.intent.getStringExtra("userDeviceId")!!)

        activity.waitForTheStream()
        // Connecting adds exactly one render view to the parent.
        assertEquals(1, activity.findViewById<FrameLayout>(R.id.render_view_parent).childCount)
        // the clipboard goes to the cloud phone as the operator's Paste task
        waitUntil("the paste") { received(phone.userDeviceId, "BatchTask Paste {\"Text\":\"copied on the phone\"}").isNotEmpty() }

        listOf(R.id.imageView1, R.id.imageView2, R.id.imageView3).forEach { TestSession.assertShows(activity.findViewById(it)) }
        activity.findViewById<ImageView>(R.id.imageView1).performClick()
        // Key 158 arrives as two messages, so the wait ends at two; the first must be the press
        // and the second the release.
        waitUntil("the back key on the device") { received(phone.userDeviceId, "\"key\":158").size == 2 }
        val keys = received(phone.userDeviceId, "\"key\":158")
        assertTrue(keys[0], keys[0].contains("\"down\":true"))
        assertTrue(keys[1], keys[1].contains("\"down\":false"))

        activity.openMenu().findViewById<View>(R.id.Tv_restart).performClick()
        assertEquals("重启下发中", ShadowToast.getTextOfLatestToast())
        waitUntil("the screen to close") { activity.isFinishing }
        // The reboot reply is read from the screen's ViewModel LiveData and must hold a single
        // task.
        val task = ViewModelProvider(activity)[TencentCloudphoneModel::class.java].reboot.value!!.data.tasks.single()
        assertEquals(phone.userDeviceId, task.instanceId)
        // The backend is asked for that task's status, which reports REBOOT.
        val status = runBlocking { repository.describeTaskStatus(task.taskId) }.data.tasks.single()
        assertEquals("REBOOT", status.taskType)
    }

    @Test
    fun aRefusedTokenStartsNoSession() {
        TestSession.logIn()
        // the second account's phone, and an expired one of mine (refused as its Aliyun ticket is): no access token
        for ((id, why) in listOf("cai-demo1006" to "无权操作", ExpiredPhone.of(TestSession.DEMO_PHONE) to "InstanceExpired")) {
            val activity = open(id, "1")
            controller = null // no session to release (onDestroy would find no render view)
            waitUntil("the refused token") { ShadowLog.getLogsForTag("Net").any { it.msg.contains(why) } }
            // Two more seconds of looper time show that no render view or closing dialog comes
            // later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(0, activity.findViewById<FrameLayout>(R.id.render_view_parent).childCount)
            assertNotNull(activity.loading())
        }
    }

    @Test
    fun aPhoneThatIsRebootingSendsTheUserBack() {
        TestSession.logIn()
        // The reboot is requested before opening, so the connection is refused while the phone
        // restarts.
        runBlocking {
            repository.reboot(JsonObject().apply { add("instanceIds", JsonArray().apply { add("cai-demo1005") }) })
        }
        val activity = open("cai-demo1005", "3")
        waitUntil("the refused connection") { ShadowToast.getTextOfLatestToast() == "设备重启中，请稍后再试" }
        // The toast comes first and the screen is still open; it finishes within the next two
        // seconds of looper time.
        assertTrue(!activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCloudPhoneAsksForTheCameraAndMicrophoneAndTurnsTheScreen() {
        TestSession.logIn("13800000002", "demo5678")
        val phone = tencentPhone("cai-demo1006")
        val activity = open(phone.userDeviceId, phone.specification)
        activity.waitForTheStream()
        // The private mTcrSession field is read by reflection so that its local video and audio
        // flags can be checked.
        val session = TencentActivity::class.java.getDeclaredField("mTcrSession")
            .apply { isAccessible = true }.get(activity) as SessionImpl

        // no camera permission yet: the explainer asks for it first
        CloudRendering.push(phone.userDeviceId, "svr", "{\"type\":\"camera_status\",\"data\":{\"status\":\"open_front\",\"width\":640,\"height\":480}}")
        waitUntil("the permission explainer") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PopupActivity::class.java.name, request.intent.component!!.className)
        assertEquals(listOf(Manifest.permission.CAMERA), request.intent.getStringArrayListExtra("Permissions"))
        // The explainer is started for result with request code 1001 and asks only for CAMERA.
        assertEquals(1001, request.requestCode)
        // a request in a new task would get its result cancelled at once
        assertEquals(0, request.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // The permission is granted before RESULT_OK is delivered, so the screen can then turn
        // local video on.
        shadowOf(MyApplication.application as Application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitUntil("the local video") { session.localVideoEnabled }

        // microphone permission granted already: the local audio goes on at once
        shadowOf(MyApplication.application as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Microphone permission is granted before mic_status arrives, so local audio turns on with
        // no explainer; the check below finds no pending request.
        CloudRendering.push(phone.userDeviceId, "svr", "{\"type\":\"mic_status\",\"data\":{\"status\":\"open\"}}")
        waitUntil("the local audio") { session.localAudioEnabled }
        assertTrue(shadowOf(activity).peekNextStartedActivityForResult() == null)

        // A landscape screen_config_change switches the screen to landscape and swaps the
        // navigation bars.
        CloudRendering.push(phone.userDeviceId, "svr", "{\"type\":\"screen_config_change\",\"data\":{\"orientation\":\"landscape\",\"degree\":\"90_degree\",\"screenWidth\":720,\"screenHeight\":1280}}")
        waitUntil("the landscape navigation") { activity.findViewById<View>(R.id.lay_landscape_nav).visibility == View.VISIBLE }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        listOf(R.id.iv_landscape_back, R.id.iv_landscape_home, R.id.iv_landscape_menu).forEach { TestSession.assertShows(activity.findViewById(it)) }
        // The portrait navigation bar is hidden while the landscape one shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.daohang).visibility)
    }

    @Test
    fun theMenuRefuses1080pOnASpecification1PhoneAndSwitchesRoot() {
        TestSession.logIn("13800000002", "demo5678")
        val phone = tencentPhone("cai-demo1006")
        // Specification "1" is the case the menu refuses 1080P for.
        assertEquals("1", phone.specification)
        val activity = open(phone.userDeviceId, phone.specification)
        activity.waitForTheStream()
        // the first frame sets the root mode off once (two commands, 3 s apart)
        waitUntil("the root mode") { SPUtil.getInt(activity, "${phone.userDeviceId}IsRoot", -1) == 0 }

        val menu = activity.openMenu()
        listOf(R.id.Tv_1080p, R.id.Tv_720p, R.id.Tv_adapt, R.id.Tv_back_home, R.id.Tv_exit, R.id.Tv_restart,
            R.id.Tv_virtual_ey, R.id.Tv_voice, R.id.tv_root).forEach { TestSession.assertShows(menu.findViewById(it)) }
        // The root item's colour is recorded while root is off, for comparison after it is turned
        // on.
        val rootOff = menu.findViewById<View>(R.id.tv_root).shade()
        menu.findViewById<View>(R.id.Tv_1080p).performClick()
        assertEquals("该云机暂不支持1080P", ShadowToast.getTextOfLatestToast())
        // A refused 1080P tap only shows a toast and leaves the menu open.
        assertTrue(menu.isShowing)

        assertTrue(!menu.findViewById<View>(R.id.tv_root).isSelected)
        menu.findViewById<View>(R.id.tv_root).performClick()
        // The warning toast shows at once; the root mode is stored as 1 under "<id>IsRoot" only
        // after the commands are sent.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("风险提示"))
        waitUntil("the root mode on") { SPUtil.getInt(activity, "${phone.userDeviceId}IsRoot", -1) == 1 }
        // The menu is opened again, and the new dialog shows root as selected with a different
        // colour.
        val root = activity.openMenu().findViewById<View>(R.id.tv_root)
        assertTrue(root.isSelected)
        assertNotEquals(rootOff, root.shade())
    }
}
