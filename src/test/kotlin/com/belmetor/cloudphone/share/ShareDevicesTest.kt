/*
 * Drives the device-sharing form against BackendServer under Robolectric, with a freshly started
 * backend for each test. Each test logs the app in through Session, opens the form from the My tab
 * and taps through the form's refusals in the order the form checks them: phone, devices,
 * duration, agreement. The pick helper runs the device picker as its own activity and hands the
 * picker's result code and intent back to the form with receiveResult. The first test ends by
 * logging in as OTHER and reading the home cards. The second covers select-all toggling, sharing
 * to one's own number and an account without real-name verification.
 */
package com.belmetor.cloudphone.share

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.aliyun.dialog.LocationDialog
import com.belmetor.cloudphone.share.Session.DEMO
import com.belmetor.cloudphone.share.Session.DEMO_PASSWORD
import com.belmetor.cloudphone.share.Session.OTHER
import com.belmetor.cloudphone.share.Session.OTHER_PASSWORD
import com.belmetor.cloudphone.ui.view.activity.AuthorizationActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizationDeviceChooseActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.myTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Sharing devices to another phone from the My tab (AuthorizationActivity, AuthorizationDeviceChooseActivity). */
@RunWith(RobolectricTestRunner::class)
class ShareDevicesTest {
    /**
     * Each test starts from a freshly seeded backend, so shares made by one test never reach the
     * next; startBackend keeps retrying for up to 300_000 ms (five minutes) while another run
     * holds the port.
     */
    @Before
    fun startBackend() = Session.startBackend()

    /**
     * Stopping after every test frees the port for the next test's startBackend.
     */
    @After
    fun stopBackend() = BackendServer.stop()

