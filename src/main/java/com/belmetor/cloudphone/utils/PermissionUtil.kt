package com.belmetor.cloudphone.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Requests permissions directly, without a rationale dialog.
 */
class PermissionUtil {
    companion object {
        /**
         * 检查权限是否已授予
         *
         * @param activity 活动
         * @param permission 权限字符串
         * @return 是否已授予
         */
        fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 请求权限
         *
         * @param activity 活动
         * @param permission 权限字符串
         * @param requestCode 请求码
         */
        fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
            // No request is made when the permission is already granted, so no result callback
            // arrives for that case.
            if (!isPermissionGranted(activity, permission)) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
        }

        /**
         * 请求多个权限
         *
         * @param activity 活动
         * @param permissions 权限字符串数组
         * @param requestCode 请求码
         */
        fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
            // Only missing permissions are requested, so results cover just this subset.
            val permissionsToRequest = permissions.filter { permission ->
                ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            // When nothing is missing, no request is made and no result callback follows.
            if (permissionsToRequest.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode)
            }
        }

        /**
         * 处理权限请求结果
         *
         * @param requestCode 请求码
         * @param permissions 请求的权限字符串数组
         * @param grantResults 权限请求结果数组
         * @param callback 权限请求结果的回调
         */
        fun handlePermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray,
            callback: (Map<String, Boolean>) -> Unit
        ) {
            // Pairs the two arrays by index. A grantResults array shorter than permissions throws.
            // Duplicate permissions keep the last result, and empty arrays give an empty map.
            val result = permissions.mapIndexed { index, permission ->
                permission to (grantResults[index] == PackageManager.PERMISSION_GRANTED)
            }.toMap()

            callback(result)
        }
    }
}
