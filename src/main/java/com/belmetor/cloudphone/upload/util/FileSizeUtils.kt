/*
 * Reports file sizes as raw bytes, as fixed binary units, or as a string whose unit is chosen
 * automatically with powers of 1024.
 */
package com.belmetor.cloudphone.upload.util

import java.io.File
import kotlin.math.log10
import kotlin.math.pow

object FileSizeUtils {

    /**
     * 以默认两位小数获取文件大小字符串
     */
    fun File.getFormattedSize(): String = getFormattedSize(this)

    /**
     * 获取人性化的文件大小字符串（自动单位切换）
     * @param file 文件对象
     * @param decimal 保留几位小数
     * @return 例如："65.17 MB" 或 "1.20 GB"
     */
    fun getFormattedSize(file: File, decimal: Int = 2): String {
        return getFormattedSize(file.length(), decimal)
    }

    fun getFormattedSize(bytes: Long, decimal: Int = 2): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
        // Zero or negative sizes return early, because the logarithm below is undefined for them.
        if (bytes <= 0) return "0 B"

        // Takes the base-1024 logarithm rounded down to pick the unit. 1536 bytes gives 1.058, so
        // index 1 (KB), and the size 1.5 is formatted as "1.50 KB".
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        val size = bytes / 1024.0.pow(digitGroups.toDouble())

        // 按 decimal 指定的位数保留小数
        return String.format("%." + decimal + "f %s", size, units[digitGroups])
    }

    /**
     * 获取文件大小（原始字节）
     */
    fun getBytes(file: File): Long = file.length()

    /**
     * 获取文件大小（KB）
     */
    fun getKB(file: File): Double = file.length() / 1024.0

    /**
     * 获取文件大小（MB）
     */
    fun getMB(file: File): Double = file.length() / (1024.0 * 1024.0)

    /**
     * 获取文件大小（GB）
     */
    fun getGB(file: File): Double = file.length() / (1024.0 * 1024.0 * 1024.0)
}
