/*
 * Exercises MainActivity's home tab under Robolectric against a local BackendServer. It covers
 * phone groups, phones shared by another account, renaming, the pager, list and grid arrangements,
 * drag reordering, thumbnails, notices, update offers, the free trial and the exchange card. home
 * builds and shows a fresh MainActivity, records its controller in started so the teardown can
 * pause, stop and destroy it, and waits until the pager lists the expected names. ui, cards, names
 * and card then read the latest home tab through the SheetTesting helpers. Tests that change the
 * server's answers set system properties, which the teardown clears before stopping the server.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.TestSession.waitUntil
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.http.Api
import com.belmetor.cloudphone.ui.view.SheetTesting.drag
import com.belmetor.cloudphone.ui.view.SheetTesting.homeTab
import com.belmetor.cloudphone.ui.view.SheetTesting.rows
import com.belmetor.cloudphone.ui.view.activity.ExchangeActivity
import com.belmetor.cloudphone.ui.view.activity.LoginActivity
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.ScreenshotRateActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.logInBySms
import com.belmetor.cloudphone.ui.view.dialog.AppUpdateDialog
import com.belmetor.cloudphone.ui.view.dialog.BottomDialogFunctionModel
import com.belmetor.cloudphone.ui.view.dialog.BottomSheetFragment
import com.belmetor.cloudphone.ui.view.dialog.DeviceAlias
import com.belmetor.cloudphone.ui.view.dialog.DialogNotice
import com.belmetor.cloudphone.ui.view.dialog.NotificationPopup
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.drake.brv.BindingAdapter
import com.drake.net.Post
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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

/** The home tab (MainActivity's default tab, MainFragment) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * The demo account's phone names in pager order; home waits for exactly these unless it is
     * given another list.
     */
    private val demoPhones = listOf("阿里云机-1", "阿里云机-2", "阿里云机-3", "腾讯云机-1", "腾讯云机-2")
    /**
     * Every controller that home built, across several starts within one test, so that none is
     * left running when the server stops.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()
    /**
     * The activity from the latest home call; ui, groupPopup and updateDialog all read from it.
     */
    private lateinit var main: MainActivity

    @Before fun startBackend() = BackendServer.start()

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        // Some tests set these properties to change the server's replies; they are cleared so they
        // cannot carry into the next test.
        System.clearProperty("backend.latestVersionCode")
        System.clearProperty("backend.forceUpdate")
        System.clearProperty("backend.imageNotice")
        BackendServer.stop()
    }

    /** Opens the app's main screen and waits for the home tab to show [phones] (names, in order). */
    private fun home(phones: List<String>? = demoPhones): FragmentDeviceBinding {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().also { started += it }.get()
        homeTab(main)
        // Passing null skips the wait, for screens where the pager shows no phones.
        if (phones != null) waitUntil("the phones $phones") { names() == phones }
        return ui()
    }

    private fun ui(): FragmentDeviceBinding = homeTab(main)

    /** The pager's cards (the last is the "add a phone" card), bound as the pager binds them. */
    private fun cards() = rows(ui().viewPager2.getChildAt(0) as RecyclerView)

    /**
     * The last card is the add-a-phone card, so it is dropped before the names are read.
     */
    private fun List<View>.names() = dropLast(1).map { it.findViewById<TextView>(R.id.tv_device_name).text.toString() }

    private fun names() = cards().names()

    /** Card [i] of the pager, bound afresh. */
    @Suppress("UNCHECKED_CAST")
    private fun card(i: Int): View {
        val rv = ui().viewPager2.getChildAt(0) as RecyclerView
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // createViewHolder with view type 0 followed by bindViewHolder gives a detached copy of
        // card i, independent of what is laid out on screen.
        return adapter.createViewHolder(rv, 0).also { adapter.bindViewHolder(it, i) }.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the "我的设备" group popup and returns its content. */
    private fun groupPopup(): View {
        ui().ConMydevice.performClick()
        // The group menu is a PopupWindow, found through the application's shadow as the latest
        // one shown.
        return shadowOf(main.application).latestPopupWindow.contentView
    }

    private fun View.groupRows() = rows(findViewById(R.id.rv_group)).map { it.findViewById<TextView>(R.id.tv_group_name) }

    @Test
    fun myPhonesByGroupWithAnEmptyGroup() {
        TestSession.logIn()
        home()

        var popup = groupPopup()
        listOf(R.id.rv_group, R.id.tv_all, R.id.tv_authorized_device, R.id.tv_manager).forEach { assertShows(popup.findViewById(it)) }
        assertEquals("全部设备(5)", popup.text(R.id.tv_all))
        assertEquals("被授权设备(0)", popup.text(R.id.tv_authorized_device))
        val groups = popup.groupRows()
        assertEquals(listOf("默认分组(2)", "工作(2)", "游戏(1)"), groups.map { it.text.toString() })
        // groups[1] is the second group, whose two phones then replace the pager's cards.
        groups[1].performClick()
        assertEquals(listOf("阿里云机-1", "腾讯云机-1"), names())

        groupPopup().findViewById<View>(R.id.tv_authorized_device).performClick()
        // With no phones shared to this account the pager holds only the add card, which single()
        // also checks.
        val empty = cards().single() // only the "add a phone" card
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.lay_add_device).visibility)

        groupPopup().findViewById<View>(R.id.tv_all).performClick()
        assertEquals(demoPhones, names())
    }

    @Test
    fun phonesSharedToMeFollowMyOwn() {
        TestSession.logIn()
        // While still logged in as the first account, this shares one of its phones to the second
        // account through the app's own HTTP client; only then is the account switched.
        runBlocking {
            Post<String>("api/instance/share/batchAuth") {
                json("phone" to "13800000002", "shareHours" to 24, "instanceIds" to listOf("acp-demo1001"))
            }.await()
        }
        TestSession.logIn("13800000002", "demo5678")
        // The second account sees its own phone first, then the one shared to it.
        home(listOf("腾讯云机-3", "阿里云机-1"))

        val shared = cards()[1]
        assertEquals("被授权设备", shared.text(R.id.tv_auth_status))
        assertEquals(View.GONE, shared.findViewById<View>(R.id.iv_edit_name).visibility)
        groupPopup().findViewById<View>(R.id.tv_authorized_device).performClick()
        assertEquals(listOf("阿里云机-1"), names())

        // its sheet: no renaming or renewing a phone lent to me, fewer functions
        cards()[0].findViewById<View>(R.id.iv_info).performClick()
        // The sheet is found by its fragment tag, and its view exists only once the transaction
        // has run.
        waitUntil("its sheet") { main.supportFragmentManager.findFragmentByTag("BottomSheet")?.view != null }
        val sheetFragment = main.supportFragmentManager.findFragmentByTag("BottomSheet") as BottomSheetFragment
        val sheet = sheetFragment.requireView()
        val functions = (sheet.findViewById<RecyclerView>(R.id.rv_function).adapter as BindingAdapter).models!!
        // A shared phone's sheet offers just these three functions, in this order, and hides the
        // rename and bottom areas.
        assertEquals(listOf("restart", "upload", "reset"), functions.map { (it as BottomDialogFunctionModel).function })
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.xiugai).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.bottom).visibility)
        sheetFragment.dismiss()
    }

    @Test
    fun renameFromTheCardsPencil() {
        TestSession.logIn()
        home()
        cards()[1].findViewById<View>(R.id.iv_edit_name).performClick()
        waitUntil("the rename dialog") { main.supportFragmentManager.findFragmentByTag("DeviceAliasDialog") != null }
        // DeviceAlias is a DialogFragment, and its Dialog holds the input and confirm views.
        val dialog = (main.supportFragmentManager.findFragmentByTag("DeviceAliasDialog") as DeviceAlias).dialog!!
        dialog.findViewById<EditText>(R.id.et_input).setText("备用机")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        // Card 1 is the one renamed, so the new name is awaited there after the server round trip.
        waitUntil("the new name") { names()[1] == "备用机" }
        assertTrue(ShadowToast.showedToast("修改成功"))
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone's height: the home tab's controls stacked above the pager
    fun pagerListAndGridModes() {
        TestSession.logIn()
        val ui = home()
        assertEquals(View.VISIBLE, ui.viewPager2.visibility)
        val page = (ui.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0)
        listOf<View>(ui.ConFlushed, ui.ConMydevice, ui.btnAdd, ui.imageView3, ui.imageView4, ui.ivBatchOperation, ui.ivScreenshotRefreshRate,
            page.findViewById(R.id.cardview), page.findViewById(R.id.iv_edit_name), page.findViewById(R.id.iv_info)).forEach { assertShows(it) }

        // imageView4 switches between the pager and the vertical list; in list mode imageView3,
        // the arrangement button, only shows a refusal toast.
        ui.imageView4.performClick()
        assertEquals(View.GONE, ui.viewPager2.visibility)
        assertEquals(demoPhones, rows(ui.recycler).names())
        waitUntil("the list laid out") { ui.recycler.childCount > 0 }
        listOf(R.id.iv_edit_name, R.id.iv_info).forEach { assertShows(ui.recycler.getChildAt(0).findViewById(it)) }
        ui.imageView3.performClick()
        assertEquals("不能切换排列方式", ShadowToast.getTextOfLatestToast())

        // Back in pager mode imageView3 opens the arrangement sheet, and the compact choice gives
        // a three-column grid; in grid mode imageView4 then refuses with a toast.
        ui.imageView4.performClick()
        assertEquals(View.VISIBLE, ui.viewPager2.visibility)
        ui.imageView3.performClick()
        TestSession.waitUntil("the arrangement sheet") { main.supportFragmentManager.fragments.any { it is BottomSheetFragment_1 } }
        val sheet = main.supportFragmentManager.fragments.first { it is BottomSheetFragment_1 }
        listOf(R.id.close_button, R.id.single_device_image, R.id.moderate_device_image, R.id.compact_device_image, R.id.iv_four_columns,
            R.id.iv_five_columns, R.id.radio_single, R.id.radio_moderate, R.id.radio_compact, R.id.radio_four_columns,
            R.id.radio_five_columns).forEach { assertShows(sheet.requireView().findViewById(it)) }
        sheet.requireView().findViewById<View>(R.id.compact_device_image).performClick()
        assertEquals(View.VISIBLE, ui.recycler.visibility)
        assertEquals(3, (ui.recycler.layoutManager as GridLayoutManager).spanCount)
        ui.imageView4.performClick()
        assertEquals("不能切换横竖屏状态", ShadowToast.getTextOfLatestToast())

        // the chosen arrangement is kept for the next start
        val again = home(null)
        // A second MainActivity has to come up in the three-column grid with all phones, without
        // the arrangement being chosen again.
        waitUntil("the grid") { (again.recycler.layoutManager as? GridLayoutManager)?.spanCount == 3 && rows(again.recycler).names() == demoPhones }
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for two list rows
    fun dragReordersTheListAndTheOrderIsKept() {
        TestSession.logIn()
        val ui = home()
        ui.imageView4.performClick()
        waitUntil("the list laid out") { ui.recycler.findViewHolderForAdapterPosition(1) != null }
        // Drags row 0 onto row 1, so the first two phones swap places.
        drag(ui.recycler, 0, 1)

        // Switching back to the pager shows the new order, and home(moved) then waits for a fresh
        // start to list the same order.
        ui.imageView4.performClick()
        val moved = listOf("阿里云机-2", "阿里云机-1", "阿里云机-3", "腾讯云机-1", "腾讯云机-2")
        assertEquals(moved, names())
        home(moved) // a fresh list from the server comes in the order the user gave
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theAddCardNeitherMovesNorIsMovedOnto() {
        // This account has a single phone, so the list holds that phone at 0 and the add card at
        // 1.
        TestSession.logIn("13800000002", "demo5678")
        val ui = home(listOf("腾讯云机-3"))
        ui.imageView4.performClick()
        waitUntil("the list laid out") { ui.recycler.findViewHolderForAdapterPosition(1) != null }
        // Dragging the add card onto the phone and the phone onto the add card must both leave the
        // order unchanged.
        drag(ui.recycler, 1, 0)
        drag(ui.recycler, 0, 1)
        assertEquals(listOf("腾讯云机-3"), rows(ui.recycler).names())
    }

    @Test
    fun thumbnailsArePlaceholdersUntilAScreenshotArrives() {
        TestSession.logIn()
        val ui = home()
        // card(3) binds a fresh copy on every call, so each call reflects the latest thumbnail
        // state.
        val tencent = { card(3) }
        assertEquals(View.VISIBLE, tencent().findViewById<View>(R.id.lay_image_empty).visibility)
        // Screenshots can take a while, so this wait is raised to 30 seconds.
        waitUntil("a Tencent screenshot", 30_000) { tencent().findViewById<View>(R.id.iv_device).visibility == View.VISIBLE }
        assertEquals(View.GONE, tencent().findViewById<View>(R.id.lay_image_empty).visibility)
        // The card on screen: a thumbnail goes only to the holder that its position still maps to.
        // rows() bound loose copies of the cards, whose callbacks replaced its own: bind it again.
        val pager = ui().viewPager2.getChildAt(0) as RecyclerView
        // notifyItemChanged with a payload rebinds the holder at position 0 in place, so the card
        // on screen gets its callbacks back.
        pager.adapter!!.notifyItemChanged(0, 0)
        val aliyun = { pager.findViewHolderForAdapterPosition(0)?.itemView }
        waitUntil("an Aliyun thumbnail") { aliyun()?.findViewById<View>(R.id.iv_device)?.visibility == View.VISIBLE }

        ui.ivScreenshotRefreshRate.performClick()
        // The refresh-rate button is expected to start ScreenshotRateActivity.
        main.follow<ScreenshotRateActivity>()
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun announcementPopsUpOnceADayAndScrollsInTheMarquee() {
        TestSession.logIn()
        val ui = home()
        // On the first start the announcement dialog pops up by itself, and its message must match
        // the marquee line on the home tab.
        waitUntil("the announcement") { ShadowDialog.getLatestDialog() is DialogNotice }
        val notice = ShadowDialog.getLatestDialog()
        val text = notice.findViewById<TextView>(R.id.tv_message).text.toString()
        assertEquals(text, ui.laba.laba.text.toString())
        assertShows(ui.laba.laba)
        assertEquals(1, ui.laba.laba.lineCount) // one line that runs as a marquee
        assertEquals(TextUtils.TruncateAt.MARQUEE, ui.laba.laba.ellipsize)
        assertEquals(View.VISIBLE, ui.laba.root.visibility)
        notice.findViewById<View>(R.id.tv_confirm).performClick()

        // Clicking the marquee opens the full text again in a new dialog.
        ui.laba.laba.performClick()
        val full = ShadowDialog.getLatestDialog()
        assertEquals(text, full.findViewById<TextView>(R.id.tv_message).text.toString())
        full.dismiss()

        // A second start on the same day must not pop the announcement: after half a second and an
        // idle main looper, the latest dialog is still the one dismissed above.
        home()
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertSame(full, ShadowDialog.getLatestDialog())
    }

    @Test
    fun anImageNoticeWithItsSetting() {
        // Makes the server answer with an image notice for this test; the teardown clears the
        // property.
        System.setProperty("backend.imageNotice", "true")
        TestSession.logIn()
        home()
        waitUntil("the image notice") { ShadowDialog.getLatestDialog() is NotificationPopup }
        val notice = ShadowDialog.getLatestDialog()
        TestSession.assertShows(notice.findViewById(R.id.image))
        notice.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(notice.isShowing)
    }

    /**
     * Null while no update dialog is attached under its tag.
     */
    private fun updateDialog() = main.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as AppUpdateDialog?

    @Test
    fun updateOfferedOnceADayUnlessForced() {
        // Makes the server report version code 18 as the latest, and the test then expects an
        // update offer.
        System.setProperty("backend.latestVersionCode", "18")
        TestSession.logIn()
        home()
        waitUntil("the update dialog") { updateDialog() != null }
        val cancel = updateDialog()!!.dialog!!.findViewById<View>(R.id.tv_cancel)
        assertEquals(View.VISIBLE, cancel.visibility)
        // its button opens the package, which the stand-in serves
        updateDialog()!!.dialog!!.findViewById<View>(R.id.tv_sure).performClick()
        // The confirm button starts an activity whose data is the package URL; the test fetches
        // that URL and requires a successful, non-empty reply.
        val url = shadowOf(main).nextStartedActivity.dataString!!
        assertEquals(Api.HOST + "download/cloudphone-1.3.5.apk", url)
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.isSuccessful && it.body!!.bytes().isNotEmpty()) }
        // After a cancel, another start on the same day shows no update dialog.
        cancel.performClick()
        home()
        assertNull(updateDialog())

        // With forcing on and the last shown date cleared, each of two starts in a row shows the
        // dialog, and its cancel button is GONE both times.
        System.setProperty("backend.forceUpdate", "true")
        com.belmetor.cloudphone.mmkv.AppConfig.updateDialogLastDate = ""
        repeat(2) {
            home()
            waitUntil("the forced update dialog") { updateDialog() != null }
            assertEquals(View.GONE, updateDialog()!!.dialog!!.findViewById<View>(R.id.tv_cancel).visibility)
        }
    }

    @Test
    fun claimTheFreeTrial() {
        // A fresh account with no phones yet, logged in by SMS.
        logInBySms("13900000061")
        val ui = home(null)
        // Without phones the pager is GONE and the trial card takes its place.
        waitUntil("the trial card in place of the phones") { ui.viewPager2.visibility == View.GONE }
        assertEquals(View.VISIBLE, ui.includeTryout.ConTryout.visibility)
        listOf(ui.includeTryout.imageView48, ui.includeTryout.imageView23).forEach { assertShows(it) }

        ui.includeTryout.imageView48.performClick()
        // Claiming the trial can take long, so the wait is 20 seconds; it ends when the pager
        // shows exactly one phone.
        waitUntil("the trial phone", 20_000) { ui.viewPager2.visibility == View.VISIBLE && names().size == 1 }
        assertEquals(View.GONE, ui.includeTryout.root.visibility)

        // the trial card once more (as it shows before the answer of a next start): the app's own check refuses
        home(null).includeTryout.imageView48.performClick()
        // A new start still shows the trial card at first, and clicking it again gives a toast
        // saying it can be claimed only once in 24 hours.
        assertEquals("24小时内仅有一次领取机会", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theExchangeCardOpensRedeemingAfterLogin() {
        // With nobody logged in, the trial card shows.
        var ui = home(null) // nobody logged in: the trial card shows, and its cards ask for a login first
        waitUntil("the trial card") { ui.viewPager2.visibility == View.GONE }
        // Resets the LoginTypeUtils singleton by reflection, so the next click behaves as it would
        // on a first launch.
        LoginTypeUtils::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        ui.includeTryout.imageView23.performClick() // first launch: no one-tap yet, the SMS login opens
        // For a logged-out user the exchange card starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        logInBySms("13900000062")
        ui = home(null)
        waitUntil("the trial card") { ui.viewPager2.visibility == View.GONE }
        ui.includeTryout.imageView23.performClick()
        // Once the user is logged in, the same card leads to ExchangeActivity.
        main.follow<ExchangeActivity>()
    }
}
