package com.belmetor.cloudphone.upload.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileSyncUtils {

    /**
     * 毫秒时间戳按格式转成字符串，例如 "yyyy/MM/dd"
     */
    fun millis2String(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
