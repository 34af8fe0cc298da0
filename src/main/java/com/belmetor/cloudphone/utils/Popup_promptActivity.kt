/*
 * Tells the user that the permissions in the "Permissions" extra are off and offers to open this
 * app's system settings. It reuses PopupActivity's layout, retitles it, relabels both buttons and
 * fills the body with one guidance line per permission. Either button closes it, the settings one
 * after launching the settings page.
 */
package com.belmetor.cloudphone.utils

import android.Manifest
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
import androidx.core.content.ContextCompat
import com.belmetor.cloudphone.R

//权限已被拒绝时展示的提示弹窗，可跳转到设置
class Popup_promptActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup)
        // 设置窗口背景为圆角矩形
        window.setBackgroundDrawableResource(R.drawable.rounded_top_corners)
        // 找到 TextView 和按钮
        val textView = findViewById<TextView>(R.id.textView13)
        // These are the same view ids PopupActivity uses, because both inflate activity_popup;
        // only the texts and the title color differ here.
        val tv_Title = findViewById<TextView>(R.id.textView12)
        val tv_Yes = findViewById<Button>(R.id.tv_Yes)
        val tv_No = findViewById<Button>(R.id.tv_No)
        //设置弹窗内容
        tv_Title.text = "提示"
        tv_Yes.text = "设置"
        tv_No.text = "取消"
        tv_Title.setTextColor(ContextCompat.getColor(this, R.color.main_color))

        // 获取传递的数据
        val receivedList: ArrayList<String>? =  intent.getStringArrayListExtra("Permissions")
        // 定义权限描述映射
        val permissionDescriptions = mapOf(
            Manifest.permission.CAMERA to "当前您的真机未开启摄像头权限，若需进行视频通话、扫码、拍照、上传图片等操作，请前往【设置】-【应用管理】-【权限管理】打开摄像头权限。",
            Manifest.permission.VIBRATE to "当前您的真机未开启设备震动权限，若要体验消息提醒、音效、游戏特效等震动效果，请前往【设置】-【应用管理】-【权限管理】打开设备震动权限。",
            Manifest.permission.ACCESS_FINE_LOCATION to "当前您的真机未开启位置信息权限，若需获取粗略/精确位置信息、使用地图定位、导航等功能，请前往【设置】-【应用管理】-【权限管理】打开位置信息权限。",
            Manifest.permission.RECORD_AUDIO to "当前您的真机未开启录音/麦克风权限，若要使用语音助手、录音笔记、视频通话等功能，请前往【设置】-【应用管理】-【权限管理】打开录音/麦克风权限。",
            Manifest.permission.BLUETOOTH to "当前您的真机未开启蓝牙权限，若要进行蓝牙信息管理（如扫描、配对）等操作，请前往【设置】-【应用管理】-【权限管理】打开蓝牙权限。",
            Manifest.permission.MODIFY_AUDIO_SETTINGS to "当前您的真机未开启修改音频设置权限，若需进行音量调节、音视频通话、音频输出切换等操作，请前往【设置】-【应用管理】-【权限管理】打开修改音频设置权限。",
        )
        // 设置内容文本
        val content = receivedList?.joinToString("\n") { permission ->
            permissionDescriptions[permission] ?: "未知权限"
        }
        // 设置 TextView 的文本
        textView?.text = content

        // 设置Dialog属性
        window?.apply {
            setGravity(Gravity.BOTTOM) // 底部对齐
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT // 宽铺满
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
            attributes = params
        }


        //去设置页面
        tv_Yes.setOnClickListener {
            // Finishing right after launching settings means that returning from the settings page
            // lands on whatever was below, not on this prompt.
            goToSettings()
            finish()
        }

        //结束
        tv_No.setOnClickListener {
            //todo 是否需要手动退出
            finish()
        }

    }

    /**
     * Builds a package: URI from this app's own package name so the system opens this app's detail
     * settings page.
     */
    private fun goToSettings() {
        Log.d("PermissionHelper", "设置")
        val  intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }


}
