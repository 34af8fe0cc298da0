/*
 * Adds a click listener that ignores clicks arriving within interval ms of the last accepted one;
 * each call keeps its own timestamp.
 */
package com.belmetor.cloudphone.utils

import android.view.View

fun View.setOnSingleClickListener(interval: Long = 1000, onClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            onClick(it)
        }
    }
}
