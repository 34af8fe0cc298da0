/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch-millisecond values and short duration
 * labels built from day, hour, minute and second units. The SimpleDateFormat helpers use the
 * device's default time zone. stringToTimestamp and getDateAfterTime catch failures, print the
 * stack trace and return a fallback value. getTimeDifference returns an error text instead.
 */
package com.belmetor.cloudphone.utils

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * @funName: TimeHandle
 * @packageName: com.belmetor.cloudphone.utils
 */

fun stampToDate(s: String?): String =
    if (s.isNullOrEmpty()) {
        ""
    } else {
        // s must hold decimal epoch milliseconds; toLong throws on anything else, since this
        // branch has no catch.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.format(Date(s.toLong()))
    }

fun stringToTimestamp(dateString: String): String {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(dateString)
        // A parse failure or a null parse result both yield "0" rather than an empty string.
        date?.time?.toString() ?: "0"
    } catch (e: Exception) {
        e.printStackTrace()
        "0"
    }
}


fun formatMillisecondsToHour(milliseconds: Long): String {
    if (milliseconds <= 0) return "0秒"

    val totalSeconds = milliseconds / 1000
    val days = totalSeconds / (24 * 3600)
    val hours = (totalSeconds % (24 * 3600)) / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    val parts = mutableListOf<String>()

    // Only the two largest units from the first non-zero one are kept, so 90,061,000 ms (1 day, 1
    // h, 1 min, 1 s) gives "1天1小时" and 3,725,000 ms gives "1小时2分".
    when {
        days > 0 -> {
            parts.add("${days}天")
            parts.add("${hours}小时")
        }

        hours > 0 -> {
            parts.add("${hours}小时")
            parts.add("${minutes}分")
        }

        else -> {
            parts.add("${minutes}分")
            parts.add("${seconds}秒")
        }
    }

    return if (parts.isNotEmpty()) parts.joinToString("") else "0秒"
}
fun Long.toReadableTimeHour(): String {
    return formatMillisecondsToHour(this)
}
// 将毫秒时间戳转换为可读的时间格式（x天x小时x分x秒）
fun formatMillisecondsToSecond(milliseconds: Long): String {
    if (milliseconds <= 0) return "0秒"

    val totalSeconds = milliseconds / 1000
    val days = totalSeconds / (24 * 3600)
    val hours = (totalSeconds % (24 * 3600)) / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    val parts = mutableListOf<String>()
    // Unlike formatMillisecondsToHour, all four units are always emitted, zeros included: 61,000
    // ms gives "0天0小时1分1秒".
    parts.add("${days}天")
    parts.add("${hours}小时")
    parts.add("${minutes}分")
    parts.add("${seconds}秒")
    return if (parts.isNotEmpty()) parts.joinToString("") else "0秒"
}

// 扩展函数版本
fun Long.toReadableTimeSecond(): String {
    return formatMillisecondsToSecond(this)
}

/**
 * timeType is a Calendar field constant such as Calendar.DAY_OF_MONTH, and a negative time moves
 * backwards; a null or unparsable dateStr returns the current time.
 */
fun getDateAfterTime(dateStr: String?, time: Int,timeType : Int): Date {
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()
        calendar.time = format.parse(dateStr)
        calendar.add(timeType , time)
        calendar.time
    } catch (e: Exception) {
        e.printStackTrace()
        Date()
    }
}

fun getTimeDifference(targetTimeStr: String): String {
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val targetTime = LocalDateTime.parse(targetTimeStr, formatter)
        val currentTime = LocalDateTime.now()
        // A target equal to or before now gives "---" instead of a negative duration.
        if (!targetTime.isAfter(currentTime)) "---"
        else {
            val duration = Duration.between(currentTime, targetTime)
            val days = duration.toDays()
            // Each unit is taken modulo the next larger one, so a gap of 25 h 30 min gives days 1
            // and hours 1, shown as "1天1小时".
            val hours = duration.toHours() % 24
            val minutes = duration.toMinutes() % 60
            val seconds = duration.seconds % 60
            when {
                days > 0 -> "${days}天${hours}小时"
                hours > 0 -> "${hours}小时${minutes}分钟"
                else -> "${minutes}分钟${seconds}秒"
            }
        }
    } catch (e: Exception) {
        "时间格式错误: ${e.message}"
    }
}
