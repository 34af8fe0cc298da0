/*
 * Tests buying, renewing and the order list against the BackendServer, which is started and logged
 * into before each test. Screens are reached the way a user reaches them: MainActivity on a chosen
 * tab, then a tap on a button, then follow to the activity it starts. Orders are read directly
 * from order/query, and each check compares counts before and after and treats the first entry as
 * the newest. Alipay payment is expected to end with a failure toast, so every created order keeps
 * status 0.
 */
package com.belmetor.cloudphone.commerce

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession.assertShows
import com.belmetor.cloudphone.commerce.CommerceTestSupport.loginDemo
import com.belmetor.cloudphone.commerce.CommerceTestSupport.postAsUser
import com.belmetor.cloudphone.commerce.CommerceTestSupport.rowTexts
import com.belmetor.cloudphone.commerce.CommerceTestSupport.settle
import com.belmetor.cloudphone.commerce.CommerceTestSupport.texts
import com.belmetor.cloudphone.commerce.CommerceTestSupport.waitUntil
import com.belmetor.cloudphone.databinding.ActivityMyRenewalBinding
import com.belmetor.cloudphone.databinding.ActivityOrdersBinding
import com.belmetor.cloudphone.databinding.ActivityRenewlpackesBinding
import com.belmetor.cloudphone.databinding.SubscriptionBinding
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.MyRenewalActivity
import com.belmetor.cloudphone.ui.view.activity.OrdersActivity
import com.belmetor.cloudphone.ui.view.activity.RenewalPackagesActivity
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.start
import com.belmetor.cloudphone.ui.view.dialog.PromoteQrcodeDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Buying, renewing and the orders. The payment stand-ins never pay, so every order stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
    /**
     * Starts the server before logging in, because the login posts to it.
     */
    @Before fun startBackend() { BackendServer.start(); loginDemo() }
    @After fun stopBackend() = BackendServer.stop()

    /**
     * The first child of the container is the layout root the bindings need.
     */
    private fun content(activity: Activity, container: Int = android.R.id.content): View =
        activity.findViewById<ViewGroup>(container).getChildAt(0)
    /**
     * Parses the raw envelope and takes its data array; a missing data field throws.
     */
    private fun orders() = Json.parseToJsonElement(postAsUser("order/query")).jsonObject["data"]!!.jsonArray.map { it.jsonObject }
    /** The app's start after login: MainActivity on its home tab, or on [tab]. */
    private fun main(tab: Int = R.id.navigation_dashboard) = start<MainActivity>().apply {
        // Setting selectedItemId switches tabs the same way a tap on the bottom bar does.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = tab
    }
    /** Taps the button [id] once its tab shows it, and opens the screen it starts. */
    private inline fun <reified T : Activity> MainActivity.tap(id: Int): T {
        // The button exists only once its tab has been shown, so the test waits for it first.
        waitUntil("the button") { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
        return follow<T>()
    }
    private fun openShop(): Pair<VipActviity, SubscriptionBinding> {
        val activity = start<VipActviity>()
        return activity to SubscriptionBinding.bind(content(activity))
    }
    private fun payWithAlipay(agreement: View, buy: View) {
        // The agreement must be ticked before buying; without it, buy only shows a toast, as the
        // shop test checks.
        agreement.performClick(); buy.performClick()
        val paymentDialog = ShadowDialog.getLatestDialog()
        paymentDialog.findViewById<View>(R.id.zhifubao).performClick()
        // Choosing Alipay closes the payment dialog before the answer comes back.
        assertFalse(paymentDialog.isShowing)
        waitUntil("the payment answer") { ShadowToast.getTextOfLatestToast() == "支付宝购买失败" }
    }
    private fun buyFivePhones(): SubscriptionBinding {
        val activity = main().tap<VipActviity>(R.id.btn_add)
        val binding = SubscriptionBinding.bind(content(activity))
        // The price loads asynchronously, and before it arrives buy only toasts, so the quantity
        // is set after it.
        waitUntil("the price") { binding.tvMoney.text.isNotEmpty() }
        binding.etBuyNum.setText("5")
        // A quantity of 5 is expected to bring up the quantity-discount text.
        waitUntil("the quantity discount") { binding.tvDiscount.visibility == View.VISIBLE }
        payWithAlipay(binding.imaSign, binding.buBuy)
        // A failed payment leaves the shop open.
        assertFalse(activity.isFinishing)
        return binding
    }

    @Test fun buyPhonesCreatesAnUnpaidOrder() {
        val before = orders().size
        val binding = buyFivePhones()
        assertEquals("多台优惠，9.500折", binding.tvDiscount.text.toString())
        val order = orders().first()
        assertEquals(before + 1, orders().size)
        assertEquals(5, order["orderCount"]!!.jsonPrimitive.int)
        assertEquals(0, order["status"]!!.jsonPrimitive.int)
        // The displayed total must match the order's orderAccount within 0.001. Reading content
        // and then parsing accepts the value whether it is a JSON string or a number.
        assertEquals(binding.tvMoney.text.toString().toDouble(), order["orderAccount"]!!.jsonPrimitive.content.toDouble(), 0.001)
    }
    @Test fun shopShowsSpecificationsSystemsAndApps() {
        val (_, b) = openShop()
        // The default version lists 4 apps; the king version lists 5 apps and 12G of memory.
        waitUntil("apps") { b.recyImage.adapter?.itemCount == 4 }
        assertEquals("海量游戏应用流畅运行，挂机首选", b.textView80.text.toString())
        assertEquals(4, b.recyclerView.adapter!!.itemCount)
        waitUntil("config") { b.tvCore.text.isNotEmpty() }
        assertEquals(listOf("8核", "8G运存", "64G储存", "1080P"), listOf(b.tvCore, b.tvMemory, b.tvStockpile, b.tvFps).map { it.text.toString() })
        b.VipSelectorView.findViewById<View>(R.id.king_button).performClick()
        assertEquals("顶级配置，超强新体验", b.textView80.text.toString())
        waitUntil("王者") { b.recyImage.adapter?.itemCount == 5 && b.tvMemory.text.toString() == "12G运存" }
    }
    @Test fun buyChecksPriceAgreementQuantityAndWeChat() {
        val (_, b) = openShop()
        // Tapping buy before the price has loaded gives a different toast from tapping it without
        // agreement.
        b.buBuy.performClick(); assertEquals("请联系管理员", ShadowToast.getTextOfLatestToast())
        waitUntil("the price") { b.tvMoney.text.isNotEmpty() }
        listOf(b.base1, b.imaSign, b.ivNumAdd, b.ivNumSub, b.buBuy, b.recyProdu.getChildAt(0)).forEach { assertShows(it) }
        listOf(R.id.silver_button, R.id.diamond_button, R.id.king_button).forEach { assertShows(b.VipSelectorView.findViewById(it)) }
        b.buBuy.performClick(); assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast())
        b.ivNumSub.performClick(); assertEquals("最小购买数量为 1", ShadowToast.getTextOfLatestToast())
        // A quantity of 150 is cut to 100, and the bulk-order QR dialog appears.
        b.etBuyNum.setText("150"); assertEquals("100", b.etBuyNum.text.toString())
        waitUntil("the bulk-order code") { ShadowDialog.getLatestDialog() is PromoteQrcodeDialog }
        ShadowDialog.getLatestDialog().let { code -> listOf(R.id.closeButton, R.id.tv_save).forEach { assertShows(code.findViewById(it)) } }
        val before = orders().size
        b.imaSign.performClick(); b.buBuy.performClick()
        listOf(R.id.btnClose, R.id.constraintLayout10, R.id.zhifubao).forEach { assertShows(ShadowDialog.getLatestDialog().findViewById(it)) }
        // Paying with WeChat fails when WeChat is not installed. The settle then lets any late
        // answer land, so the equal count shows no order was made.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.constraintLayout10).performClick()
        assertEquals("请先安装最新版微信", ShadowToast.getTextOfLatestToast())
        settle(); assertEquals(before, orders().size)
    }
    @Test fun renewADeviceFromMyRenewals() {
        val my = main(R.id.navigation_notifications).tap<MyRenewalActivity>(R.id.func2)
        val list = ActivityMyRenewalBinding.bind(content(my))
        waitUntil("my devices") { list.devrecy.adapter?.itemCount ?: 0 > 0 }
        // The renewal list starts with one device selected, and the renewal screen carries that
        // count of 1.
        assertEquals("1台", list.index.text.toString())
        listOf(list.base1, list.allselected, list.buBuy, list.button, list.VipSelectorView.findViewById(R.id.king_button)).forEach { assertShows(it) }
        list.buBuy.performClick()
        val renewal = my.follow<RenewalPackagesActivity>()
        val b = ActivityRenewlpackesBinding.bind(content(renewal))
        assertEquals("1", b.imageView41.text.toString())
        waitUntil("packages") { b.recy.adapter?.itemCount ?: 0 > 0 }
        listOf(b.base1, b.imageView43, b.button2, b.recy.getChildAt(0).findViewById(R.id.constraint)).forEach { assertShows(it) }
        // The package price has to be a number, optionally with decimals, followed by 元.
        assertTrue(b.textView53.text.matches(Regex("\\d+(\\.\\d+)?元")))
        b.button2.performClick(); assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast())
        val before = orders().size
        payWithAlipay(b.imageView43, b.button2)
        assertEquals(before + 1, orders().size)
        assertEquals(0, orders().first()["status"]!!.jsonPrimitive.int)
    }
    @Test fun renewFromTheHomeCardAndItsSheet() {
        val main = main()
        // A ViewPager2's first child is the RecyclerView it pages with.
        val cards = main.findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView
        lateinit var card: View   // 12 hours left: the card offers 续费
        // Scans the laid-out cards for the named device and, through also, keeps the match in
        // card.
        waitUntil("the card") { (0 until cards.childCount).map(cards::getChildAt).find { "阿里云机-2" in texts(it) }?.also { card = it } != null }
        fun renews(button: View) {
            button.performClick()
            val b = ActivityRenewlpackesBinding.bind(content(main.follow<RenewalPackagesActivity>()))
            // The renewal screen is expected to list only the card's device, along with its
            // system.
            assertEquals("阿里云机-2  安卓12", rowTexts(b.recyclerView2).single().first())
            waitUntil("the packages") { b.textView53.text.toString() == "10.5元" }
        }
        renews(card.findViewById(R.id.btn_renewal))
        card.findViewById<View>(R.id.iv_info).performClick()
        // The info icon opens a bottom sheet under the tag BottomSheet; its bottom button must
        // lead to the same renewal screen.
        waitUntil("the sheet") { main.supportFragmentManager.findFragmentByTag("BottomSheet")?.view != null }
        renews(main.supportFragmentManager.findFragmentByTag("BottomSheet")!!.requireView().findViewById(R.id.bottom))
    }
    @Test fun myRenewalsNeedsAChosenDevice() {
        val my = start<MyRenewalActivity>()
        val list = ActivityMyRenewalBinding.bind(content(my))
        waitUntil("my devices") { list.devrecy.adapter?.itemCount ?: 0 > 0 }
        // rowTexts lays the list out so the row exists. Tapping it clears the one preselected
        // device, which leaves 0 selected.
        rowTexts(list.devrecy); list.devrecy.getChildAt(0).performClick()
        assertEquals("0台", list.index.text.toString())
        list.buBuy.performClick()
        assertEquals("请先选择云机", ShadowToast.getTextOfLatestToast())
        // Without a chosen device no screen is started.
        assertEquals(null, shadowOf(my).nextStartedActivity)
    }
    @Test fun ordersListShowsTheNewUnpaidOrder() {
        buyFivePhones(); val newOrder = orders().first()
        val a = main(R.id.navigation_notifications).tap<OrdersActivity>(R.id.func1)
        val b = ActivityOrdersBinding.bind(content(a, R.id.lay_content))
        // Waits for laid-out rows as well as items, because getChildAt below needs a row view.
        waitUntil("the orders") { b.recy.adapter?.itemCount ?: 0 > 0 && b.recy.childCount > 0 }
        assertShows(b.recy.getChildAt(0).findViewById(R.id.copy))
        assertEquals(View.GONE, b.cons.visibility)
        // The list shows as many orders as the backend returns.
        assertEquals(orders().size, b.recy.adapter!!.itemCount)
        assertTrue(rowTexts(b.recy).first().containsAll(listOf(newOrder["productName"]!!.jsonPrimitive.content, newOrder["orderNum"]!!.jsonPrimitive.content)))
    }
}
