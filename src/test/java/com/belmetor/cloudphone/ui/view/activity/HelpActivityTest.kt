/*
 * Checks the help centre reached from the My tab: the tab titles and their question lists, opening
 * an answer, the keyword search with its empty state, and the online service button. The list
 * swaps adapters, a ProblemAdapter for the title tabs and a HelpSearchAdapter for search results,
 * so the waits key on the adapter type and on view visibility. questions lays the list out at a
 * fixed size before it reads the rows.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.ui.adapter.HelpSearchAdapter
import com.belmetor.cloudphone.ui.adapter.ProblemAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The help centre from the My tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /** The help centre, as the My tab's help link opens it. */
    private fun startHelp() = myTab().get().apply { findViewById<View>(R.id.func3).performClick() }.follow<HelpActivity>()

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 4000 pixels before each position's holder is read. A row beyond that height would
     * have no holder and fail the !!.
     */
    private fun RecyclerView.questions(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map {
            findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView63).text.toString()
        }
    }

    @Test
    fun titlesAnswersAndSearch() {
        val help = startHelp()
        val tabs = help.findViewById<TabLayout>(R.id.tabLayout)
        val list = help.findViewById<RecyclerView>(R.id.RecyclerView)
        val empty = help.findViewById<View>(R.id.cons)
        // Both the three tabs and the first tab's list come from the server, so the wait needs
        // both.
        TestSession.waitUntil("the titles and the first title's questions") { tabs.tabCount == 3 && list.adapter is ProblemAdapter }
        listOf(R.id.search, R.id.next).forEach { TestSession.assertShows(help.findViewById(it)) }
        TestSession.assertShows(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.imageView51))
        assertEquals("常见问题", tabs.getTabAt(0)!!.text)
        assertEquals(listOf("云手机是什么？", "如何连接云手机？"), list.questions())

        tabs.getTabAt(1)!!.select()
        // Selecting tab 1 reloads the list; the wait ends when the first row is the second title's
        // first question.
        TestSession.waitUntil("the second title's questions") { list.questions().first() == "如何购买云手机？" }
        assertEquals(listOf("如何购买云手机？", "如何续费？"), list.questions())

        // the arrow opens an answer and closes it again
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val answer = row.findViewById<TextView>(R.id.textView64)
        row.findViewById<View>(R.id.imageView51).performClick()
        // The same arrow toggles the answer: the first click shows it and the second hides it
        // again.
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals("在设备菜单中选择“续费”，选择套餐后支付即可延长到期时间。", answer.text.toString())
        row.findViewById<View>(R.id.imageView51).performClick()
        assertEquals(View.GONE, answer.visibility)

        val search = help.findViewById<EditText>(R.id.editText)
        search.setText("转移")
        // Typing starts the search; the list switches to HelpSearchAdapter and the tabs are
        // hidden.
        TestSession.waitUntil("the search") { list.adapter is HelpSearchAdapter }
        assertEquals(listOf("如何转移设备？"), list.questions())
        assertEquals(View.GONE, tabs.visibility)

        search.setText("没有这个问题")
        // With no match, the empty view cons takes the place of the list.
        TestSession.waitUntil("an empty search") { empty.visibility == View.VISIBLE }
        TestSession.assertShows(empty)
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.GONE, tabs.visibility)

        // Clearing the text goes back to the tabs and to a ProblemAdapter.
        search.setText("")
        TestSession.waitUntil("the titles again") { tabs.visibility == View.VISIBLE && list.adapter is ProblemAdapter }
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun onlineServiceNeedsWeChat() {
        startHelp().findViewById<View>(R.id.tv_right).performClick()
        // the WeChat SDK finds no WeChat app on this device
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
    }
}
