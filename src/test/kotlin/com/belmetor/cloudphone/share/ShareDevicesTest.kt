package com.belmetor.cloudphone.share

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.http.model.AuthChooseDeviceModel
import com.belmetor.cloudphone.share.Session.DEMO
import com.belmetor.cloudphone.share.Session.DEMO_PASSWORD
import com.belmetor.cloudphone.share.Session.OTHER
import com.belmetor.cloudphone.ui.view.activity.AuthorizationDeviceChooseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J27: choosing the devices to share (AuthorizationDeviceChooseActivity). */
@RunWith(RobolectricTestRunner::class)
class ShareDevicesTest {
    @Before
    fun logIn() {
        Session.startBackend()
        Session.logIn(DEMO, DEMO_PASSWORD)
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun searchChooseAndHandBack() {
        Session.call("api/instance/share/batchAuth", Session.token(DEMO, DEMO_PASSWORD),
            """{"instanceIds":["cai-demo1004"],"phone":"$OTHER","shareHours":"5"}""")
        val picker = start(AuthorizationDeviceChooseActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rv_auth_device)
        list.waitForRows(5)
        assertEquals("阿里云机-1", list.text(0, R.id.tv_name))
        assertEquals("[钻石 安卓12]", list.text(0, R.id.tv_type))
        assertEquals("剩余授权次数:3次", list.text(0, R.id.tv_auth_remaining_num))
        assertEquals("剩余时间: 29天23小时", list.text(0, R.id.tv_remaining_time))

        picker.findViewById<EditText>(R.id.et_search).setText("腾讯")
        picker.tap(R.id.btn_search)
        Session.waitUntil { list.adapter?.itemCount == 2 && list.text(0, R.id.tv_name) == "腾讯云机-1" }
        assertEquals("剩余授权次数:2次", list.text(0, R.id.tv_auth_remaining_num))

        list.row(1).performClick()
        assertEquals("已选:1台", picker.text(R.id.tv_selected_num))
        assertEquals("全选", picker.text(R.id.tv_select_all))
        list.row(0).performClick()
        assertEquals("已选:2台", picker.text(R.id.tv_selected_num))
        assertEquals("已全选", picker.text(R.id.tv_select_all))
        list.row(0).performClick()
        assertEquals("已选:1台", picker.text(R.id.tv_selected_num))

        picker.tap(R.id.tv_increase_auth_duration)
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val chosen = result.resultIntent.getParcelableArrayListExtra<AuthChooseDeviceModel>("selectedDeviceList")!!
        assertEquals(listOf("cai-demo1005"), chosen.map { it.userDeviceId })
        assertEquals(true, picker.isFinishing)
    }

    @Test
    fun selectAllTogglesEveryDevice() {
        val picker = start(AuthorizationDeviceChooseActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.rv_auth_device)
        list.waitForRows(5)
        picker.tap(R.id.tv_select_all)
        assertEquals("已选:5台", picker.text(R.id.tv_selected_num))
        assertEquals("已全选", picker.text(R.id.tv_select_all))
        picker.tap(R.id.tv_select_all)
        assertEquals("已选:0台", picker.text(R.id.tv_selected_num))
        assertEquals("全选", picker.text(R.id.tv_select_all))

        picker.tap(R.id.tv_increase_auth_duration)
        val chosen = shadowOf(picker).resultIntent.getParcelableArrayListExtra<AuthChooseDeviceModel>("selectedDeviceList")!!
        assertEquals(0, chosen.size)
    }
}
