/*
 * Shrinks ViewPager2 pages slightly and shifts them down as they move away from the centre. It
 * records the values last applied to each page, keyed by adapter position, so restorePageState can
 * put them back later. onDataSetChanged clears these records because positions may then refer to
 * other items.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

class HomePagerTransform : ViewPager2.PageTransformer {
    private val minScale = 0.99f
    private val minAlpha = 0.5f
    private val offscreenPageLimitVisibleAlpha = 0.5f


    private val pageStates = mutableMapOf<Int, PageState>()

    data class PageState(
        var translationY: Float = 0f,
        var scale: Float = 1f,
        var alpha: Float = 1f
    )

    /**
     * position is the page's offset from the current page in page widths, and 0 means centred.
     */
    override fun transformPage(page: View, position: Float) {
        val itemPosition = getPagePosition(page)
        // Skips views whose parent is not a RecyclerView or that have no adapter position.
        if (itemPosition == -1) return

        // 初始化或获取页面状态
        val state = pageStates.getOrPut(itemPosition) { PageState() }

        val pageWidth = page.width
        val pageHeight = page.height

        when {
            // Pages more than one page away get the minimum scale and the full 5% height shift.
            // Alpha is not touched here, so state.alpha keeps its earlier value.
            position !in -1f..1f -> {
                page.apply {
                    scaleX = minScale
                    scaleY = minScale
                    state.scale = minScale
                    val v = pageHeight * 0.05f
                    translationY = v
                    state.translationY =v
                }
            }
            else -> {
                // With minScale at 0.99, any offset of 0.01 or more gives 0.99, and position 0.005
                // gives 0.995. With a height of 1000 and position 0.5, the shift below is 25.
                val scale = max(minScale, 1 - abs(position))
                page.apply {
                    scaleX = scale
                    scaleY = scale
                    state.scale = scale

                    alpha = 1f
                    state.alpha = alpha

                    val v = pageHeight * 0.05f * abs(position)
                    translationY = v
                    state.translationY = v
                }
            }
        }

    }

    private fun getPagePosition(page: View): Int {
        val parent = page.parent as? RecyclerView
        return parent?.getChildAdapterPosition(page) ?: -1
    }

    // 数据变化时调用
    fun onDataSetChanged() {
        pageStates.clear()
    }

    // 恢复页面状态
    fun restorePageState(page: View, position: Int) {
        // Positions with no recorded state are left unchanged.
        pageStates[position]?.let { state ->
            page.translationY = state.translationY
            page.scaleX = state.scale
            page.scaleY = state.scale
            page.alpha = state.alpha
        }
    }
}
