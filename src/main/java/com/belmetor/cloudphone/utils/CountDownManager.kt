/*
 * Drives per-second countdown ticks for item ids in two independent ways. register and unregister
 * share one list of ids. The first id added posts a main-thread runnable that, each second, passes
 * every id and the current time to the single listener from setOnTickListener, and removing the
 * last id stops it. createTickFlow instead gives each collector its own loop of timestamps.
 */
package com.belmetor.cloudphone.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CountDownManager {
    private val handler = Handler(Looper.getMainLooper())
    private val activeItemIds = CopyOnWriteArrayList<String>()
    private var listener: ((String, Long) -> Unit)? = null

    private val runnable = object : Runnable {
        override fun run() {
            activeItemIds.forEach { itemId ->
                onTick(itemId, System.currentTimeMillis())
            }
            // Reposting itself keeps the loop alive until unregister or unregisterAll removes the
            // callback.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * delay suspends the collecting coroutine, without blocking its thread, for the full second
     * between emissions.
     */
    fun createTickFlow(): Flow<Long> = flow {
        while (true) {
            // 发射当前时间（毫秒）
            emit(System.currentTimeMillis())
            delay(1000)
        }
    }

    fun register(itemId: String) {
        val added = activeItemIds.addIfAbsent(itemId)
        // Only the change from zero ids to one posts the runnable, so duplicate or later ids never
        // start a second loop.
        if (added && activeItemIds.size == 1) handler.post(runnable)
    }

    fun unregister(itemId: String) {
        activeItemIds.remove(itemId)
        if (activeItemIds.isEmpty()) handler.removeCallbacks(runnable)
    }

    fun getRemainingTime(itemId: String, endTime: Long): Long {
        return (endTime - System.currentTimeMillis()).coerceAtLeast(0)
    }

    fun setOnTickListener(callback: (String, Long) -> Unit) {
        listener = callback
    }

    private fun onTick(itemId: String, currentTime: Long) {
        listener?.invoke(itemId, currentTime)
    }

    fun unregisterAll() {
        activeItemIds.clear()
        handler.removeCallbacks(runnable)
    }
}
