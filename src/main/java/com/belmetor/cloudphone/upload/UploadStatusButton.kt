/*
 * Draws a text view that shows an upload state as a capsule. For three of the states, updateStyle
 * sets fixed text, a text colour and a capsule drawable. For UPLOADING it shows the percentage
 * over a transparent background, and onDraw paints a rounded light track with a translucent blue
 * fill whose width follows the progress. setStatus stores the state and progress, restyles the
 * view, then invalidates it so the fill is repainted.
 */
package com.belmetor.cloudphone.upload

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.belmetor.cloudphone.R

class UploadStatusButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    enum class Status {
        UPLOADING,      // 上传中
        DISTRIBUTING,   // 推送中
        SUCCESS,        // 完成
        FAILED          // 失败
    }

    private var currentStatus = Status.UPLOADING
    /**
     * setStatus stores this without clamping, and onDraw uses it as a fraction of the width, so 40
     * fills 40% of the view.
     */
    private var progress: Int = 0  // 0-100
    /**
     * Converted to pixels once at construction, so a density of 3 gives a 60-pixel corner radius.
     */
    private val radius = dpToPx(20f)

    // 进度条画笔
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both rects are reset and reused on every draw rather than allocated each time.
     */
    private val bgRect = RectF()
    private val progressRect = RectF()

    init {
        gravity = Gravity.CENTER
        setPadding(dpToPx(10f).toInt(), 0, dpToPx(10f).toInt(), 0)
        updateStyle()
    }

    /**
     * @param status 状态
     * @param progress 进度 (仅上传中有效)
     */
    fun setStatus(status: Status, progress: Int = 0) {
        this.currentStatus = status
        this.progress = progress
        updateStyle()
        invalidate() // 进度变化需要重绘
    }

    private fun updateStyle() {
        when (currentStatus) {
            Status.UPLOADING -> {
                text = "$progress%"
                setTextColor(Color.parseColor("#0369f3"))
                // Clears any capsule drawable left by an earlier state, so only the track painted
                // in onDraw shows behind the text.
                setBackgroundColor(Color.TRANSPARENT)
                // 背景和进度条交给 onDraw 绘制
            }
            Status.DISTRIBUTING -> {
                text = "推送中"
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.bg_status_blue_capsule)
            }
            Status.SUCCESS -> {
                text = "完成"
                setTextColor(Color.parseColor("#0369f3"))
                setBackgroundResource(R.drawable.bg_status_light_blue_capsule)
            }
            Status.FAILED -> {
                text = "失败"
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.bg_status_red_capsule)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 只有上传中需要手动绘制进度条
        if (currentStatus == Status.UPLOADING) {
            val w = width.toFloat()
            val h = height.toFloat()

            // 1. 绘制底部圆角背景
            bgRect.set(0f, 0f, w, h)
            progressPaint.color = Color.parseColor("#EAF2FD") // 底色
            canvas.drawRoundRect(bgRect, radius, radius, progressPaint)

            // 2. 绘制蓝色进度覆盖层
            // 计算当前进度的宽度
            val progressWidth = w * (progress / 100f)

            // 关键：保存画布，用 Clip 将绘制区域限制在圆角矩形内
            canvas.save()
            // A round-rect clip keeps the fill's left corners rounded and cuts its right edge
            // straight. With width 200 and progress 40, the fill covers x from 0 to 80.
            val path = Path()
            path.addRoundRect(bgRect, radius, radius, Path.Direction.CW)
            canvas.clipPath(path) // 裁剪，确保左圆右直

            // 绘制进度矩形
            progressRect.set(0f, 0f, progressWidth, h)
            // The 0x33 alpha keeps the blue fill translucent over the light track, so the text
            // drawn afterwards stays readable.
            progressPaint.color = Color.parseColor("#330369f3") // 进度色
            canvas.drawRect(progressRect, progressPaint)

            // 恢复画布
            canvas.restore()
        }

        // 绘制文字 (super.onDraw 会绘制 text)
        super.onDraw(canvas)
    }

    /**
     * Multiplies by the display density, so 10dp becomes 30 pixels at a density of 3.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }
}
