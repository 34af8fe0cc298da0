// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.time

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls its subscribers on the main thread every [period] [unit], the first time right at
 * start(), with the tick count (0, 1, 2, ...), until the life event given to life() comes.
 */
class Interval(private val period: Long, private val unit: TimeUnit) {
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private var job: Job? = null
    private var stopped = false

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    /** Stops the ticks when [lifecycleOwner] reaches [lifeEvent]. */
    fun life(lifecycleOwner: LifecycleOwner, lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Interval {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    stopped = true
                    job?.cancel()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        return this
    }

    fun start(): Interval {
        if (job != null || stopped) return this
        job = CoroutineScope(Dispatchers.Main).launch {
            var count = 0L
            while (true) {
                for (subscriber in subscribers.toList()) subscriber(this@Interval, count)
                count++
                delay(unit.toMillis(period))
            }
        }
        return this
    }
}
