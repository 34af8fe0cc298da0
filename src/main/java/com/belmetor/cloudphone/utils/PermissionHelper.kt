/*
 * Puts an explanatory dialog in front of Android runtime permission requests. Both request methods
 * first check the current grant state through isPermissionGranted and return silently if nothing
 * is missing. Otherwise they show, on the UI thread, a dialog that cannot be dismissed by back or
 * an outside touch. Its text comes from PERMISSION_EXPLANATIONS, with a generic line for unmapped
 * permissions. Agreeing hands the permissions and requestCode to
 * ActivityCompat.requestPermissions, so the outcome is delivered to the activity's own permission
 * result callback. Declining only shows a toast.
 */
package com.belmetor.cloudphone.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class PermissionHelper {
    companion object {

        // 静态权限说明映射
        private val PERMISSION_EXPLANATIONS = mapOf(
            Manifest.permission.CAMERA to "摄像头权限将用于视频通话、扫码、拍照、上传图片等。",
            Manifest.permission.VIBRATE to "设备震动权限将用于消息提醒、音效、游戏特效等。",
            Manifest.permission.ACCESS_FINE_LOCATION to "位置信息权限将用于地图定位、导航等。",
            Manifest.permission.RECORD_AUDIO to "录音权限将用于语音助手、录音笔记、视频通话等。",
            Manifest.permission.BLUETOOTH to "蓝牙权限将用于蓝牙信息管理（如扫描、配对）等。",
            Manifest.permission.MODIFY_AUDIO_SETTINGS to "音频设置权限将用于音量调节、音视频通话、音频输出切换等。"
        )

        /**
         * 请求权限（带说明）
         *
         * @param activity    调用权限请求的 FragmentActivity
         * @param permission  请求的权限（单个权限）
         * @param requestCode 请求权限的标识码（默认为 100）
         */
        fun requestPermissionWithExplanation(
            activity: FragmentActivity,
            permission: String,
            requestCode: Int = 100
        ) {
            // 获取权限说明
            val rationale = PERMISSION_EXPLANATIONS[permission] ?: "该权限用于应用的正常运行。"

            // 检查权限是否已授予
            val permissionGranted = isPermissionGranted(activity, permission)

            // An already granted permission produces no dialog, no toast and no system request.
            if (permissionGranted) return

            // 在主线程中弹出对话框
            activity.runOnUiThread {
                // Running the dialog through runOnUiThread lets callers invoke this from a
                // background thread.
                androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(rationale)
                    .setPositiveButton("同意") { _, _ ->
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(permission),
                            requestCode
                        )
                    }
                    .setNegativeButton("不同意") { _, _ ->
                        showToast(activity, "您拒绝了权限申请。")
                    }
                    .setCancelable(false)
                    .show()
            }
        }

        /**
         * 请求多个权限（带说明）
         *
         * @param activity    调用权限请求的 FragmentActivity
         * @param permissions 请求的权限数组
         * @param requestCode 请求权限的标识码（默认为 100）
         */
        fun requestPermissionsWithExplanation(
            activity: FragmentActivity,
            permissions: Array<String>,
            requestCode: Int = 100
        ) {
            // Builds one line per permission, in array order. For example, CAMERA followed by an
            // unmapped permission gives the camera text and then the generic fallback line, and a
            // duplicated permission repeats its line.
            val rationale = permissions.joinToString("\n") {
                PERMISSION_EXPLANATIONS[it] ?: "该权限用于应用的正常运行。"
            }

            // 检查所有权限是否已授予
            val allPermissionsGranted = permissions.all { isPermissionGranted(activity, it) }

            // An empty array counts as fully granted, so it returns at once. If even one
            // permission is missing, the whole array is requested, including permissions that are
            // already granted.
            if (allPermissionsGranted) return

            // 在主线程中弹出对话框
            activity.runOnUiThread {
                // A refusal only toasts, so requestCode never reaches the activity and it gets no
                // result callback for this request.
                androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(rationale)
                    .setPositiveButton("同意") { _, _ ->
                        ActivityCompat.requestPermissions(
                            activity,
                            permissions,
                            requestCode
                        )
                    }
                    .setNegativeButton("不同意") { _, _ ->
                        showToast(activity, "您拒绝了权限申请。")
                    }
                    .setCancelable(false)
                    .show()
            }
        }

        /**
         * 检查权限是否已授予
         *
         * @param activity   调用权限检查的 FragmentActivity
         * @param permission 请求的权限（单个权限）
         * @return 是否已授予该权限
         */
        fun isPermissionGranted(activity: FragmentActivity, permission: String): Boolean {
            // Any state other than PERMISSION_GRANTED, including denied, is reported as false.
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 显示 Toast 提示
         *
         * @param context  调用 Toast 的 Context
         * @param message  提示信息
         */
        private fun showToast(context: Context, message: String) {
            // Called from the dialog's negative button handler, which runs on the UI thread.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
