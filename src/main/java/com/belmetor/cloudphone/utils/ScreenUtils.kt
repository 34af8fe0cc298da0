package com.belmetor.cloudphone.utils

import com.belmetor.cloudphone.MyApplication

/**
 * Converts sizes with the display density of the application's resources.
 */
class ScreenUtils private constructor() {

    fun dip2px(dp: Int): Int {
        val density = MyApplication.application.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    companion object {
        private val INSTANCE by lazy { ScreenUtils() }

        @JvmStatic
        fun getInstance(): ScreenUtils = INSTANCE
    }
}
