/*
 * Drives the exchange-code screen and its records screen against the local BackendServer, which is
 * started and logged into before each test and stopped after. A test types a code and uses
 * waitUntil to run the main looper until the backend's answer shows up in the views. It then taps
 * redeem and checks the toasts. Side effects are verified outside the UI: deviceCount posts
 * straight to the device-list endpoint. The records screen is built by hand from the Intent the
 * exchange screen asked to start. The expected counts, such as a single record after a single
 * redemption, hold only if every server start begins with unused codes and no records.
 */
package com.belmetor.cloudphone.commerce

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.commerce.CommerceTestSupport.loginDemo
import com.belmetor.cloudphone.commerce.CommerceTestSupport.postAsUser
import com.belmetor.cloudphone.commerce.CommerceTestSupport.rowTexts
import com.belmetor.cloudphone.commerce.CommerceTestSupport.settle
import com.belmetor.cloudphone.commerce.CommerceTestSupport.waitUntil
import com.belmetor.cloudphone.databinding.ActivityExchangeBinding
import com.belmetor.cloudphone.databinding.ActivityExchangeRecordBinding
import com.belmetor.cloudphone.ui.view.activity.ExchangeActivity
import com.belmetor.cloudphone.ui.view.activity.ExchangeRecordActivity
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.logInBySms
import com.belmetor.cloudphone.ui.view.activity.start
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Redeeming an exchange code (a new cloud phone, or more time for a chosen device) and the
 * exchange records with their filters, against the backend stand-in (codes DEMO0001–DEMO0004).
 */
@RunWith(RobolectricTestRunner::class)
class ExchangeCodeTest {