    /** Opens the device picker of the form, lets [choose] work its list, and hands its result back to the form. */
    private fun AuthorizationActivity.pick(rows: Int, choose: AuthorizationDeviceChooseActivity.(RecyclerView) -> Unit) {
        // Tapping the device row starts the picker for a result.
        tap(R.id.lay_authorization_device)
        // The request intent is kept here so that the picker's result can be delivered against it
        // at the end.
        val asked = shadowOf(this).peekNextStartedActivityForResult().intent
        val picker = follow<AuthorizationDeviceChooseActivity>()
        val list = picker.findViewById<RecyclerView>(R.id.rv_auth_device)
        // The picker loads its devices from the backend, so the wait needs the exact row count; a
        // wrong count fails after the 20-second limit of waitUntil.
        list.waitForRows(rows)
        picker.choose(list)
        // The picker's confirm button has this id; the assertion checks that the tap finished the
        // picker, which is when its result code and intent are set.
        picker.tap(R.id.tv_increase_auth_duration)
        assertTrue(picker.isFinishing)
        // Delivers the finished picker's result to this form as if the picker had returned, so the
        // form can show the chosen count.
        shadowOf(this).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The form, as the My tab's link opens it. */
    private fun form() = myTab().get().apply { tap(R.id.ll_authorization) }.follow<AuthorizationActivity>()

    @Test
    fun shareFromTheMyTabAndTheReceiverSeesIt() {
        // DEMO shares cai-demo1004 to OTHER directly before the app is used, so OTHER ends up with
        // one share from here and one from the form.
        Session.call("api/instance/share/batchAuth", Session.token(DEMO, DEMO_PASSWORD),
            """{"instanceIds":["cai-demo1004"],"phone":"$OTHER","shareHours":"5"}""")
        // The app is logged in only after the direct call, so the form's requests carry DEMO's
        // token.
        Session.logIn(DEMO, DEMO_PASSWORD)
        val form = form()
        listOf(R.id.tv_authorization_records, R.id.tv_be_authorized, R.id.lay_authorization_device, R.id.iv_select, R.id.tv_authorization)
            .forEach { assertShows(form.findViewById(it)) }
        // With nothing filled in, the first refusal is the one about the missing phone.
        form.tap(R.id.tv_authorization)
        assertEquals("请输入授权手机号", toast())
        form.findViewById<EditText>(R.id.et_authorization_phone).setText(OTHER)
        form.tap(R.id.tv_authorization)
        assertEquals("请选择授权设备", toast())

        // DEMO's picker lists five devices; the first row's name, type, remaining share count and
        // remaining time come from the seeded data.
        form.pick(5) { list ->
            assertEquals("阿里云机-1", list.text(0, R.id.tv_name))
            assertEquals("[钻石 安卓12]", list.text(0, R.id.tv_type))
            assertEquals("剩余授权次数:3次", list.text(0, R.id.tv_auth_remaining_num))
            assertEquals("剩余时间: 29天23小时", list.text(0, R.id.tv_remaining_time))
            findViewById<EditText>(R.id.et_search).setText("腾讯")
            tap(R.id.btn_search)
            // The wait checks the first name as well as the count, so a stale list of the old rows
            // cannot satisfy it.
            Session.waitUntil { list.adapter?.itemCount == 2 && list.text(0, R.id.tv_name) == "腾讯云机-1" }
            assertEquals("剩余授权次数:2次", list.text(0, R.id.tv_auth_remaining_num))
            // Selecting row 1 and then row 0 chooses both filtered rows and the label turns to
            // 已全选; clicking row 0 again leaves one chosen, which is the result handed back.
            list.row(1).performClick()
            assertEquals("已选:1台", text(R.id.tv_selected_num))
            listOf(R.id.btn_search, R.id.tv_select_all, R.id.tv_increase_auth_duration).forEach { assertShows(findViewById(it)) }
            assertShows(list.row(1).findViewById(R.id.iv_select))
            assertEquals("全选", text(R.id.tv_select_all))
            list.row(0).performClick()
            assertEquals("已全选", text(R.id.tv_select_all))
            list.row(0).performClick()
            assertEquals("已选:1台", text(R.id.tv_selected_num))
        }
        assertEquals("已选1台", form.text(R.id.tv_choose_num))

        val duration = form.findViewById<EditText>(R.id.et_authorization_duration)
        form.tap(R.id.tv_authorization)
        // Both an empty duration and "0" get the same duration refusal.
        assertEquals("请设置授权时长", toast())
        duration.setText("0")
        form.tap(R.id.tv_authorization)
        assertEquals("请设置授权时长", toast())
        duration.setText("5")
        form.tap(R.id.tv_authorization)
        // The agreement tick is checked last; iv_select on the form is that tick.
        assertEquals("请阅读并确认授权协议", toast())
        form.tap(R.id.iv_select)
        form.tap(R.id.tv_authorization)
        // The share is sent asynchronously, so the test waits for the success toast; after that
        // the form has cleared the phone and hidden the choice count.
        Session.waitUntil { toast() == "授权成功" }
        assertEquals("", form.text(R.id.et_authorization_phone))
        assertEquals(View.GONE, form.findViewById<View>(R.id.tv_choose_num).visibility)

        // Logging in as OTHER replaces the stored token and user, so homeCards loads OTHER's home:
        // its own card first, then the two shared cards with their status.
        Session.logIn(OTHER, OTHER_PASSWORD)
        assertEquals(listOf("腾讯云机-3", "腾讯云机-1 被授权设备", "腾讯云机-2 被授权设备"), homeCards())
    }

    @Test
    fun selectAllAndTheRefusals() {
        // Phone, duration and agreement are all filled first, so the only thing left missing is
        // the device choice.
        Session.logIn(DEMO, DEMO_PASSWORD)
        val form = form()
        form.findViewById<EditText>(R.id.et_authorization_phone).setText(DEMO)
        form.findViewById<EditText>(R.id.et_authorization_duration).setText("5")
        form.tap(R.id.iv_select)
        form.pick(5) {
            // Select-all toggles: five chosen with 已全选, then zero with 全选 again.
            tap(R.id.tv_select_all)
            assertEquals("已选:5台", text(R.id.tv_selected_num))
            assertEquals("已全选", text(R.id.tv_select_all))
            tap(R.id.tv_select_all)
            assertEquals("已选:0台", text(R.id.tv_selected_num))
            assertEquals("全选", text(R.id.tv_select_all))
        }
        // Handing back zero devices hides the count, and the form refuses as if nothing had been
        // picked.
        assertEquals(View.GONE, form.findViewById<View>(R.id.tv_choose_num).visibility)
        form.tap(R.id.tv_authorization)
        assertEquals("请选择授权设备", toast())

        // the app sends its own phone number; the server refuses and the form keeps its input
        form.pick(5) { tap(R.id.tv_select_all) }
        assertEquals("已选5台", form.text(R.id.tv_choose_num))
        form.tap(R.id.tv_authorization)
        // No toast is asserted here; the test waits for the server's refusal text in the log lines
        // under the tag "Net".
        Session.waitUntil { ShadowLog.getLogsForTag("Net").any { "不能授权给自己" in it.msg } }
        assertEquals(DEMO, form.text(R.id.et_authorization_phone))

        // an account without real-name verification is sent to verify first
        Session.logIn(OTHER, OTHER_PASSWORD)
        // OTHER opens a fresh form; its picker holds a single device, hence pick(1).
        val other = form()
        other.findViewById<EditText>(R.id.et_authorization_phone).setText(DEMO)
        other.findViewById<EditText>(R.id.et_authorization_duration).setText("5")
        other.tap(R.id.iv_select)
        other.pick(1) { list -> list.row(0).performClick() }
        other.tap(R.id.tv_authorization)
        // Only the latest dialog's type and that it is showing are checked; no backend state is
        // asserted.
        assertTrue(ShadowDialog.getLatestDialog() is LocationDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
