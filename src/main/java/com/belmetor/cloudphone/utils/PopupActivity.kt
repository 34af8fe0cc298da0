/*
 * Shows a bottom-anchored sheet explaining each permission named in the "Permissions" extra and
 * asks the user to agree. On agree it first checks a per-permission denied flag read through
 * SPUtil. Any flagged entry sends the whole list to Popup_promptActivity; otherwise each
 * permission is requested through PermissionLauncher. Results go to an optional PermissionListener
 * from the intent, a grant also sets RESULT_OK, and a denial writes the flag that later redirects
 * to the prompt.
 */
package com.belmetor.cloudphone.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cncom.app.okpermission.PermissionLauncher
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.interfaces.PermissionListener

class PopupActivity : AppCompatActivity() {
    /**
     * Read from the "PermissionListener" serializable extra in onCreate; it is null when that
     * extra is missing or is not a PermissionListener, and every report made through ?. is then
     * skipped.
     */
    private var permissionListener: PermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup)
        // 设置窗口背景为圆角矩形
        window.setBackgroundDrawableResource(R.drawable.rounded_top_corners)
        // 获取传递的数据
        val permission: ArrayList<String>? = intent.getStringArrayListExtra("Permissions")
        permissionListener = intent.getSerializableExtra("PermissionListener") as? PermissionListener
        // 获取提示内容的 TextView
        val tvContent = findViewById<TextView>(R.id.textView13)
        // 获取“同意”和“拒绝”按钮
        val btnConfirm = findViewById<Button>(R.id.tv_Yes)
        val btnCancel = findViewById<Button>(R.id.tv_No)
        // 定义权限描述映射
        val permissionDescriptions = mapOf(
            Manifest.permission.CAMERA to "需要您的同意才能使用摄像头，摄像头权限将用于视频通话、扫码、拍照、上传图片等。",
            Manifest.permission.VIBRATE to "需要您的同意才能使用设备震动，设备震动权限将用于消息提醒、音效、游戏特效等。",
            Manifest.permission.ACCESS_FINE_LOCATION to "需要您的同意才能获取位置信息，位置信息权限将用于获取粗略/精确位置信息、地图定位、导航功能等。",
            Manifest.permission.RECORD_AUDIO to "需要您的同意才能获取录音/麦克风权限，录音/麦克风权限将用于语音助手、录音笔记、视频通话等。",
            Manifest.permission.BLUETOOTH to "需要您的同意才能使用蓝牙，蓝牙权限将用于蓝牙信息管理（如扫描、配对）等。",
            Manifest.permission.MODIFY_AUDIO_SETTINGS to "需要您的同意才能获取修改音频设置，修改音频设置权限将用于音量调节、音视频通话、音频输出切换等。",
        )
        // 设置内容文本
        val content = permission?.joinToString("\n") { permission ->
            permissionDescriptions[permission] ?: "未知权限"
        }
        // Each permission becomes one line of its description, so CAMERA plus RECORD_AUDIO gives
        // two lines joined by a newline; strings not in the map show the unknown-permission text,
        // and a missing extra leaves content null.
        tvContent.text = content

        // 设置Dialog属性
        window?.apply {
            setGravity(Gravity.BOTTOM) // 底部对齐
            // The width and height only take effect once the params are assigned back to
            // attributes; together with bottom gravity this shapes the activity as a full-width
            // sheet.
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT // 宽铺满
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
            attributes = params
        }
        // 处理确认按钮点击
        btnConfirm.setOnClickListener {
            Log.d("PermissionHelper", "弹窗同意")
            // The flag check runs over the whole list before any request, and the first flagged
            // permission stops it, so one earlier denial means none of the listed permissions is
            // requested here.
            permission?.let {
                for (permission in it) {
                    if (isDenied(permission)) {
                        val settingsDialog = Intent(this, Popup_promptActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            // 确保传递副本,避免直接传递引用
                            // 当可变集合转换为不可变时,如果原本的List对象还在被外部引用和修改,可能会导致数据不一致
                            putStringArrayListExtra("Permissions", ArrayList(it.toList()))
                        }
                        startActivity(settingsDialog)
                        finish()
                        return@setOnClickListener
                    }
                }
            }

            // Each permission gets its own PermissionLauncher request with its own granted and
            // denied callbacks, labelled by getPermissionName and the matching description or a
            // generic fallback.
            permission?.forEach { permission ->
                val permissionName = getPermissionName(permission)
                val permissionDescription = permissionDescriptions[permission] ?:
                "需要您的同意才能使用该权限"
                PermissionLauncher().with(this)
                    .granted {
                        Log.d("PermissionHelper", "权限已授予: $permission")
                        permissionListener?.permissionGranted(arrayOf(permission))
                        val resultIntent = Intent().apply {
                            // 传递权限
                            putExtra("PermissionGranted", true)
                            // 传递具体的权限信息
                            putExtra("PermissionName", permission)
                        }

                        Log.d("PopupActivity","返回权限: $permission")
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                    .denied { deniedList ->
                        Log.d("PermissionHelper", "被拒绝的权限: $deniedList")
                        // 将权限标记为禁止
                        SPUtil.putBoolean(this, permission, true)
                        // The flag written above uses the permission string itself as key, so
                        // isDenied returns true for it on the next agree and the prompt is shown
                        // instead of a new request.
                        permissionListener?.permissionDenied(deniedList.toTypedArray())
                        finish()
                    }
                    .request(permission, permissionName, permissionDescription)
            } ?: Log.e("PermissionHelper", "权限列表为空，无法请求权限")
        }

        // 处理取消按钮点击
        btnCancel.setOnClickListener {
            Log.d("PermissionHelper", "弹窗拒绝")
            // Cancel reports the whole list as denied, or an empty array when no list was passed,
            // but stores no flag, so a later agree still requests normally.
            permissionListener?.permissionDenied(permission?.toTypedArray() ?: emptyArray())
            finish()
        }
    }

    /**
     * Reads the flag written in the denied callback, defaulting to false for permissions never
     * denied.
     */
    private fun isDenied(permission: String): Boolean {
        // 判断是否已经拒绝授权
        return SPUtil.getBoolean(this, permission, false)
    }

    private fun getPermissionName(permission: String): String {
        return when (permission) {
            Manifest.permission.CAMERA -> "摄像头"
            Manifest.permission.VIBRATE -> "震动"
            Manifest.permission.ACCESS_FINE_LOCATION -> "位置信息"
            Manifest.permission.RECORD_AUDIO -> "录音"
            Manifest.permission.BLUETOOTH -> "蓝牙"
            Manifest.permission.MODIFY_AUDIO_SETTINGS -> "音频设置"

            else -> "未知权限"
        }
    }

    private fun goToSettings() {
        Log.d("PermissionHelper", "设置")
        // 跳转到系统设置页面
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

}
