/*
 * Collects app and device details for display. It covers version name and code, the first
 * configured language and its display name, model and brand, the OS release, and each requested
 * permission paired with its label. The version and permission lookups catch failures and return a
 * fallback value or a partial list instead of throwing.
 */
package com.belmetor.cloudphone.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.belmetor.cloudphone.MyApplication
import java.util.Locale

object AppUtils {

    fun getAppVersionInfo(): Pair<String?, Int> {
        val pm = MyApplication.application.packageManager
        val packageName = MyApplication.application.packageName
        try {
            val packageInfo = pm.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28, longVersionCode is truncated to Int, which keeps only its lower 32
                // bits.
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }

            return Pair(versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the package lookup fails, the caller gets "未知" with a version code of -1.
            return Pair("未知", -1)
        }
    }

    fun getAppLanguage(context: Context): String {
        // Takes the first locale in the configuration's list; Configuration.getLocales requires
        // API 24.
        return context.resources.configuration.locales[0].language
    }

    fun getAppLanguageDisplayName(context: Context): String {
        val languageCode = getAppLanguage(context)
        // The display name is rendered in the device's default locale, so "en" may show as
        // "English" or as a localized name.
        val locale = Locale(languageCode)
        return locale.displayName
    }

    fun getDeviceInfoString(): String {
        return "${Build.MODEL}_${Build.BRAND}"
    }

    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAppPermissionsWithNames(context: Context): List<String> {
        val pm = context.packageManager
        val result = mutableListOf<String>()

        try {
            val packageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            // A package that requests no permissions yields an empty list.
            val permissions = packageInfo.requestedPermissions ?: return emptyList()

            for (permission in permissions) {
                try {
                    // The lookup is wrapped per permission, so a permission that cannot be
                    // resolved is listed as "未知权限" instead of ending the loop.
                    val permInfo = pm.getPermissionInfo(permission, 0)
                    val label = permInfo.loadLabel(pm).toString()
                    result.add("$label ($permission)")
                } catch (e: Exception) {
                    result.add("未知权限 ($permission)")
                }
            }
        } catch (e: Exception) {
            // If the outer lookup fails, whatever was collected so far is returned, which may be
            // an empty list.
            e.printStackTrace()
        }

        return result
    }
}
