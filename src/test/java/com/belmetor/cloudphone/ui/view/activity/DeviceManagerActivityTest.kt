/*
 * Drives the batch device screen from the real home tab. Each test logs in, builds MainActivity,
 * waits for the home fragment, taps its batch button and keeps the controller of the screen that
 * opens. Rows are selected by their name text, and the batch bar shows while a selection exists.
 * The reboot, reset and group actions go through a CommonDialog or a GroupChooseDialog, and the
 * tests check the toasts, the group counts and the tasks the backend records. start must run first
 * in every test, because activity reads the screen field that start sets.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.CloudPhoneProbe
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import com.belmetor.cloudphone.ui.view.SheetTesting.homeList
import com.belmetor.cloudphone.ui.view.SheetTesting.idle
import com.belmetor.cloudphone.ui.view.SheetTesting.rows
import com.belmetor.cloudphone.ui.view.SheetTesting.waitFor
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import com.belmetor.cloudphone.ui.view.dialog.GroupChooseDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The devices in batch: DeviceManagerActivity, opened by the home tab's batch button. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerActivityTest {

    /**
     * The server starts first so that it is up before TestSession.logIn runs.
     */
    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Only start sets this field, so reading activity before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screen: ActivityController<DeviceManagerActivity>
    /**
     * This is a getter, not a stored value, so after screen.recreate() it returns the new
     * instance.
     */
    private val activity get() = screen.get()

    /** Opens the app's home tab and taps its batch button. */
    private fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Waits until a MainFragment is present and its view exists; requireView on the next line
        // would throw before that.
        waitFor("the home tab") { main.supportFragmentManager.fragments.any { it is MainFragment && it.view != null } }
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }.requireView()
        // Binds the first child of lay_content as the device page layout to reach its batch
        // button, which only works if that child has that layout.
        FragmentDeviceBinding.bind(home.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0)).ivBatchOperation.performClick()
        screen = main.followController()
        // The device list fills after the screen opens, so the test waits until all five rows of
        // this account are shown before tapping any of them.
        waitFor("the devices") { devices().size == 5 }
    }

    private fun devices() = rows(activity.findViewById<RecyclerView>(R.id.rv_group_device))

    private fun chips() = rows(activity.findViewById<RecyclerView>(R.id.rv_group)).map { it.findViewById<TextView>(R.id.tv_group_name) }

    /** Taps the rows of these devices (by name). */
    private fun select(vararg names: String) = names.forEach { name ->
        devices().first { it.findViewById<TextView>(R.id.tv_name).text == name }.performClick()
    }

    /**
     * Returns the visibility constant of the batch bar, which the tests compare with View.GONE and
     * View.VISIBLE.
     */
    private fun batchBar() = activity.findViewById<View>(R.id.lay_batch_operation).visibility

    /**
     * Expects a CommonDialog to have been requested. The first idle() lets the fragment
     * transaction run so that findFragmentByTag finds the dialog under BaseDialog. The second
     * idle() lets the positive-button action run before the test looks at the results.
     */
    private fun confirm() {
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("BaseDialog") as CommonDialog
        dialog.requireView().findViewById<TextView>(R.id.dialog_button_positive).performClick()
        idle()
    }

    @Test
    fun theBatchBarShowsOnlyWhileSomethingIsSelected() {
        start()
        assertEquals(View.GONE, batchBar())
        select("阿里云机-1")
        assertEquals(View.VISIBLE, batchBar())
        // With the bar up, every header and bar control is checked by assertShows, and the lookup
        // is scoped to lay_content.
        listOf(R.id.iv_close, R.id.btn_search, R.id.ib_select, R.id.ll_select, R.id.tv_reboot, R.id.tv_reset, R.id.tv_group, R.id.tv_batch_upload)
            .forEach { assertShows(activity.findViewById<View>(R.id.lay_content).findViewById(it)) }
        // Tapping the same row again deselects it, and with nothing selected the bar hides again.
        select("阿里云机-1")
        assertEquals(View.GONE, batchBar())
    }

    @Test
    fun rebootAndResetTheSelected() {
        start()
        select("阿里云机-1", "腾讯云机-1")
        activity.findViewById<View>(R.id.tv_reboot).performClick()
        confirm()
        // The count in the toast is the number of selected rows: two rows are selected, so both
        // the reboot and the reset toasts name 2 devices.
        waitFor("the reboot toast") { ShadowToast.getTextOfLatestToast() == "2台设备重启指令发送成功!" }

        activity.findViewById<View>(R.id.tv_reset).performClick()
        confirm()
        waitFor("the reset toast") { ShadowToast.getTextOfLatestToast() == "2台设备重置指令发送成功!" }
        // Lists the commands the backend received for one device, in the order they arrived; the
        // reboot comes before the reset.
        assertEquals(listOf("REBOOT", "RESET"), CloudPhoneProbe.tasks("acp-demo1001"))
    }

    @Test
    fun moveTheSelectedToAGroup() {
        start()
        select("阿里云机-1", "阿里云机-2")
        activity.findViewById<View>(R.id.tv_group).performClick()
        idle()
        // dialog!! is the Dialog of the GroupChooseDialog fragment, which exists only after idle()
        // has let the fragment show.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("GroupChooseDialog") as GroupChooseDialog).dialog!!
        dialog.findViewById<TextView>(R.id.tv_group).performClick()
        // The group field opens a PopupWindow, read back from the application's shadow as the
        // latest one shown.
        val popup = shadowOf(activity.application).latestPopupWindow
        rows(popup.contentView.findViewById(R.id.rv_group))
            .map { it.findViewById<TextView>(R.id.tv_group_name) }.first { it.text == "游戏" }.performClick()
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()

        // The chips give the total and each group's count. Moving two devices raises the target
        // group from 1 to 3, and the total stays at 5, so the wait ends once all four chips match.
        waitFor("the new counts") { chips().map { it.text.toString() } == listOf("全部设备(5)", "默认分组(1)", "工作(1)", "游戏(3)") }
        assertTrue(ShadowToast.showedToast("云机分组成功!"))
        // the list shows the group the phones went to, with them in it
        waitFor("the 游戏 group's phones") { devices().map { it.findViewById<TextView>(R.id.tv_name).text.toString() } == listOf("阿里云机-1", "阿里云机-2", "阿里云机-3") }
        // A second check, through homeList from SheetTesting, that the same three devices now
        // carry that group name.
        val names = homeList().filter { it.groupName == "游戏" }.map { it.deviceAlias }
        assertEquals(listOf("阿里云机-1", "阿里云机-2", "阿里云机-3"), names)
    }

    @Test
    fun aTurnClosesTheGroupChooser() {
        start()
        select("阿里云机-1")
        activity.findViewById<View>(R.id.tv_group).performClick()
        idle()
        // recreated without the devices and the listener it was given, it closes
        screen.recreate()
        // idle() lets the recreated activity restore and drop the fragment before the tag lookup.
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("GroupChooseDialog"))
        // The recreated screen loads its list again, so the test waits for all five rows instead
        // of reading the list while it refills.
        waitFor("the devices") { devices().size == 5 }
    }

    @Test
    fun aDialogShowsTheTextsOfStringResources() {
        start()
        // Builds a dialog from resource ids alone, with no device action behind it, to check that
        // each id is turned into its text.
        CommonDialog.Builder(activity.supportFragmentManager).setTitle(R.string.app_name).setContent(R.string.disagree)
            .setPositiveButton(R.string.agree).setNegativeButton(R.string.disagree).show()
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("BaseDialog") as CommonDialog).requireView()
        // The expected texts follow the id list below: title, content, positive and negative
        // button. The content and the negative button share one string resource, so the same text
        // appears twice.
        assertEquals(listOf("云手机", "不同意", "同意", "不同意"),
            listOf(R.id.dialog_title, R.id.dialog_content, R.id.dialog_button_positive, R.id.dialog_button_negative)
                .map { dialog.findViewById<TextView>(it).text.toString() })
    }
}
