package com.belmetor.cloudphone.ui.view.activity

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.SheetTesting.drag
import com.belmetor.cloudphone.ui.view.SheetTesting.homeTab
import com.belmetor.cloudphone.ui.view.SheetTesting.rows
import com.belmetor.cloudphone.utils.SPUtil
import com.drake.net.Post
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The My tab's account header and its account security screen: what they show, deleting the account. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityActivityTest {

    @Before
    fun startBackend() = BackendServer.start()

    @After
    fun stopBackend() = BackendServer.stop()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The phones [rv] of the home tab lists (its last row is the "add a phone" card). */
    private fun names(rv: RecyclerView) = rows(rv).dropLast(1).map { it.text(R.id.tv_device_name) }

    /** Opens the home tab, switches it to the list and waits for [phones] there (names, in order); returns the list. */
    private fun homeList(phones: List<String>): RecyclerView {
        val ui = homeTab(Robolectric.buildActivity(MainActivity::class.java).setup().visible().get())
        TestSession.waitUntil("the phones") { names(ui.viewPager2.getChildAt(0) as RecyclerView).isNotEmpty() }
        ui.imageView4.performClick()
        TestSession.waitUntil("the phones $phones") { ui.recycler.findViewHolderForAdapterPosition(phones.size) != null && names(ui.recycler) == phones }
        return ui.recycler
    }

    @Test
    @Config(qualifiers = "h3000dp") // room for the list rows
    fun showsTheAccountAndDeletingItEndsTheSession() {
        // the demo account lends two phones to this one, whose home list puts the second of them before the first
        TestSession.logIn()
        runBlocking {
            Post<String>("api/instance/share/batchAuth") {
                json("phone" to "13800000002", "shareHours" to 24, "instanceIds" to listOf("acp-demo1001", "acp-demo1002"))
            }.await()
        }
        TestSession.logIn("13800000002", "demo5678")
        val list = homeList(listOf("腾讯云机-3", "阿里云机-1", "阿里云机-2"))
        drag(list, 1, 2)
        assertEquals(listOf("腾讯云机-3", "阿里云机-2", "阿里云机-1"), names(list))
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
        assertTrue(ShadowToast.showedToast("操作成功")) // the home list's requests may end later in "登录已失效"
        assertNull(KV.getUserInfo())
        assertEquals("", SPUtil.getString(MyApplication.application, "token", null))
        main.pause().resume()
        assertEquals("点击登录", tab.text(R.id.mub))
        // the order given here is gone with the account: the next account's phones come in the server's order
        TestSession.logIn()
        homeList(listOf("阿里云机-1", "阿里云机-2", "阿里云机-3", "腾讯云机-1", "腾讯云机-2"))
    }
}
