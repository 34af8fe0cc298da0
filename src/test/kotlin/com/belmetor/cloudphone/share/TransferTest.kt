/*
 * Drives the device-transfer form and its record screens against a freshly started backend under
 * Robolectric. The pick helper works like the sharing picker: it taps the device row, lets the
 * test work the picker's list, confirms and hands the result back to the form with receiveResult.
 * The main test transfers one device from DEMO to OTHER and checks that the device leaves DEMO's
 * home, shows up on OTHER's home and appears in both accounts' records. The other tests search the
 * out records after a direct transfer call and check the verification dialog for an account
 * without real-name verification.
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
import com.belmetor.cloudphone.ui.view.activity.TransferActivity
import com.belmetor.cloudphone.ui.view.activity.TransferDeviceChooseActivity
import com.belmetor.cloudphone.ui.view.activity.TransferInRecordActivity
import com.belmetor.cloudphone.ui.view.activity.TransferOutRecordActivity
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
import org.robolectric.shadows.ShadowToast

/**
 * Transferring devices to another account from the My tab (TransferActivity,
 * TransferDeviceChooseActivity), and the transfer-out and transfer-in records of both accounts.
 */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    @Before
    fun startBackend() = Session.startBackend()

    @After
    fun stopBackend() = BackendServer.stop()

    /** Opens the device picker of the form, lets [choose] work its list, and hands its result back to the form. */
    private fun TransferActivity.pick(choose: TransferDeviceChooseActivity.(RecyclerView) -> Unit) {
        // The request intent is kept so that the picker's result can be delivered against it.
        tap(R.id.lay_transfer_device)
        val asked = shadowOf(this).peekNextStartedActivityForResult().intent
        val picker = follow<TransferDeviceChooseActivity>()
        // The helper does not wait for rows; each test's choose waits for its own count.
        picker.choose(picker.findViewById(R.id.rv_auth_device))
        // The picker's confirm button has this id.
        picker.tap(R.id.tv_increase_auth_duration)
        shadowOf(this).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The form, as the My tab's link opens it. */
    private fun form() = myTab().get().apply { tap(R.id.ll_transfer) }.follow<TransferActivity>()

    /** The transfer-out records, as the form's "转移记录" opens them. */
    private fun outRecords() = form().apply { tap(R.id.tv_right) }
        .follow<TransferOutRecordActivity>()

    @Test
    fun transferFromTheMyTabAndTheDeviceMoves() {
        Session.logIn(DEMO, DEMO_PASSWORD)
        val form = form()
        // The form asks for no duration; its refusals run phone, devices, agreement.
        listOf(R.id.lay_transfer_device, R.id.iv_select, R.id.tv_transfer).forEach { assertShows(form.findViewById(it)) }
        form.tap(R.id.tv_transfer)
        assertEquals("请输入接收方手机号", toast())
        form.findViewById<EditText>(R.id.et_transfer_phone).setText(OTHER)
        form.tap(R.id.tv_transfer)
        assertEquals("请选择转移设备", toast())

        form.pick { list ->
            list.waitForRows(5)
            // Transfer rows hide the remaining share count that the sharing picker shows.
            assertEquals("腾讯云机-2", list.text(4, R.id.tv_name))
            assertEquals("[王者 安卓13]", list.text(4, R.id.tv_type))
            assertEquals(View.GONE, list.row(4).findViewById<View>(R.id.tv_auth_remaining_num).visibility)
            // Select-all chooses all five; deselecting row 2 leaves four and turns the label back
            // to 全选.
            tap(R.id.tv_select_all)
            assertEquals("已选:5台", text(R.id.tv_selected_num))
            list.row(2).performClick()
            assertEquals("已选:4台", text(R.id.tv_selected_num))
            assertEquals("全选", text(R.id.tv_select_all))
            // a new search drops the choice
            findViewById<EditText>(R.id.et_search).setText("阿里")
            tap(R.id.btn_search)
            // Searching 阿里 leaves three rows and zero chosen; row 1 is 阿里云机-2.
            Session.waitUntil { list.adapter?.itemCount == 3 }
            assertEquals("已选:0台", text(R.id.tv_selected_num))
            list.row(1).performClick()
        }
        assertEquals("已选1台", form.text(R.id.tv_choose_num))
        form.tap(R.id.tv_transfer)
        assertEquals("请阅读并确认转移协议", toast())
        form.tap(R.id.iv_select)
        form.tap(R.id.tv_transfer)
        // The transfer is sent asynchronously; after the success toast the form has cleared the
        // phone and hidden the choice count.
        Session.waitUntil { toast() == "转移成功" }
        assertEquals("", form.text(R.id.et_transfer_phone))
        assertEquals(View.GONE, form.findViewById<View>(R.id.tv_choose_num).visibility)
        // DEMO's home has lost 阿里云机-2, the device chosen above.
        assertEquals(listOf("阿里云机-1", "阿里云机-3", "腾讯云机-1", "腾讯云机-2"), homeCards())

        form.tap(R.id.tv_right)
        val out = form.follow<TransferOutRecordActivity>()
        val outList = out.findViewById<RecyclerView>(R.id.rv_auth_record)
        outList.waitForRows(1)
        assertEquals("接收方手机号：$OTHER", outList.text(0, R.id.tv_receiver_phone))
        // The out record names acp-demo1002, the ID of the device that moved.
        assertEquals("转移设备ID：acp-demo1002", outList.text(0, R.id.tv_transfer_device))
        assertEquals("转入记录", out.text(R.id.tv_right))
        // On the out-records screen tv_right leads to the in records, which are empty for DEMO.
        out.tap(R.id.tv_right)
        val noneIn = out.follow<TransferInRecordActivity>()
        Session.waitUntil { noneIn.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals("暂无转移记录", noneIn.text(R.id.tv_empty))

        // OTHER now has its own 腾讯云机-3 and the moved 阿里云机-2.
        Session.logIn(OTHER, OTHER_PASSWORD)
        assertEquals(listOf("阿里云机-2", "腾讯云机-3"), homeCards())
        val into = outRecords().apply { tap(R.id.tv_right) }.follow<TransferInRecordActivity>()
        val inList = into.findViewById<RecyclerView>(R.id.rv_auth_record)
        inList.waitForRows(1)
        assertEquals("转出方手机号：$DEMO", inList.text(0, R.id.tv_receiver_phone))
        assertEquals("转移设备ID：acp-demo1002", inList.text(0, R.id.tv_transfer_device))
        // On the in-records screen tv_right finishes the screen.
        into.tap(R.id.tv_right)
        assertEquals(true, into.isFinishing)
    }

    @Test
    fun searchTheOutRecordsByPhone() {
        // The transfer is made directly, so the app only needs to show its record.
        Session.call("api/instance/transfer/execute", Session.token(DEMO, DEMO_PASSWORD),
            """{"instanceIds":["acp-demo1002"],"phone":"$OTHER"}""")
        Session.logIn(DEMO, DEMO_PASSWORD)
        val out = outRecords()
        val list = out.findViewById<RecyclerView>(R.id.rv_auth_record)
        list.waitForRows(1)
        // Both accounts' numbers begin with 138, so "139" matches no record.
        out.findViewById<EditText>(R.id.editText).setText("139")
        out.tap(R.id.btn_search)
        Session.waitUntil { out.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun anAccountWithoutRealNameIsSentToVerify() {
        Session.logIn(OTHER, OTHER_PASSWORD)
        val form = form()
        form.findViewById<EditText>(R.id.et_transfer_phone).setText(DEMO)
        form.tap(R.id.iv_select)
        // OTHER's picker holds a single device, which is chosen here.
        form.pick { list -> list.waitForRows(1); list.row(0).performClick() }
        form.tap(R.id.tv_transfer)
        // Only the latest dialog's type is checked; no transfer request is asserted.
        assertTrue(ShadowDialog.getLatestDialog() is LocationDialog)
    }
}
