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

/** J9: the My tab's account header and its account security screen: what they show, deleting the account. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityActivityTest {

    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheAccountAndDeletingItEndsTheSession() {
        TestSession.logIn("13800000002", "demo5678")
        val main = myTab()
        val tab = main.get().window.decorView
        assertEquals("13800000002", tab.text(R.id.mub))
        assertEquals("未实名", tab.text(R.id.textView7))
        tab.findViewById<View>(R.id.mub).performClick()
        val security = main.get().follow<AccountSecurityActivity>()
        val screen = security.window.decorView
        assertEquals("13800000002", screen.text(R.id.phone))
        assertEquals("修改密码", screen.text(R.id.tv_set_password))
        assertEquals("未实名", screen.text(R.id.tv_real_name_auth))
        security.findViewById<View>(R.id.constraint5).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.waitUntil("the account to be deleted") { security.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
        assertNull(KV.getUserInfo())
        assertEquals("", SPUtil.getString(MyApplication.application, "token", null))
        main.pause().resume()
        assertEquals("点击登录", tab.text(R.id.mub))
    }
}
