// Stand-in for BRV (com.drake.brv), which no registry serves: only the members this app calls.
// A paging SmartRefreshLayout: one onRefresh block loads page `index` for pull-to-refresh (page 1)
// and for load-more (next page); addData fills the BindingAdapter of the RecyclerView inside it.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** The page being loaded: 1 on refresh, one more on each load-more. */
    var index = 1

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                onRefresh?.invoke(this@PageRefreshLayout)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                index += 1
                onRefresh?.invoke(this@PageRefreshLayout)
            }
        })
        // Load-more is offered once a page has been added and says there is more.
        setEnableLoadMore(false)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Reloads from page 1 without the pull animation. */
    fun refresh() {
        index = 1
        onRefresh?.invoke(this)
    }

    /**
     * Shows a loaded page: page 1 replaces the adapter's models, later pages are appended. Loading
     * ends, and load-more stays offered while the page was not empty and [hasMore] holds.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = adapter ?: findBindingAdapter(this)
            ?: throw IllegalStateException("PageRefreshLayout holds no RecyclerView with a BindingAdapter")
        if (index == 1) target.models = data else target.addModels(data)
        val noMoreData = data.isNullOrEmpty() || !target.hasMore()
        setEnableLoadMore(true)
        when (state) {
            RefreshState.Refreshing -> finishRefresh(0, true, noMoreData)
            RefreshState.Loading -> finishLoadMore(0, true, noMoreData)
            else -> setNoMoreData(noMoreData)
        }
    }

    /** Ends the refresh or load-more in progress, as [success] says. */
    fun finish(success: Boolean = true) {
        when (state) {
            RefreshState.Refreshing -> finishRefresh(success)
            RefreshState.Loading -> finishLoadMore(success)
            else -> {}
        }
    }

    private fun findBindingAdapter(view: View): BindingAdapter? {
        if (view is RecyclerView) return view.adapter as? BindingAdapter
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findBindingAdapter(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
