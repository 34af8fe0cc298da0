/*
 * Robolectric tests of the agent programme opened from the My tab's promote card, each logged in
 * as the demo account against BackendServer. A non-agent sees the apply panel, which needs the
 * agreement ticked and a non-blank contact before the application goes in; later visits show it
 * under review. Approving the account through AgentFixture before the screen opens switches it to
 * the dashboard, whose figures follow from the count passed, and to a details page whose lists
 * load pages of 20.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import backend.AgentFixture
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.ui.view.dialog.AgentApplyDialog
import com.drake.brv.PageRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The agent programme from the My tab's promote card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AgentActivityTest {
    /**
     * Application context, used to reach the clipboard that the copy-link button writes to.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The agent programme, as the My tab's promote card opens it. */
    private fun startAgent() = myTab().get().apply { findViewById<View>(R.id.lay_promote).performClick() }.follow<AgentActivity>()

    @Test
    fun applyNeedsTheAgreementAndAContactThenWaitsForReview() {
        val agent = startAgent()
        // The status check is asynchronous, and hiding layAgent marks its answer for a non-agent,
        // so the apply panel is asserted only after it.
        TestSession.waitUntil("the status check") { agent.binding.layAgent.visibility == View.GONE }
        assertEquals(View.VISIBLE, agent.binding.layApply.visibility)
        assertEquals(TestSession.DEMO_PHONE, agent.binding.tvName.text.toString())
        with(agent.binding) { listOf(ivAgreement, tvAgreement, tvApply).forEach { TestSession.assertShows(it) } }
        // The unticked drawable is kept so that the tick is proved by a change of drawable, not by
        // a flag.
        val unticked = agent.binding.ivAgreement.drawable.current

        agent.binding.tvApply.performClick()
        assertEquals("请阅读并同意《代理协议》", ShadowToast.getTextOfLatestToast())
        // Without the agreement ticked, only the toast appears and the apply dialog is not opened.
        assertEquals(false, ShadowDialog.getLatestDialog() is AgentApplyDialog)

        agent.binding.ivAgreement.performClick()
        assertNotEquals(unticked, agent.binding.ivAgreement.drawable.current)
        agent.binding.tvApply.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(TestSession.DEMO_PHONE, dialog.findViewById<TextView>(R.id.tv_phone).text.toString())
        // Blank spaces count as no contact, so the dialog stays open with a prompt.
        dialog.findViewById<EditText>(R.id.et_wx_or_qq).setText("   ")
        dialog.findViewById<TextView>(R.id.tv_commit).performClick()
        assertEquals("请输入微信或QQ联系方式", ShadowToast.getTextOfLatestToast())
        assertEquals(true, dialog.isShowing)

        dialog.findViewById<EditText>(R.id.et_wx_or_qq).setText("wx_demo")
        dialog.findViewById<TextView>(R.id.tv_commit).performClick()
        // The dialog closes on the click itself, while the success toast and the button text wait
        // on the server.
        assertEquals(false, dialog.isShowing)
        TestSession.waitUntil("the application") { ShadowToast.getTextOfLatestToast() == "申请成功" }
        assertEquals("审批中", agent.binding.tvApply.text.toString())

        // the backend keeps the application pending: a new visit shows it under review
        val again = startAgent()
        TestSession.waitUntil("the status check") { again.binding.tvApply.text.toString() == "审批中" }
        // The pending status also stops the button from taking taps.
        assertEquals(false, again.binding.tvApply.isClickable)
    }

    @Test
    fun anAgentSeesTheDashboardAndCopiesTheLink() {
        // Approval happens before the screen opens, so its first status check already finds an
        // agent with 25 users and orders.
        AgentFixture.approve(TestSession.DEMO_PHONE, 25)
        val agent = startAgent()
        TestSession.waitUntil("the dashboard") {
            agent.binding.tvInviteLink.text.isNotEmpty() && agent.binding.tvRegisterUser.text.toString() == "25"
        }
        assertEquals(View.GONE, agent.binding.layApply.visibility)
        assertEquals(View.VISIBLE, agent.binding.layAgent.visibility)
        assertEquals(View.VISIBLE, agent.binding.layAgentData.visibility)
        assertEquals("ID:E1", agent.binding.tvId.text.toString())
        // 25 paid orders of 45 yuan at 10%: 112.5 earned, 887.5 short of the next level at 1000
        assertEquals("白银", agent.binding.tvAgentLevel.text.toString())
        assertEquals("距下一等级还需收益再提升887.5即可升级", agent.binding.tvLevelUpdate.text.toString())
        // Progress is 112.5 / 1000 = 11.25%, shown and set as the whole number 11.
        assertEquals("11%", agent.binding.tvCurrentLevelProgress.text.toString())
        assertEquals(11, agent.binding.progressBar.progress)
        assertEquals("112.5", agent.binding.tvAllIncome.text.toString())
        assertEquals("25", agent.binding.tvRechargeUser.text.toString())
        // The recharge total is 25 orders × 45 = 1125.0, and both income figures are 10% of it.
        assertEquals("1125.0", agent.binding.tvRechargeAmount.text.toString())
        assertEquals("112.5", agent.binding.tvIncome.text.toString())

        with(agent.binding) { listOf(tvCopyLink, tvDetailData).forEach { TestSession.assertShows(it) } }
        agent.binding.tvCopyLink.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link ends with the same id, E1, that the dashboard shows.
        assertEquals("https://api.service.example/CloudDevice/invite?eid=E1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDetailsPageInvitedUsersAndTheirOrders() {
        AgentFixture.approve(TestSession.DEMO_PHONE, 25)
        val data = startAgent().apply { binding.tvDetailData.performClick() }.follow<AgentDataActivity>()
        val registerTab = data.findViewById<TextView>(R.id.tv_register_data)
        val rechargeTab = data.findViewById<TextView>(R.id.tv_recharge_data)
        // The tab titles carry this month's counts, and the register tab is selected first.
        TestSession.waitUntil("this month's counts") { registerTab.text.toString() == "注册用户(25)" }
        assertEquals("充值订单(25)", rechargeTab.text.toString())
        assertEquals(true, registerTab.isSelected)
        listOf(registerTab, rechargeTab).forEach { TestSession.assertShows(it) }

        val users = data.findViewById<RecyclerView>(R.id.rv_register)
        // The time filter is looked up from the page around the refresh layout, two parents above
        // the list.
        TestSession.assertShows((users.parent.parent as View).findViewById(R.id.tv_time_filter))
        TestSession.waitUntil("the first page of invited users") { (users.adapter?.itemCount ?: 0) == 20 }
        // autoLoadMore is retried until it reports that loading started; the 25 users then arrive
        // as 20 plus 5.
        TestSession.waitUntil("load-more of users to start") { (users.parent as PageRefreshLayout).autoLoadMore() }
        TestSession.waitUntil("the second page") { users.adapter!!.itemCount == 25 }

        rechargeTab.performClick()
        assertEquals(true, rechargeTab.isSelected)
        assertEquals(false, registerTab.isSelected)
        val orders = data.findViewById<RecyclerView>(R.id.contentRecycler)
        // The order list sits one level deeper, so its filter is three parents up.
        TestSession.assertShows((orders.parent.parent.parent as View).findViewById(R.id.tv_time_filter))
        TestSession.waitUntil("the first page of orders") { (orders.adapter?.itemCount ?: 0) == 20 }
        // A manual measure and layout makes the list create and bind rows, so position 0 has a
        // view holder to read.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        orders.layout(0, 0, 1080, 1920)
        val row = orders.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("13900000001", row.findViewById<TextView>(R.id.tv_phone_number).text.toString())
        assertEquals("新增", row.findViewById<TextView>(R.id.tv_order_type).text.toString())
        assertEquals("45.0", row.findViewById<TextView>(R.id.tv_package_amount).text.toString())
        // The rate text keeps a trailing space, so it is matched exactly.
        assertEquals("10% ", row.findViewById<TextView>(R.id.tv_commission_rate).text.toString())
        // Commission is 10% of the 45.0 package, which gives 4.5.
        assertEquals("4.5", row.findViewById<TextView>(R.id.tv_commission_amount).text.toString())
        TestSession.waitUntil("load-more of orders to start") { (orders.parent.parent as PageRefreshLayout).autoLoadMore() }
        // As with users, the 25 orders load as a page of 20 and then 5.
        TestSession.waitUntil("the second page of orders") { orders.adapter!!.itemCount == 25 }
    }
}
