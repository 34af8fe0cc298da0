package com.belmetor.cloudphone.share

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.http.model.TransferChooseDeviceModel
import com.belmetor.cloudphone.share.Session.DEMO
import com.belmetor.cloudphone.share.Session.DEMO_PASSWORD
import com.belmetor.cloudphone.share.Session.OTHER
import com.belmetor.cloudphone.share.Session.OTHER_PASSWORD
import com.belmetor.cloudphone.ui.view.activity.TransferDeviceChooseActivity
import com.belmetor.cloudphone.ui.view.activity.TransferInRecordActivity
import com.belmetor.cloudphone.ui.view.activity.TransferOutRecordActivity
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J30: choosing the devices to transfer (TransferDeviceChooseActivity), and the transfer-out and
 * transfer-in records (TransferOutRecordActivity, TransferInRecordActivity) of both accounts.
 */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    @Before
    fun startBackend() = Session.startBackend()

    @After
    fun stopBackend() = BackendServer.stop()

    /** The devices on the home list of [phone]. */
    private fun homeList(phone: String, password: String): List<String> =
        Session.call("fengzhushou/unityDeviceList", Session.token(phone, password)).jsonArray
            .map { it.jsonObject["userDeviceId"]!!.jsonPrimitive.content }

    @Test
    fun chooseDevicesToTransfer() {
        Session.logIn(DEMO, DEMO_PASSWORD)
        val picker = start(TransferDeviceChooseActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rv_auth_device)
        list.waitForRows(5)
        assertEquals("腾讯云机-2", list.text(4, R.id.tv_name))
        assertEquals("[王者 安卓13]", list.text(4, R.id.tv_type))
        assertEquals(View.GONE, list.row(4).findViewById<View>(R.id.tv_auth_remaining_num).visibility)

        picker.tap(R.id.tv_select_all)
        assertEquals("已选:5台", picker.text(R.id.tv_selected_num))
        list.row(2).performClick()
        assertEquals("已选:4台", picker.text(R.id.tv_selected_num))
        assertEquals("全选", picker.text(R.id.tv_select_all))

        // a new search drops the choice
        picker.findViewById<EditText>(R.id.et_search).setText("阿里")
        picker.tap(R.id.btn_search)
        Session.waitUntil { list.adapter?.itemCount == 3 }
        assertEquals("已选:0台", picker.text(R.id.tv_selected_num))
        list.row(1).performClick()

        picker.tap(R.id.tv_increase_auth_duration)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val chosen = shadowOf(picker).resultIntent
            .getParcelableArrayListExtra<TransferChooseDeviceModel>("selectedDeviceList")!!
        assertEquals(listOf("acp-demo1002"), chosen.map { it.instanceId })
    }

    @Test
    fun outRecordsOfTheSenderAndInRecordsOfTheReceiver() {
        Session.call("api/instance/transfer/execute", Session.token(DEMO, DEMO_PASSWORD),
            """{"instanceIds":["acp-demo1002"],"phone":"$OTHER"}""")
        assertEquals(false, "acp-demo1002" in homeList(DEMO, DEMO_PASSWORD))
        assertEquals(true, "acp-demo1002" in homeList(OTHER, OTHER_PASSWORD))

        Session.logIn(DEMO, DEMO_PASSWORD)
        val out = start(TransferOutRecordActivity::class.java)
        val outList = out.findViewById<RecyclerView>(R.id.rv_auth_record)
        outList.waitForRows(1)
        assertEquals("接收方手机号：$OTHER", outList.text(0, R.id.tv_receiver_phone))
        assertEquals("转移设备ID：acp-demo1002", outList.text(0, R.id.tv_transfer_device))
        assertEquals("转入记录", out.text(R.id.tv_right))
        out.tap(R.id.tv_right)
        assertEquals(TransferInRecordActivity::class.java.name,
            shadowOf(out).nextStartedActivity.component!!.className)

        val noneIn = start(TransferInRecordActivity::class.java)
        Session.waitUntil { noneIn.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals("暂无转移记录", noneIn.text(R.id.tv_empty))

        Session.logIn(OTHER, OTHER_PASSWORD)
        val into = start(TransferInRecordActivity::class.java)
        val inList = into.findViewById<RecyclerView>(R.id.rv_auth_record)
        inList.waitForRows(1)
        assertEquals("转出方手机号：$DEMO", inList.text(0, R.id.tv_receiver_phone))
        assertEquals("转移设备ID：acp-demo1002", inList.text(0, R.id.tv_transfer_device))
        into.tap(R.id.tv_right)
        assertEquals(true, into.isFinishing)
    }

    @Test
    fun searchTheOutRecordsByPhone() {
        Session.call("api/instance/transfer/execute", Session.token(DEMO, DEMO_PASSWORD),
            """{"instanceIds":["acp-demo1002"],"phone":"$OTHER"}""")
        Session.logIn(DEMO, DEMO_PASSWORD)
        val out = start(TransferOutRecordActivity::class.java)
        val list = out.findViewById<RecyclerView>(R.id.rv_auth_record)
        list.waitForRows(1)
        out.findViewById<EditText>(R.id.editText).setText("139")
        out.tap(R.id.btn_search)
        Session.waitUntil { out.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }
}
