/*
 * Runs one app-wide countdown in seconds that writes the remaining count into a TextView on the
 * main thread. getInstance hands out the shared instance. init replaces any earlier countdown,
 * holds the view weakly and starts ticking at once. Each second it calls onTick and then shows the
 * count, until zero, when onFinish runs and the button label is restored. cancel and clear drop
 * pending ticks.
 */
package com.belmetor.cloudphone.utils

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.lang.ref.WeakReference

class CountDownTimerUtil private constructor() {
    private var handler: Handler? = null
    private var remainingTime = 0L
    private var isRunning = false
    private var textViewRef: WeakReference<TextView>? = null

    companion object {
        @Volatile
        private var INSTANCE: CountDownTimerUtil? = null

        fun getInstance(): CountDownTimerUtil {
            return INSTANCE ?: synchronized(this) {
                val instance = CountDownTimerUtil()
                INSTANCE = instance
                instance
            }
        }
    }

    fun init(
        textView: TextView,
        totalTime: Long,
        onFinish: () -> Unit,
        onTick: (millisUntilFinished: Long) -> Unit
    ) {
        textViewRef = WeakReference(textView)
        remainingTime = totalTime
        // Removing the old handler's messages before replacing it keeps a previous countdown from
        // also writing to the view.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                val view = textViewRef?.get()
                // Once the view has been collected, the runnable returns without reposting, so the
                // countdown ends silently.
                if (view != null) {
                    if (remainingTime > 0) {
                        onTick(remainingTime)
                        view.text = "$remainingTime"
                        // The count drops by one per tick, so a totalTime of 3 shows 3, 2 and 1,
                        // and the fourth tick finishes.
                        remainingTime--
                        handler?.postDelayed(this, 1000)
                    } else {
                        onFinish()
                        view.text = "获取验证码"
                        isRunning = false
                    }
                }
            }
        }
        handler?.post(runnable)
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        remainingTime = 60L
    }

    fun cancel() {
        handler?.removeCallbacksAndMessages(null)
        isRunning = false
    }

    fun clear() {
        textViewRef?.clear()
        handler?.removeCallbacksAndMessages(null)
    }
}
