/*
 * Counts down from a millisecond duration on the main thread, writing the remaining time into a
 * TextView each second, then shows 00:00:00.
 */
package com.belmetor.cloudphone.utils

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SimpleCountdownTimer(
    durationInMillis: Long,
    textView: TextView
) {
    private var isRunning: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    var timeRemaining: Long = durationInMillis
        private set

    /**
     * Held weakly so a pending tick does not keep the view alive; once it is collected, the next
     * tick returns without rescheduling.
     */
    private val weakTextView = WeakReference(textView)

    private val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            val textView = weakTextView.get() ?: return
            if (timeRemaining > 0) {
                val hours = TimeUnit.MILLISECONDS.toHours(timeRemaining)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % 60
                val timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                // 更新TextView文本
                textView.text = formatMillisecondsToSecond(timeRemaining)
                // Steps by whole seconds from the start value: 2500 displays 2500, 1500 and 500,
                // then -500 takes the zero branch.
                timeRemaining -= 1000

                // 每秒更新
                handler.postDelayed(this, 1000)
            } else {
                textView.text = "00:00:00"
                isRunning = false
            }
        }
    }

    /**
     * The running flag stops a second start from posting a parallel chain of ticks.
     */
    fun start() {
        if (!isRunning) {
            isRunning = true
            handler.post(countdownRunnable)
        }
    }

    /**
     * timeRemaining is kept, so a later start resumes from where stopping left it.
     */
    fun stop() {
        handler.removeCallbacks(countdownRunnable)
        isRunning = false
    }


}