    /**
     * The server must be running before loginDemo, because the login posts to it.
     */
    @Before
    fun startBackend() {
        BackendServer.start()
        loginDemo()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The screen as the My tab opens it (or, [fromMyTab] false, built directly). */
    private fun openExchange(fromMyTab: Boolean = false): Pair<ExchangeActivity, ActivityExchangeBinding> {
        // Going through the My tab checks that the exchange entry is reachable there. The tab's
        // views appear only after the selection is processed, hence the wait before the click.
        val activity = if (!fromMyTab) start<ExchangeActivity>() else start<MainActivity>().run {
            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_notifications
            waitUntil("the My tab") { findViewById<View>(R.id.ll_exchange)?.isShown == true }
            findViewById<View>(R.id.ll_exchange).performClick()
            follow<ExchangeActivity>()
        }
        // The first child of the content frame is the inflated layout root, the view the generated
        // binding has to bind to.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return activity to ActivityExchangeBinding.bind(root)
    }

    private fun typeCode(binding: ActivityExchangeBinding, code: String) {
        // Only sets the text. The tests wait for the package or device list right after this call,
        // so they rely on typing alone to trigger the code lookup.
        binding.etRedeemCode.setText(code)
    }

    private fun openRecords(exchange: ExchangeActivity, binding: ActivityExchangeBinding): ActivityExchangeRecordBinding {
        binding.tvExchangeRecord.performClick()
        // Robolectric records started Intents without launching them; nextStartedActivity removes
        // the oldest one from that queue, and the activity is then built from it here.
        val next = shadowOf(exchange).nextStartedActivity
        assertEquals(ExchangeRecordActivity::class.java.name, next.component!!.className)
        val records = Robolectric.buildActivity(ExchangeRecordActivity::class.java, next).setup().get()
        // The records layout sits inside lay_content rather than directly in the content frame.
        return ActivityExchangeRecordBinding.bind(records.findViewById<ViewGroup>(R.id.lay_content).getChildAt(0))
    }

    /**
     * Counts occurrences of the userDeviceId key in the raw JSON, so one device counts once only
     * if each device object carries that key exactly once.
     */
    private fun deviceCount(): Int =
        Regex("\"userDeviceId\"").findAll(postAsUser("fengzhushou/unityDeviceList")).count()

    @Test
    fun redeemCodeForNewPhoneAndSeeItInRecords() {
        val devicesBefore = deviceCount()
        val (activity, binding) = openExchange(fromMyTab = true)

        typeCode(binding, "DEMO0001")
        // The package text fills in only after the backend answers on another thread.
        waitUntil("the code's package") { binding.tvPackage.text.isNotEmpty() }
        assertEquals("钻石  安卓12 7天", binding.tvPackage.text.toString())
        // On the add tab the renewal-device section stays hidden.
        assertEquals(View.GONE, binding.llRenewalDevice.visibility)

        binding.tvExchange.performClick()
        waitUntil("the redeem answer") { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        assertEquals("", binding.etRedeemCode.text.toString())
        // Redeeming a new-phone code is expected to add exactly one device to the account.
        assertEquals(devicesBefore + 1, deviceCount())

        val records = openRecords(activity, binding)
        waitUntil("the records") { records.rvRecord.adapter?.itemCount == 1 }
        val row = rowTexts(records.rvRecord).single()
        // The row is passed as the assertion message, so a failure shows every text the row held.
        assertTrue(row.toString(), row.containsAll(listOf("DEMO0001", "钻石", "安卓12", "7天", "订购")))
    }

    @Test
    fun aNewAccountSeesItsRedeemedPhoneListed() {
        // A different phone number gives an account with no devices, so the redeemed phone is its
        // only one.
        logInBySms("13900000071")
        val (_, binding) = openExchange()
        typeCode(binding, "DEMO0001")
        waitUntil("the code's package") { binding.tvPackage.text.isNotEmpty() }
        binding.tvExchange.performClick()
        waitUntil("the redeem answer") { ShadowToast.getTextOfLatestToast() == "兑换成功" }

        // no trial claimed, but a phone: the home tab lists it instead of the trial card
        val pager = start<MainActivity>().findViewById<ViewPager2>(R.id.viewPager2)
        waitUntil("the phone on the home tab") { pager.visibility == View.VISIBLE && pager.adapter?.itemCount == 2 }
    }

    @Test
    fun emptyCodeShowsTheCodesMessage() {
        val (_, binding) = openExchange()
        // With an empty field the toast appears synchronously, so no wait is needed.
        binding.tvExchange.performClick()
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())

        // A blank code must count as empty too. Comparing toast counts proves this tap showed a
        // new toast, rather than the earlier one still being the latest.
        typeCode(binding, "   ")
        settle(1_100)   // the button takes one tap a second
        val toasts = ShadowToast.shownToastCount()
        binding.tvExchange.performClick()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun renewalTabNeedsAChosenDeviceAndRenewsIt() {
        val (activity, binding) = openExchange()
        // Switches to the renewal tab; the device list only appears there.
        binding.llRenewal.performClick()
        typeCode(binding, "DEMO0004")
        waitUntil("the renewable devices") { binding.rvRenewal.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, binding.llRenewalDevice.visibility)
        assertEquals(View.VISIBLE, binding.rvRenewal.visibility)
        val row = rowTexts(binding.rvRenewal).single()
        assertTrue(row.toString(), row.contains("腾讯云机-2"))

        binding.tvExchange.performClick()
        assertEquals("请选择续费设备", ShadowToast.getTextOfLatestToast())

        // Tapping the row chooses the device. The following rowTexts re-lays the list so that the
        // row shows its new selected state.
        binding.rvRenewal.getChildAt(0).performClick()
        rowTexts(binding.rvRenewal)
        assertTrue(binding.rvRenewal.getChildAt(0).findViewById<View>(R.id.iv_select).isSelected)
        listOf(binding.ivClose, binding.llAdd, binding.llRenewal, binding.rvRenewal.getChildAt(0).findViewById(R.id.iv_select)).forEach { assertShows(it) }

        // another code drops the device chosen for the first one
        typeCode(binding, "DEMO0003")
        // Waits on the row's text rather than the item count, because the count is 1 for both
        // codes.
        waitUntil("DEMO0003's devices") { rowTexts(binding.rvRenewal).singleOrNull()?.contains("腾讯云机-1") == true }
        // The settle covers the one-tap-a-second limit, and the reset clears earlier toasts so
        // that the next latest toast belongs to this tap.
        settle(1_100)
        ShadowToast.reset()
        binding.tvExchange.performClick()
        assertEquals("请选择续费设备", ShadowToast.getTextOfLatestToast())
        typeCode(binding, "DEMO0004")
        waitUntil("DEMO0004's devices again") { rowTexts(binding.rvRenewal).singleOrNull()?.contains("腾讯云机-2") == true }
        binding.rvRenewal.getChildAt(0).performClick()
        settle(1_100)
        val devicesBefore = deviceCount()
        binding.tvExchange.performClick()
        waitUntil("the redeem answer") { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        // Renewing adds time to an existing device, so the device count stays unchanged.
        assertEquals(devicesBefore, deviceCount())

        val records = openRecords(activity, binding)
        waitUntil("the records") { records.rvRecord.adapter?.itemCount == 1 }
        assertTrue(rowTexts(records.rvRecord).single().containsAll(listOf("DEMO0004", "续订")))
    }

    @Test
    fun usedCodeIsRefused() {
        val (_, binding) = openExchange()
        typeCode(binding, "DEMO0002")
        waitUntil("the code's package") { binding.tvPackage.text.isNotEmpty() }
        binding.tvExchange.performClick()
        waitUntil("the redeem answer") { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        val devicesAfterFirst = deviceCount()

        // the same code again: the detail shows no package, and redeeming shows the backend's refusal
        typeCode(binding, "DEMO0002")
        // Nothing new is expected to arrive, and a condition cannot detect an absence, so the test
        // just lets any late answer land.
        settle()
        assertEquals("", binding.tvPackage.text.toString())
        val toasts = ShadowToast.shownToastCount()
        binding.tvExchange.performClick()
        // The test waits on the toast count, since the refusal could otherwise be confused with a
        // toast already shown.
        waitUntil("the refusal") { ShadowToast.shownToastCount() > toasts }
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast())
        // Unlike a success, which empties the field, a refusal leaves the code in place.
        assertEquals("DEMO0002", binding.etRedeemCode.text.toString())
        assertEquals(devicesAfterFirst, deviceCount())
        // Posting directly confirms that the refusal text comes from the backend's envelope.
        assertTrue(postAsUser("cdUser/redeemCode", """{"code":"DEMO0002"}""").contains("兑换码已被使用"))
    }

    @Test
    fun recordsFilterByTypeAndSearchByCode() {
        // Seeds two records through the API without the UI; the filter below expects DEMO0003's to
        // be the only 续订 one.
        postAsUser("cdUser/redeemCode", """{"code":"DEMO0001"}""")
        postAsUser("cdUser/redeemCode", """{"code":"DEMO0003","yuanId":"1004"}""")
        val (activity, binding) = openExchange()
        val records = openRecords(activity, binding)
        waitUntil("the records") { records.rvRecord.adapter?.itemCount == 2 }

        // redeem type: 续订 only
        records.tvFilterRedeemType.performClick()
        // Filter popups are read from the application shadow's latest PopupWindow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopupWindow
        val choices = popup.contentView.findViewById<RecyclerView>(R.id.rv_filter)
        // rowTexts also lays the list out so its children exist; single() requires each choice row
        // to hold exactly one text.
        assertEquals(listOf("不限", "订购", "续订"), rowTexts(choices).map { it.single() })
        // Child 2 is the third choice; picking it closes the popup and relabels the filter.
        choices.getChildAt(2).findViewById<View>(R.id.tv_group_name).performClick()
        assertTrue(!popup.isShowing)
        assertEquals("续订", records.tvFilterRedeemType.text.toString())
        waitUntil("the filtered records") { records.rvRecord.adapter?.itemCount == 1 }
        assertTrue(rowTexts(records.rvRecord).single().contains("DEMO0003"))

        // version: 王者 has no record, so the empty view shows
        records.tvFilterVersion.performClick()
        val versions = (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopupWindow)
            .contentView.findViewById<RecyclerView>(R.id.rv_filter)
        // Called only to lay out the version list so getChildAt can reach child 3.
        rowTexts(versions)
        versions.getChildAt(3).findViewById<View>(R.id.tv_group_name).performClick()
        waitUntil("the empty view") { records.llEmpty.visibility == View.VISIBLE }
        // With no matching record the refresh layout is hidden and the empty view shown in its
        // place.
        assertEquals(View.GONE, records.pageRefresh.visibility)

        // a code search drops the filters and hides their bar
        records.editText.setText("demo0001")
        records.btnSearch.performClick()
        waitUntil("the search result") { records.llEmpty.visibility == View.GONE && records.rvRecord.adapter?.itemCount == 1 }
        assertEquals(View.GONE, records.layFilter.visibility)
        assertEquals("兑换类型", records.tvFilterRedeemType.text.toString())
        assertEquals("版本", records.tvFilterVersion.text.toString())
        assertTrue(rowTexts(records.rvRecord).single().contains("DEMO0001"))
    }

    /** Taps the time filter and picks [start], then [end], in the picker's two day dialogs. */
    private fun pickRange(records: ActivityExchangeRecordBinding, start: Calendar, end: Calendar) {
        // The time filter opens one day dialog for the start and, after its positive button,
        // another for the end. Idling the looper after each tap lets the next dialog show before
        // getLatestDialog reads it.
        assertTrue(records.tvFilterRedeemTime.isShown)
        records.tvFilterRedeemTime.performClick()
        for (day in listOf(start, end)) {
            val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
            assertTrue(dialog.isShowing)
            dialog.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun recordsInADateRangeHoldThoseOfItsLastDay() {
        postAsUser("cdUser/redeemCode", """{"code":"DEMO0001"}""")
        postAsUser("cdUser/redeemCode", """{"code":"DEMO0002"}""")
        val (activity, binding) = openExchange(fromMyTab = true)
        val records = openRecords(activity, binding)
        waitUntil("the records") { records.rvRecord.adapter?.itemCount == 2 }

        val today = Calendar.getInstance()
        // Cloning keeps today unchanged when one day is subtracted.
        val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
        pickRange(records, yesterday, yesterday)
        waitUntil("the empty view") { records.llEmpty.visibility == View.VISIBLE }

        // Both records were created today, so a today-to-today range must include its last day to
        // return both.
        pickRange(records, today, today)
        waitUntil("today's records") { records.llEmpty.visibility == View.GONE && records.rvRecord.adapter?.itemCount == 2 }
        // The label repeats the picked day in yyyy/MM/dd form on both sides.
        val day = SimpleDateFormat("yyyy/MM/dd").format(today.time)
        assertEquals("$day - $day", records.tvFilterRedeemTime.text.toString())
    }
}
