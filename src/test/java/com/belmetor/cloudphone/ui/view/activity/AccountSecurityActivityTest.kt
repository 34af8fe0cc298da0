package com.belmetor.cloudphone.ui.view.activity

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J9: the account security screen of the My tab: what it shows, where its rows lead, deleting the account. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityActivityTest {

    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun showsTheAccountAndOpensItsScreens() {
        TestSession.logIn()
        val security = start<AccountSecurityActivity>()
        assertEquals(TestSession.DEMO_PHONE, security.findViewById<TextView>(R.id.phone).text.toString())
        assertEquals("修改密码", security.findViewById<TextView>(R.id.tv_set_password).text.toString())
        assertEquals("已实名", security.findViewById<TextView>(R.id.tv_real_name_auth).text.toString())
        security.findViewById<View>(R.id.constraintLayout3).performClick()
        security.follow<RebindingActivity>()
        security.findViewById<View>(R.id.layout_password).performClick()
        security.follow<ReviseActivity>()
        security.findViewById<View>(R.id.constraintLayout4).performClick()
        security.follow<RealNameAuthActivity>()
    }

    @Test
    fun deletingTheAccountEndsTheSession() {
        TestSession.logIn("13800000002", "demo5678")
        val security = start<AccountSecurityActivity>()
        security.findViewById<View>(R.id.constraint5).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.waitUntil("the account to be deleted") { security.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertNull(KV.getUserInfo())
        assertEquals("", SPUtil.getString(MyApplication.application, "token", null))
    }
}
