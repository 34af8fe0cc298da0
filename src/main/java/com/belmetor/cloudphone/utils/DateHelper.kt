/*
 * Builds first-day and last-day date strings in yyyy-MM-dd form, either for the current month or
 * for a given year and 1-based month. It uses a Calendar whose day is pinned to 1 before the
 * month's length is read.
 */
package com.belmetor.cloudphone.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateHelper {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 获取当前月的起始和结束日期
     */
    fun getCurrentMonthRange(): Pair<String, String> {
        val calendar = Calendar.getInstance()

        // 设置当前月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = dateFormat.format(calendar.time) // 获取当前月的第一天

        // 设置当前月的最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        val endDate = dateFormat.format(calendar.time) // 获取当前月的最后一天

        return Pair(startDate, endDate)
    }

    /**
     * 获取任意年月的起始和结束日期
     * @param year 年份，例如 2024
     * @param month 月份，1 表示一月，12 表示十二月
     */
    fun getMonthRange(year: Int, month: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()

        // 设置传入的年和月（注意月份从0开始，需减1）
        calendar.set(Calendar.YEAR, year)
        // Setting day 1 before getActualMaximum keeps a short month from rolling over; on the
        // 31st, asking for February would otherwise resolve into March.
        calendar.set(Calendar.MONTH, month - 1)

        // 设置传入月份的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val startDate = dateFormat.format(calendar.time) // 获取传入月的第一天（格式化）

        // 设置传入月份的最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        val endDate = dateFormat.format(calendar.time) // 获取传入月的最后一天（格式化）

        // For 2024 and 2, this returns (2024-02-01, 2024-02-29).
        return Pair(startDate, endDate)
    }
}
