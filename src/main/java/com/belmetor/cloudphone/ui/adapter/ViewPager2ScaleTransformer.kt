/*
 * Scales ViewPager2 pages by their offset from the current page. Pages within one page width
 * shrink with distance but never below minScale, stay fully opaque, and have their inner card
 * pushed down in proportion to the offset. Pages farther out are fixed at minScale.
 */
package com.belmetor.cloudphone.ui.adapter

import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import com.belmetor.cloudphone.R
import kotlin.math.abs

class ViewPager2ScaleTransformer :ViewPager2.PageTransformer {
    private val minScale = 0.99f
    private val minAlpha = 0.5f
    private val offscreenPageLimitVisibleAlpha = 0.5f

    override fun transformPage(page: View, position: Float) {
        Log.e("ViewPager2ScaleTransformer", "transformPage: page = $page  position = $position")
        val pageW = page.width
        val pageH = page.height

        when {
            position !in -1f..1f -> {
                // 远离当前页面时，设置为最小缩放
                page.scaleX = minScale
                page.scaleY = minScale
                // 可选：添加垂直偏移
                if (page is CardView) {
                    page.translationY = pageH * 0.05f
                }
            }
            else -> {
                // 计算缩放比例
                val scale = maxOf(minScale, 1 - abs(position))

                // 应用缩放
                page.scaleX = scale
                // Example: position 0 gives scale 1, and 0.5 gives max(0.99, 0.5) = 0.99. With a
                // 1000 px page, that offset moves the card 1000 * 0.05 * 0.5 = 25 px down.
                page.scaleY = scale
                // 设置完全可见
                page.alpha = 1f
                page.findViewById<CardView>(R.id.cardview).translationY = pageH * 0.05f * abs(position)
            }
        }
    }
}
