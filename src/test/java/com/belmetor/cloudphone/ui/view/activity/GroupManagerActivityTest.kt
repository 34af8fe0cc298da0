/*
 * Opens the group manager from the home tab's group popup and checks creating, renaming and
 * deleting groups, plus the refusals for an empty name and for the built-in group. start waits for
 * the phones on the home tab, opens the popup, taps its manage entry and waits for the three
 * starting groups. The add button opens a CommonDialog, which confirmDialog fills in and confirms.
 * After tv_right is tapped and a row is chosen, the same add button renames that group and
 * iv_right deletes it.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import com.belmetor.cloudphone.ui.view.SheetTesting.idle
import com.belmetor.cloudphone.ui.view.SheetTesting.rows
import com.belmetor.cloudphone.ui.view.SheetTesting.waitFor
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Managing groups: GroupManagerActivity, opened from the home tab's group popup. */
@RunWith(RobolectricTestRunner::class)
class GroupManagerActivityTest {

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Extension helpers, so each test reads the rows and group names of the activity it was given.
     */
    private fun GroupManagerActivity.rows() = rows(findViewById(R.id.rv_group))

    private fun GroupManagerActivity.names() = rows().map { it.findViewById<TextView>(R.id.tv_group_name).text.toString() }

    /** Types [name] into the open CommonDialog, if given, and confirms it. */
    private fun GroupManagerActivity.confirmDialog(name: String? = null) {
        idle()
        val dialog = supportFragmentManager.findFragmentByTag("BaseDialog") as CommonDialog
        // Only null skips the field; an empty string is still typed, and the refusal test relies
        // on that.
        if (name != null) dialog.requireView().findViewById<EditText>(R.id.dialog_edit_content).setText(name)
        dialog.requireView().findViewById<TextView>(R.id.dialog_button_positive).performClick()
        idle()
    }

    /** Opens the app's home tab, then its group popup ("我的设备") and the popup's "管理". */
    private fun start(): GroupManagerActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // This is a lambda rather than a value, because the fragment and its view may not exist
        // yet; each call looks them up again and returns null until they do.
        val home = { main.supportFragmentManager.fragments.firstOrNull { it is MainFragment }?.view?.let { FragmentDeviceBinding.bind(it.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0)) } }
        // More than one page in the home pager counts as the phones having loaded.
        waitFor("the phones on the home tab") { (home()?.viewPager2?.adapter?.itemCount ?: 0) > 1 }
        home()!!.ConMydevice.performClick()
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.tv_manager).performClick()
        val activity = main.follow<GroupManagerActivity>()
        waitFor("the group list") { activity.names() == listOf("系统分组", "工作", "游戏") }
        return activity
    }

    @Test
    fun createRenameAndDeleteAGroup() {
        val activity = start()

        activity.findViewById<TextView>(R.id.tv_add_group).performClick()
        activity.confirmDialog("测试组")
        waitFor("the new group") { activity.names() == listOf("系统分组", "工作", "游戏", "测试组") }

        activity.findViewById<TextView>(R.id.tv_right).performClick()
        // Row 3 is the group just created, the fourth in the list.
        activity.rows()[3].performClick()
        // Scrolling to row 3 and letting layout run creates its view holder, so
        // findViewHolderForAdapterPosition does not return null.
        val list = activity.findViewById<RecyclerView>(R.id.rv_group).apply { scrollToPosition(3) }
        idle()
        TestSession.assertShows(list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById(R.id.ib_select_group))
        // Compares the drawable constant states of rows 2 and 3; if they differ, the chosen row
        // draws a different image from an unchosen one.
        val (other, chosen) = activity.rows().slice(2..3).map { it.findViewById<ImageButton>(R.id.ib_select_group).drawable.current.constantState }
        assertNotEquals("the chosen group looks chosen", other, chosen)
        // With a group chosen, the add button renames it instead of creating a group, so the
        // fourth name changes and the count stays at four.
        activity.findViewById<TextView>(R.id.tv_add_group).performClick()
        activity.confirmDialog("直播组")
        waitFor("the renamed group") { activity.names() == listOf("系统分组", "工作", "游戏", "直播组") }

        activity.findViewById<TextView>(R.id.tv_right).performClick()
        // Row 1 is the second group; once it is deleted, the later names move up.
        activity.rows()[1].performClick()
        activity.findViewById<View>(R.id.iv_right).performClick()
        activity.confirmDialog()
        waitFor("the group deleted") { activity.names() == listOf("系统分组", "游戏", "直播组") }
    }

    @Test
    fun anEmptyGroupNameAndRenamingTheBuiltInGroupAreRefused() {
        val activity = start()

        activity.findViewById<TextView>(R.id.tv_add_group).performClick()
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("BaseDialog") as CommonDialog).requireView()
        listOf(R.id.dialog_close, R.id.dialog_edit_clear, R.id.dialog_button_positive).forEach { TestSession.assertShows(dialog.findViewById(it)) }
        // The empty name is refused before any request, so the toast is already there without
        // waiting.
        activity.confirmDialog("")
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast())

        // the built-in group (id "0") is not one of the server's groups
        activity.findViewById<TextView>(R.id.tv_right).performClick()
        // Row 0 is the built-in group.
        activity.rows()[0].performClick()
        activity.findViewById<TextView>(R.id.tv_add_group).performClick()
        activity.confirmDialog("直播组")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "分组不存在" }
        // Sleeps and then drains the main looper so that a late list refresh would show; the names
        // must still be the three starting groups.
        Thread.sleep(300)
        idle()
        assertEquals(listOf("系统分组", "工作", "游戏"), activity.names())
    }
}
