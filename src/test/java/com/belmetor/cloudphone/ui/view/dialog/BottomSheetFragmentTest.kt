/*
 * Tests BottomSheetFragment, the device sheet opened from a card's info icon on MainActivity's
 * home tab, for several demo phones served by BackendServer. open builds MainActivity, waits for
 * the phone's card, dismisses the day's announcement when it appears, taps the icon and returns
 * the sheet found by its tag. Helpers read texts, list and tap the function grid, and confirm
 * dialogs. Posted, registered on the default EventBus for each test, records the RebootEvent and
 * device data the sheet posts. Results are checked in the sheet, in toasts, in those events and in
 * the backend record read through device.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.fragment.MainFragment
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.ui.view.SheetTesting.device
import com.belmetor.cloudphone.ui.view.SheetTesting.idle
import com.belmetor.cloudphone.ui.view.SheetTesting.rows
import com.belmetor.cloudphone.ui.view.SheetTesting.waitFor
import com.drake.brv.BindingAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device sheet, opened by the ⓘ of a demo phone's card on the home tab. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetFragmentTest {

    /** What the sheet posts on EventBus. */
    class Posted {
        /**
         * Events are kept in the order they are posted; the tests use single(), so exactly one
         * event of the checked type must arrive.
         */
        val events = mutableListOf<Any>()
        @Subscribe fun on(e: RebootEvent) { events += e }
        @Subscribe fun on(e: unityDeviceListBean.Data) { events += e }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Posted.
     */
    private val posted = Posted()

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
        EventBus.getDefault().register(posted)
        // Sticky events are cleared so that a phoneUpgrade Intent left by an earlier test cannot
        // satisfy the sticky-event waits below.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun stopBackend() {
        // Unregistering keeps this instance's Posted from collecting events posted in later tests.
        EventBus.getDefault().unregister(posted)
        BackendServer.stop()
    }

    /**
     * Set by open; renameADevice needs the controller to deliver a new intent, while the other
     * tests only need the activity.
     */
    private lateinit var hostController: ActivityController<MainActivity>
    private lateinit var host: AppCompatActivity

    /** The cards of [main]'s home tab, bound as its pager binds them (none until the tab is up). */
    private fun homeCards(main: AppCompatActivity): List<View> {
        // Only a MainFragment whose view is shown counts; when there is none, the empty list makes
        // homeCard return null, so the wait in open keeps its condition false instead of throwing.
        val home = main.supportFragmentManager.fragments.firstOrNull { it is MainFragment && it.view?.isShown == true }?.view ?: return emptyList()
        // The first child of lay_content is bound as FragmentDeviceBinding, and the first child of
        // its pager is the RecyclerView that holds the cards.
        return rows(FragmentDeviceBinding.bind(home.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0)).viewPager2.getChildAt(0) as RecyclerView)
    }

    private fun homeCard(main: AppCompatActivity, alias: String) =
        homeCards(main).firstOrNull { it.findViewById<TextView>(R.id.tv_device_name).text == alias }

    /** Opens the app's home tab and taps the ⓘ of this phone's card. */
    private fun open(userDeviceId: String): BottomSheetFragment {
        hostController = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        host = hostController.get()
        // The alias is read from the backend record for this id, so the card is matched by
        // whatever name the record holds.
        val alias = device(userDeviceId).deviceAlias!!
        waitFor("the phone on the home tab") { homeCard(host, alias) != null }
        // If no DialogNotice has been shown yet, the test waits for one and dismisses it so it
        // does not cover the card; if one was already shown, no second one is awaited.
        if (ShadowDialog.getShownDialogs().none { it is DialogNotice }) { // the first start of the day
            waitFor("the day's announcement") { ShadowDialog.getLatestDialog() is DialogNotice }
            ShadowDialog.getLatestDialog().dismiss()
        }
        homeCard(host, alias)!!.findViewById<View>(R.id.iv_info).performClick()
        waitFor("the sheet") { host.supportFragmentManager.findFragmentByTag("BottomSheet") != null }
        idle()
        return host.supportFragmentManager.findFragmentByTag("BottomSheet") as BottomSheetFragment
    }

    private fun BottomSheetFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun BottomSheetFragment.functions() =
        (requireView().findViewById<RecyclerView>(R.id.rv_function).adapter as BindingAdapter).models!!.map { (it as BottomDialogFunctionModel).function }

    /** Taps a cell of the function grid. */
    private fun BottomSheetFragment.tap(function: String) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_function)
        // indexOf gives -1 for a function the sheet lacks, and indexing rows with it throws, so
        // tapping an absent function fails the test.
        rows(rv)[functions().indexOf(function)].findViewById<View>(R.id.item).performClick()
        idle()
    }

    private fun confirmCommonDialog(sheet: BottomSheetFragment) {
        // The confirm dialog is a child fragment of the sheet under the BaseDialog tag, and its
        // positive button carries out the action.
        val dialog = sheet.childFragmentManager.findFragmentByTag("BaseDialog") as CommonDialog
        dialog.requireView().findViewById<TextView>(R.id.dialog_button_positive).performClick()
        idle()
    }

    /**
     * Toasts that follow a backend answer arrive later, so the wait repeats until the latest toast
     * matches exactly.
     */
    private fun waitForToast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the whole sheet, dragged up, fits
    fun detailsAndCopyTheId() {
        val sheet = open("acp-demo1001")

        assertEquals("阿里云机-1", sheet.text(R.id.textView57))
        assertEquals("ID:acp-demo1001", sheet.text(R.id.tv_device_id))
        assertEquals("acp-demo1001", sheet.text(R.id.Tv_ima_1))
        assertEquals("工作", sheet.text(R.id.tv_device_group))
        assertEquals("安卓12", sheet.text(R.id.systemModel))
        assertEquals("钻石", sheet.text(R.id.textView61))
        // These are the function keys in grid order for acp-demo1001; aKingDeviceHasNoUpgrade
        // checks that acp-demo1003's list has no upgrade.
        assertEquals(listOf("restart", "upload", "group", "reset", "switch", "upgrade"), sheet.functions())
        (sheet.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED // dragged up
        idle()
        listOf(R.id.back, R.id.xiugai, R.id.tv_device_id, R.id.rv_function, R.id.bottom).forEach { TestSession.assertShows(sheet.requireView().findViewById(it)) }

        // Tapping the id copies the bare id, without the ID: prefix it is shown with.
        sheet.requireView().findViewById<TextView>(R.id.tv_device_id).performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("acp-demo1001", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun aKingDeviceHasNoUpgrade() {
        assertFalse("upgrade" in open("acp-demo1003").functions())
    }

    @Test
    fun renameADevice() {
        val sheet = open("acp-demo1001")
        sheet.requireView().findViewById<View>(R.id.xiugai).performClick()
        idle()
        // The alias dialog is a child fragment of the sheet and is found by its tag.
        val dialog = sheet.childFragmentManager.findFragmentByTag("DeviceAliasDialog") as DeviceAlias
        dialog.dialog!!.findViewById<EditText>(R.id.et_input).setText("我的云机")
        dialog.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()

        waitFor("the new name") { sheet.text(R.id.textView57) == "我的云机" }
        assertTrue(ShadowToast.showedToast("修改成功"))
        // The backend record changes too, not only the sheet.
        assertEquals("我的云机", device("acp-demo1001").deviceAlias)
        sheet.dismiss() // a renamed phone's sheet goes back to the home screen, the one that is open (singleTask)
        idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, host.packageManager.getActivityInfo(intent.component!!, 0).launchMode)
        // newIntent hands the intent to the running host instead of building a second activity,
        // and after that the home card must show the new alias.
        hostController.newIntent(intent)
        waitFor("the new name on the home tab") { homeCard(host, "我的云机") != null }
    }

    @Test
    fun anEmptyNameIsRefused() {
        val sheet = open("acp-demo1001")
        sheet.requireView().findViewById<View>(R.id.xiugai).performClick()
        idle()
        val dialog = sheet.childFragmentManager.findFragmentByTag("DeviceAliasDialog") as DeviceAlias
        // Text made only of spaces counts as empty, so the dialog stays open and the record keeps
        // its old name.
        dialog.dialog!!.findViewById<EditText>(R.id.et_input).setText("  ")
        dialog.dialog!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        idle()

        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("阿里云机-1", device("acp-demo1001").deviceAlias)
    }

    @Test
    fun restartAliyunAndTencentDevices() {
        open("acp-demo1001").tap("restart")
        waitForToast("重启指令下发成功，请稍等")
        // The acp- phone's restart posts exactly one RebootEvent carrying its id; the cai- phone's
        // restart is checked only by its toast.
        val event = posted.events.filterIsInstance<RebootEvent>().single()
        assertEquals(listOf("acp-demo1001"), event.deviceIds.toList())

        // The toast is cleared so the second wait cannot match the first phone's toast.
        ShadowToast.reset()
        // open builds another MainActivity and replaces host and hostController.
        open("cai-demo1004").tap("restart")
        waitForToast("重启指令下发成功，请稍等")
    }

    @Test
    fun resetAliyunAndTencentDevices() {
        val ali = open("acp-demo1001")
        ali.tap("reset")
        // Reset asks for confirmation first, and nothing is sent before the positive button is
        // pressed.
        confirmCommonDialog(ali)
        waitForToast("正在重置，请稍候")
        assertEquals(listOf("acp-demo1001"), posted.events.filterIsInstance<RebootEvent>().single().deviceIds.toList())

        ShadowToast.reset()
        val tencent = open("cai-demo1004")
        tencent.tap("reset")
        confirmCommonDialog(tencent)
        waitForToast("正在重置，请稍候")
    }

    /** Opens the group dialog from the grid and, if [group] is given, picks it in the drop-down. */
    private fun chooseGroup(sheet: BottomSheetFragment, group: String?) {
        sheet.tap("group")
        waitFor("the group dialog") { host.supportFragmentManager.findFragmentByTag("GroupChooseDialog") != null }
        idle()
        // GroupChooseDialog is added to the host's fragment manager, not the sheet's, unlike the
        // rename and confirm dialogs.
        val dialog = (host.supportFragmentManager.findFragmentByTag("GroupChooseDialog") as GroupChooseDialog).dialog!!
        if (group != null) {
            dialog.findViewById<TextView>(R.id.tv_group).performClick()
            // The drop-down is a PopupWindow, reached as the latest one through the application's
            // shadow.
            val popup = shadowOf(host.application).latestPopupWindow
            rows(popup.contentView.findViewById(R.id.rv_group))
                .map { it.findViewById<TextView>(R.id.tv_group_name) }.first { it.text == group }.performClick()
        }
        // Confirming without a pick keeps the current group; keepingTheSameGroupSendsNothing
        // depends on this.
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        idle()
    }

    @Test
    fun moveADeviceToAnotherGroup() {
        val sheet = open("acp-demo1001")
        chooseGroup(sheet, "游戏")

        waitForToast("修改成功")
        assertEquals("游戏", sheet.text(R.id.tv_device_group))
        // Moving a phone posts the updated device data once, carrying the new group name.
        assertEquals("游戏", posted.events.filterIsInstance<unityDeviceListBean.Data>().single().groupName)
        assertEquals("游戏", device("acp-demo1001").groupName)
        val home = host.supportFragmentManager.fragments.first { it is MainFragment }.requireView()
        // The counts refresh asynchronously, so each try clicks the selector again to rebuild the
        // popup before reading it. The moved phone leaves 工作 and joins 游戏, so those groups go from
        // 2 and 1 to 1 and 2.
        waitFor("the home tab's group counts") {
            FragmentDeviceBinding.bind(home.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0)).ConMydevice.performClick()
            val groups = rows(shadowOf(host.application).latestPopupWindow.contentView.findViewById(R.id.rv_group))
            groups.map { it.findViewById<TextView>(R.id.tv_group_name).text.toString() } == listOf("默认分组(2)", "工作(1)", "游戏(2)")
        }
    }

    @Test
    fun keepingTheSameGroupSendsNothing() {
        val sheet = open("acp-demo1001")
        chooseGroup(sheet, null)
        // Nothing is sent, so there is no event to wait for; the test sleeps 300 ms and idles to
        // give any stray request time to show up.
        Thread.sleep(300)
        idle()

        // Sending nothing means no toast and no posted event.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(posted.events.isEmpty())
    }

    @Test
    fun switchTheSystem() {
        open("acp-demo1001").tap("switch")
        // Switching needs two confirms: lay_sure in the first dialog, then tv_sure in the dialog
        // it opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lay_sure).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()

        // Completion shows as a sticky Intent with the action phoneUpgrade on EventBus; after that
        // the record holds the new system and the switching flag.
        waitFor("the phoneUpgrade event") { EventBus.getDefault().getStickyEvent(Intent::class.java)?.action == "phoneUpgrade" }
        val switched = device("acp-demo1001")
        assertEquals("android10", switched.systemModel)
        assertTrue(switched.switching)
    }

    @Test
    fun upgradeTheSpecification() {
        open("acp-demo1001").tap("upgrade")
        waitFor("the upgrade dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_spec) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // The warning is hidden for acp-demo1001, while tooFewDaysLeftToUpgrade expects it to be
        // shown for acp-demo1002.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_upgrade_days_not_enough).visibility)
        listOf(R.id.iv_close, R.id.rv_spec, R.id.lay_sure).forEach { TestSession.assertShows(dialog.findViewById(it)) }
        dialog.findViewById<View>(R.id.lay_sure).performClick()

        waitFor("the phoneUpgrade event") { EventBus.getDefault().getStickyEvent(Intent::class.java)?.action == "phoneUpgrade" }
        // The specification is stored as a string.
        assertEquals("3", device("acp-demo1001").specification)
    }

    @Test
    fun tooFewDaysLeftToUpgrade() {
        open("acp-demo1002").tap("upgrade")
        waitFor("the upgrade dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_spec) != null }
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_upgrade_days_not_enough).visibility)
        // With too few days left, the confirm is disabled, so no upgrade can be requested.
        assertFalse(dialog.findViewById<View>(R.id.lay_sure).isEnabled)
    }
}
