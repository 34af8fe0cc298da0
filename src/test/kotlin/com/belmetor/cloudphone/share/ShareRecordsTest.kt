/*
 * Checks the sharing records of DEMO through the app, against the same backend that OTHER's side
 * is read from. Setup starts the backend, shares two devices to OTHER for 5 hours in one direct
 * call and logs the app in as DEMO, so every test begins with one receiving phone holding two
 * active shares. The records and manager helpers walk from the My tab to the list by phone and
 * into one phone's shares. Tests then cancel or extend shares through the manager screens and
 * their dialogs and compare the result both on screen and through sharesSeenByReceiver, which asks
 * the backend as OTHER. The last test reaches the by-device manager from a home card's function
 * sheet instead.
 */
package com.belmetor.cloudphone.share

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.share.Session.DEMO
import com.belmetor.cloudphone.share.Session.DEMO_PASSWORD
import com.belmetor.cloudphone.share.Session.OTHER
import com.belmetor.cloudphone.share.Session.OTHER_PASSWORD
import com.belmetor.cloudphone.ui.view.activity.AuthDeviceManagerActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizationActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizationManagerActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizationRecordsActivity
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.myTab
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The sharing records of the demo account, by receiving phone (AuthorizationRecordsActivity →
 * AuthorizationManagerActivity, from the My tab's sharing form) and by device (AuthDeviceManagerActivity,
 * from the home card's device sheet); cancelling a share and extending it (AuthAddTimeDialog), as the
 * receiving account then sees it.
 */
@RunWith(RobolectricTestRunner::class)
class ShareRecordsTest {
    /**
     * DEMO's backend token, fetched in setup for the direct share call.
     */
    private lateinit var demo: String

    /**
     * The two shares are made in a single batch before the app logs in, so the first screen each
     * test opens already lists them.
     */
    @Before
    fun shareTwoDevices() {
        Session.startBackend()
        demo = Session.token(DEMO, DEMO_PASSWORD)
        Session.call("api/instance/share/batchAuth", demo,
            """{"instanceIds":["acp-demo1001","cai-demo1004"],"phone":"$OTHER","shareHours":"5"}""")
        Session.logIn(DEMO, DEMO_PASSWORD)
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The records by receiving phone, as the sharing form of the My tab opens them. */
    private fun records() = myTab().get().apply { tap(R.id.ll_authorization) }.follow<AuthorizationActivity>()
        .apply { tap(R.id.tv_authorization_records) }.follow<AuthorizationRecordsActivity>()

    /** The shares to the receiving phone, as its row's "管理" opens them. */
    private fun manager(): AuthorizationManagerActivity {
        val records = records()
        // row(0) scrolls to the row and waits for it to load, so no separate row wait is needed;
        // the only phone with shares is OTHER, so row 0 is that phone.
        records.findViewById<RecyclerView>(R.id.rv_auth_record).row(0).findViewById<View>(R.id.tv_manager).performClick()
        // follow takes the activity type from the declared return type.
        return records.follow()
    }

    /** Each share the receiving account sees, newest first: "device status". */
    private fun sharesSeenByReceiver(): List<String> =
        Session.call("api/instance/share/myReceivedDevices", Session.token(OTHER, OTHER_PASSWORD))
            .jsonObject["records"]!!.jsonArray.map {
                "${it.jsonObject["instanceId"]!!.jsonPrimitive.content} ${it.jsonObject["status"]!!.jsonPrimitive.content}"
            }

    @Test
    fun byPhoneThenCancelAShare() {
        val records = records()
        val list = records.findViewById<RecyclerView>(R.id.rv_auth_record)
        // One row, since both setup shares went to the same phone.
        list.waitForRows(1)
        assertEquals(OTHER, list.text(0, R.id.tv_auth_phone))
        // The row's count reads 2/2 after the two-device setup share.
        assertEquals("2/2", list.text(0, R.id.tv_auth_num))
        assertShows(records.findViewById(R.id.btn_search))
        assertShows(list.row(0).findViewById(R.id.tv_manager))

        list.row(0).findViewById<View>(R.id.tv_manager).performClick()
        val manager = records.follow<AuthorizationManagerActivity>()
        val devices = manager.findViewById<RecyclerView>(R.id.rv_auth_manager_device)
        devices.waitForRows(2)
        assertEquals("被授权手机号:$OTHER", manager.text(R.id.tv_auth_phone))
        assertEquals("被授权设备ID：acp-demo1001", devices.text(0, R.id.tv_auth_device_id))
        assertEquals("授权中", devices.text(0, R.id.tv_auth_status))

        // Clicking a row selects it, and selection is what the cancel button acts on.
        devices.row(0).performClick()
        listOf(R.id.tv_select_all, R.id.tv_cancel_auth, R.id.tv_increase_auth_duration).forEach { assertShows(manager.findViewById(it)) }
        assertShows(devices.row(0).findViewById(R.id.iv_select))
        manager.tap(R.id.tv_cancel_auth)
        // dialog waits until the fragment's dialog is showing before returning it.
        val confirm = manager.dialog("BaseDialog")
        assertEquals("确定取消授权吗？", confirm.requireView().findViewById<TextView>(R.id.dialog_content).text)
        confirm.requireView().findViewById<View>(R.id.dialog_button_positive).performClick()

        // Two waits: first for the request's success toast, then for the reloaded list.
        Session.waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }
        // The cancelled share stays in the list at position 0 with a new status, so the count is
        // still 2.
        Session.waitUntil { devices.adapter?.itemCount == 2 && devices.text(0, R.id.tv_auth_status) == "已取消" }
        // A cancelled share shows no remaining time.
        assertEquals("剩余被授权时长：---", devices.text(0, R.id.tv_auth_remaining_duration))
        assertEquals("授权中", devices.text(1, R.id.tv_auth_status))
        // Asked as OTHER, newest first: the untouched cai-demo1004 reads status 1 and the
        // cancelled acp-demo1001 reads status 3.
        assertEquals(listOf("cai-demo1004 1", "acp-demo1001 3"), sharesSeenByReceiver())
    }

    @Test
    fun extendAllActiveSharesOfAPhone() {
        val manager = manager()
        val devices = manager.findViewById<RecyclerView>(R.id.rv_auth_manager_device)
        devices.waitForRows(2)
        // The setup share ran for 5 hours and a little time has passed, so the remaining time
        // starts with 4 hours; startsWith ignores the minutes that vary.
        assertTrue(devices.text(0, R.id.tv_auth_remaining_duration).startsWith("剩余被授权时长：4小时"))

        manager.tap(R.id.tv_select_all)
        assertEquals("已全选", manager.text(R.id.tv_select_all))
        manager.tap(R.id.tv_increase_auth_duration)
        // The dialog's views are looked up through its Dialog, as the fields below do.
        val dialog = manager.dialog("AuthAddTimeDialog")
        val input = dialog.dialog!!.findViewById<EditText>(R.id.et_input)
        val confirm = dialog.dialog!!.findViewById<View>(R.id.tv_confirm)
        listOf(R.id.iv_clear, R.id.tv_cancel, R.id.tv_confirm).forEach { assertShows(dialog.dialog!!.findViewById(it)) }
        // An empty input and "0" both get the duration refusal, and the dialog stays open after
        // each.
        confirm.performClick()
        assertEquals("请输入授权时长", ShadowToast.getTextOfLatestToast())
        input.setText("0")
        confirm.performClick()
        assertEquals("请输入授权时长", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.dialog!!.isShowing)

        // Adding 24 hours to about 4 hours left gives 28 hours, shown as 1 day 4 hours on both
        // selected rows.
        input.setText("24")
        confirm.performClick()
        Session.waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }
        // The wait is on row 1 and row 0 is then asserted, so the extension must reach every
        // selected share.
        Session.waitUntil { devices.adapter?.itemCount == 2 && devices.text(1, R.id.tv_auth_remaining_duration).startsWith("剩余被授权时长：1天4小时") }
        assertTrue(devices.text(0, R.id.tv_auth_remaining_duration).startsWith("剩余被授权时长：1天4小时"))
        // After the extension the label reads 全选 again.
        assertEquals("全选", manager.text(R.id.tv_select_all))
    }

    @Test
    fun nothingChosenIsRefused() {
        val manager = manager()
        val devices = manager.findViewById<RecyclerView>(R.id.rv_auth_manager_device)
        devices.waitForRows(2)

        // With nothing selected, cancel and extend both give the same refusal toast and open no
        // dialog.
        manager.tap(R.id.tv_cancel_auth)
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
        manager.tap(R.id.tv_increase_auth_duration)
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
        // Idling the main looper lets any pending fragment transaction run, so the null checks
        // below cannot miss a dialog that was still on its way.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.supportFragmentManager.findFragmentByTag("BaseDialog"))
        assertNull(manager.supportFragmentManager.findFragmentByTag("AuthAddTimeDialog"))

        // a cancelled share can no longer be chosen
        devices.row(0).performClick()
        manager.tap(R.id.tv_cancel_auth)
        manager.dialog("BaseDialog").requireView().findViewById<View>(R.id.dialog_button_positive).performClick()
        // The cancelled row stays at position 0 with its new status.
        Session.waitUntil { devices.adapter?.itemCount == 2 && devices.text(0, R.id.tv_auth_status) == "已取消" }
        // Clicking the cancelled row selects nothing, so extending is refused as if no device were
        // chosen.
        devices.row(0).performClick()
        manager.tap(R.id.tv_increase_auth_duration)
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchWithoutMatchShowsTheEmptyView() {
        val records = records()
        val list = records.findViewById<RecyclerView>(R.id.rv_auth_record)
        list.waitForRows(1)
        // Both accounts' numbers begin with 138, so "139" matches no record.
        records.findViewById<EditText>(R.id.editText).setText("139")
        records.tap(R.id.btn_search)
        val empty = records.findViewById<View>(R.id.ll_empty)
        // The empty view is the signal that the search answer has arrived; the adapter then holds
        // no rows.
        Session.waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun byDeviceFromItsSheetThenCancel() {
        // The home screen is started directly; the pager's first page holds the device cards.
        val main = start(MainActivity::class.java)
        val cards = main.findViewById<ViewPager2>(R.id.viewPager2)
        Session.waitUntil { (cards.adapter?.itemCount ?: 0) > 1 }
        // The first card is a device shared in setup, so it carries the sharing status.
        val card = (cards.getChildAt(0) as RecyclerView).row(0)
        assertEquals("阿里云机-1", card.findViewById<TextView>(R.id.tv_device_name).text)
        assertEquals("授权中", card.findViewById<TextView>(R.id.tv_auth_status).text)
        // The card's info icon opens the BottomSheet dialog, whose fifth function opens the
        // by-device manager.
        card.findViewById<View>(R.id.iv_info).performClick()
        val functions = main.dialog("BottomSheet").requireView().findViewById<RecyclerView>(R.id.rv_function)
        functions.waitForRows(5)
        functions.row(4).findViewById<View>(R.id.item).performClick()
        val manager = main.follow<AuthDeviceManagerActivity>()
        val shares = manager.findViewById<RecyclerView>(R.id.rv_auth_manager_device)
        shares.waitForRows(1)
        // On this screen the header id holds the device ID and the rows' tv_auth_phone holds the
        // receiving phone, the other way round from the by-phone screen.
        assertEquals("被授权设备ID:acp-demo1001", manager.text(R.id.tv_auth_phone))
        assertEquals("被授权手机号：$OTHER", shares.text(0, R.id.tv_auth_phone))
        assertEquals("授权中", shares.text(0, R.id.tv_auth_status))
        assertShows(shares.row(0).findViewById(R.id.iv_select))

        manager.tap(R.id.tv_select_all)
        manager.tap(R.id.tv_cancel_auth)
        manager.dialog("BaseDialog").requireView().findViewById<View>(R.id.dialog_button_positive).performClick()

        // Only this device's single share is listed, and it stays in the list after cancelling.
        Session.waitUntil { shares.adapter?.itemCount == 1 && shares.text(0, R.id.tv_auth_status) == "已取消" }
        // The receiver sees the same two statuses as after cancelling through the by-phone screen.
        assertEquals(listOf("cai-demo1004 1", "acp-demo1001 3"), sharesSeenByReceiver())
    }
}
