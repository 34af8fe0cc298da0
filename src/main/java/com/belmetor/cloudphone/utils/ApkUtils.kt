/*
 * Reads an APK archive through PackageManager and returns its package name, or null when the path
 * is empty or the archive cannot be parsed.
 */
package com.belmetor.cloudphone.utils

import android.content.Context

object ApkUtils {
    /**
     * 根据apk文件路径获取apk包名
     */
    fun getPkgNameByApkPath(context: Context, apkPath: String?): String? {
        // A null or empty path returns null without touching PackageManager.
        if (apkPath == null || apkPath.isEmpty()) {
            return null
        }
        try {
            val pm = context.packageManager
            // 获取Apk包的信息
            val info = pm.getPackageArchiveInfo(
                apkPath,
                0
            )
            if (info == null) {
                return null
            }
            if (null != info.applicationInfo) {
                // Points the archive's ApplicationInfo at the file path; only the package name is
                // returned from it.
                info.applicationInfo!!.sourceDir = apkPath
                info.applicationInfo!!.publicSourceDir = apkPath
                return info.packageName
            }
        } catch (e: Exception) {
            // Any exception while parsing is printed and the method falls through to return null.
            e.printStackTrace()
        }
        return null
    }
}
