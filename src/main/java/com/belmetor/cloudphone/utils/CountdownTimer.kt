/*
 * Counts down a remaining time in milliseconds, starting as soon as it is constructed. Once per
 * second on the main thread it renders the time as hours, minutes and seconds in a weakly held
 * TextView. The view stays hidden while more than 24 hours remain. stopCountdown cancels the loop,
 * and getCurrentTimestamp reports the milliseconds still left.
 */
package com.belmetor.cloudphone.utils

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CountdownTimer(
    timestamp: Long,
    textView: TextView
) {
    private var timeRemaining = timestamp
    private val handler = Handler(Looper.getMainLooper())
    private val weakTextView = WeakReference(textView)

    init {
        startCountdown()
    }

    private fun startCountdown() {
        val countdownRunnable = object : Runnable {
            override fun run() {
                if (timeRemaining > 0) {
                    // Hours are not wrapped at 24; for example, 3,723,000 ms gives 01时02分03秒.
                    val hours = TimeUnit.MILLISECONDS.toHours(timeRemaining)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % 60
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % 60
                    val timeFormatted = String.format("%02d时%02d分%02d秒", hours, minutes, seconds)

                    // Comparing first skips rewriting text that has not changed.
                    if (weakTextView.get()?.text.toString() != timeFormatted) {
                        weakTextView.get()?.text = timeFormatted
                    }

                    // 剩余时间大于 24 小时时隐藏，否则显示
                    if (timeRemaining > TimeUnit.HOURS.toMillis(24)) {
                        weakTextView.get()?.visibility = TextView.GONE  // 时间大于 24 小时，隐藏时间
                    } else {
                        weakTextView.get()?.visibility = TextView.VISIBLE  // 时间小于 24 小时，显示时间
                    }

                    // Subtracting a fixed 1000 on each post tracks time by tick count, not by the
                    // clock; 1,500 ms shows 00时00分01秒, then 00时00分00秒, then takes the final
                    // branch.
                    timeRemaining -= 1000
                    handler.postDelayed(this, 1000)
                } else {
                    weakTextView.get()?.text = "00时00分00秒"
                    weakTextView.get()?.visibility = TextView.VISIBLE  // 倒计时结束后显示 "00时00分00秒"
                    handler.removeCallbacks(this)
                }
            }
        }

        handler.post(countdownRunnable)
    }

    fun stopCountdown() {
        handler.removeCallbacksAndMessages(null)
    }

    fun getCurrentTimestamp(): Long {
        return timeRemaining
    }
}
