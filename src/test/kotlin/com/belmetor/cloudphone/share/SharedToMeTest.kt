/*
 * Checks the list of devices shared to the logged-in account, opened from the sharing form's 被授权
 * link against a freshly started backend. The first test sets up shares directly as DEMO (two
 * shares, then one cancelled by its share id) and reads OTHER's list. The second shows the empty
 * view for DEMO, to whom nothing is shared.
 */
package com.belmetor.cloudphone.share

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.share.Session.DEMO
import com.belmetor.cloudphone.share.Session.DEMO_PASSWORD
import com.belmetor.cloudphone.share.Session.OTHER
import com.belmetor.cloudphone.share.Session.OTHER_PASSWORD
import com.belmetor.cloudphone.ui.view.activity.AuthorizationActivity
import com.belmetor.cloudphone.ui.view.activity.AuthorizedRecordActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.myTab
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The devices another account shared to me (AuthorizedRecordActivity, from the sharing form's "被授权"), as the receiver sees them. */
@RunWith(RobolectricTestRunner::class)
class SharedToMeTest {
    @Before
    fun startBackend() = Session.startBackend()

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * The screen is reached as a user would: My tab, sharing form, then its 被授权 link.
     */
    private fun open() = myTab().get().apply { tap(R.id.ll_authorization) }.follow<AuthorizationActivity>()
        .apply { tap(R.id.tv_be_authorized) }.follow<AuthorizedRecordActivity>()

    @Test
    fun theReceiverSeesTheDevicesSharedToIt() {
        val demo = Session.token(DEMO, DEMO_PASSWORD)
        Session.call("api/instance/share/batchAuth", demo,
            """{"instanceIds":["acp-demo1001","cai-demo1004"],"phone":"$OTHER","shareHours":"5"}""")
        // acp-demo1001 has just one share, so the first entry holds the share id to cancel.
        val shareId = Session.call("api/instance/share/deviceAuthUsers", demo, """{"instanceId":"acp-demo1001"}""")
            .jsonArray[0].jsonObject["shareId"]!!.jsonPrimitive.content
        Session.call("api/instance/share/cancelAuthById", demo, """{"shareIds":["$shareId"]}""")
        // The app logs in only after setup, as the receiver.
        Session.logIn(OTHER, OTHER_PASSWORD)

        val list = open().findViewById<RecyclerView>(R.id.rv_be_authorized)
        list.waitForRows(2)

        // newest first: the active share, then the cancelled one
        assertEquals("被授权设备ID：cai-demo1004", list.text(0, R.id.tv_auth_device_id))
        assertEquals("授权中", list.text(0, R.id.tv_auth_status))
        assertEquals("被授权设备ID：acp-demo1001", list.text(1, R.id.tv_auth_device_id))
        assertEquals("已取消", list.text(1, R.id.tv_auth_status))
        // A cancelled share shows no remaining time.
        assertEquals("剩余被授权时长：---", list.text(1, R.id.tv_auth_remaining_duration))
        // The receiver's rows cannot be selected; the tick icon is hidden.
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.iv_select).visibility)
    }

    @Test
    fun nothingSharedShowsTheEmptyView() {
        // In a fresh backend nothing is shared to DEMO.
        Session.logIn(DEMO, DEMO_PASSWORD)
        val screen = open()
        Session.waitUntil { screen.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rv_be_authorized).adapter!!.itemCount)
    }
}
