/*
 * Drives the home screen's news tab under Robolectric against a local BackendServer. Each test
 * starts the server and logs in first, and stops the server afterwards. The one test selects the
 * tab and waits for its two title tabs and its list, then switches titles. It filters through the
 * search box with a match, a miss and an empty query, and finally opens an article to check what
 * WebViewActivity receives and loads. The titles helper forces a layout, so every adapter position
 * has a bound holder before its text is read.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.TestSession
import com.belmetor.cloudphone.data.model.DefiniteInformationBean
import com.belmetor.cloudphone.ui.view.activity.MainActivity
import com.belmetor.cloudphone.ui.view.activity.WebViewActivity
import com.belmetor.cloudphone.ui.view.activity.follow
import com.belmetor.cloudphone.ui.view.activity.start
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The news tab of the home screen (its first tab), and an article opened in WebViewActivity,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InformationFragmentTest {

    @Before
    fun logIn() {
        BackendServer.start()
        TestSession.logIn()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    /**
     * Measures and lays the list out at a fixed 1080 by 4000 pixels, because Robolectric draws no
     * frames and no holders would exist otherwise; findViewHolderForAdapterPosition returns null
     * for a row outside that area, so a longer list would make the !! throw.
     */
    private fun RecyclerView.titles(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map {
            findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView65).text.toString()
        }
    }

    @Test
    fun titlesListSearchAndAnArticle() {
        val main = start<MainActivity>()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        // The fragment is looked up only once it is resumed, so requireView below has a view to
        // return.
        TestSession.waitUntil("the news tab") { main.supportFragmentManager.fragments.any { it is InformationFragment && it.isResumed } }
        val host = main.supportFragmentManager.fragments.first { it is InformationFragment }.requireView()
        val tabs = host.findViewById<TabLayout>(R.id.tabLayout)
        val list = host.findViewById<RecyclerView>(R.id.RecyclerView)
        val found = host.findViewById<RecyclerView>(R.id.recy)
        val empty = host.findViewById<View>(R.id.cons)
        // Waits for both tab titles and at least one news row; the ?: 0 covers a list whose
        // adapter is not set yet.
        TestSession.waitUntil("the titles and the first title's news") { tabs.tabCount == 2 && (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("公告", tabs.getTabAt(0)!!.text)
        TestSession.assertShows(host.findViewById(R.id.souso))
        assertEquals(listOf("服务公告", "维护通知"), list.titles())

        tabs.getTabAt(1)!!.select()
        // The wait is on the first title, which differs between the two titles' news lists, so it
        // ends only when the second title's rows are in.
        TestSession.waitUntil("the second title's news") { list.titles().first() == "新手教程：连接云手机" }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("把文件一次发到多台云手机", row.findViewById<TextView>(R.id.textView66).text.toString())
        assertEquals("2025-01-12 11:20:00", row.findViewById<TextView>(R.id.data).text.toString())

        val search = host.findViewById<EditText>(R.id.editText)
        search.setText("维护")
        // A query with matches shows the separate results list, and the checks below require the
        // tabs and the normal list to be GONE.
        TestSession.waitUntil("the search") { found.visibility == View.VISIBLE && found.adapter != null }
        assertEquals(listOf("维护通知"), found.titles())
        assertEquals(View.GONE, tabs.visibility)
        assertEquals(View.GONE, list.visibility)

        search.setText("没有这条资讯")
        TestSession.waitUntil("an empty search") { empty.visibility == View.VISIBLE }
        TestSession.assertShows(empty)
        assertEquals(View.GONE, found.visibility)
        // A miss leaves the tabs INVISIBLE, not GONE as after a match, so the two outcomes differ
        // in the tabs' visibility.
        assertEquals(View.INVISIBLE, tabs.visibility)

        search.setText("")
        TestSession.waitUntil("the titles again") { tabs.visibility == View.VISIBLE && list.visibility == View.VISIBLE }
        assertEquals(View.GONE, found.visibility)
        assertEquals(View.GONE, empty.visibility)

        // an article opens in WebViewActivity, which shows its HTML text
        TestSession.waitUntil("the first title's news") { list.titles().first() == "服务公告" }
        // After the search is cleared the list is back on the first title's news, where position 1
        // is the article whose title is checked below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = main.follow<WebViewActivity>()
        // getSerializableExtra(String) is deprecated on newer API levels, hence the suppression;
        // the extra carries the whole article bean.
        @Suppress("DEPRECATION")
        val article = page.intent.getSerializableExtra("definite_information") as DefiniteInformationBean
        assertEquals("维护通知", article.title)
        assertEquals("1", article.visitCount)
        assertEquals("维护通知", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The WebView's Robolectric shadow records the last loadDataWithBaseURL call, so the
        // article's HTML and MIME type can be checked without rendering.
        val loaded = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL
        assertEquals("<p>本周日 02:00-04:00 进行例行维护，期间可能无法连接。</p>", loaded.data)
        assertEquals("text/html", loaded.mimeType)
    }
}
