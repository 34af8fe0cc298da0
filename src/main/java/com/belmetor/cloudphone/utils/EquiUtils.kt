/*
 * Starts a cloud phone session for one device through the cloud-game SDK. It builds a StartConfig
 * with a custom floating menu, a custom loading view, a lifecycle listener and a message listener,
 * then passes that config to CpSdkApiModel.start. One static Callback, stored by setCallback,
 * receives upload and root-toggle events. The callback is read only when an event fires, so it
 * must be set before those events arrive. Each device's root flag is read from SPUtil and mirrored
 * onto the selected state of the menu's root item.
 */
package com.belmetor.cloudphone.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.nbc.acsdk.widget.PermissionListener
import com.sq.sdk.cloudgame.FloatUIConfig
import com.sq.sdk.cloudgame.ICloudSdkListener
import com.sq.sdk.cloudgame.LoadingUIConfig
import com.sq.sdk.cloudgame.StartConfig
import com.sq.sdk.cloudgame.widget.ILifecycleListener
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.cloudphone.CpSdkApiModel
import com.belmetor.cloudphone.cloudphone.interfaces.PermissionListenerImpl
import com.belmetor.cloudphone.data.model.unityfzsInfoBean
import org.json.JSONException
import org.json.JSONObject

class EquiUtils {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var callback: Callback? = null
        // 接口定义
        interface Callback {
            /**
             * Receives the userPhoneId string from an onUploadLocalApps message. This is empty
             * when the JSON has no such key, because optString defaults to an empty string.
             */
            fun Fileupload(userPhoneId: String)
            /**
             * Receives userDeviceId as text when the root menu item is clicked. It is called
             * before the item's selected state flips.
             */
            fun rootChange(userPhoneId:String)
        }

        /**
         * The token and key go straight into the builder. The user and device ids come from data,
         * and orientation is fixed at 1.
         */
        fun startphone(activity: Activity, data: unityfzsInfoBean.Data.GetEquipVO,token:String,key:String) {
            val floatUIConfig = FloatUIConfig().apply {
                floatIconLocation = intArrayOf(-20, 300)
                floatMenuLayoutResId = R.layout.fzs_layout_cloudplay_phone_menu
                // Registers the root item, which is the same id that onCreate and onMenuClick
                // later look up in the floating menu.
                customizeViewIds = intArrayOf(R.id.tv_fzs_menu_root)// 视图ID

            }
            //自定义loading
            val loadingUIConfig = LoadingUIConfig()
            val loadingView = CustomLoadingView(activity)
            loadingView.setBlurBackgroundFromPath("");
            loadingUIConfig.startLoadingView = loadingView
            val startConfig =
                StartConfig.Builder().setToken(token)
                    .setKey(key)
                    .setUserId(data.userId)
                    .setUserPhoneId(data.userDeviceId.toString())
                    .setOrientation(1)
                    .customizeFloatUiConfig(floatUIConfig)//自定义悬浮球属性
                    .enableOpenSysBarDefault(true)
                    .setLoadingUIConfig(loadingUIConfig)
                    .setLifecycleListener(object : ILifecycleListener {
                        override fun onCreate(floatRootView: View) {
                            // Waits 3000 ms on the main looper before touching the menu view,
                            // because the code changes view state.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val rootText = floatRootView.findViewById<TextView>(R.id.tv_fzs_menu_root)
                                // For example, device 42 is read under the key "42IsRoot". A
                                // missing value defaults to 0, so only a stored 1 makes the item
                                // selected.
                                val rootState = SPUtil.getInt(activity, "${data.userDeviceId}IsRoot", 0)
                                Log.e("EquiUtils", "rootChange: ${data.userDeviceId} IsRoot $rootState")
                                Log.e("EquiUtils", "rootText: ${rootText.text} $rootText")
                                rootText.isSelected = rootState == 1
                                Log.e("EquiUtils", "rootText: ${rootText.text} $rootText")
                            }, 3000)
                        }

                        override fun onResume() {

                        }

                        override fun onPause() {

                        }

                        override fun onDestroy() {
                            // Ends the host activity when the SDK reports that the session is
                            // destroyed.
                            activity?.finish()
                        }
                    })
                    .setListener(object : ICloudSdkListener {
                        // 接收消息回调
                        // code: 消息类型
                        // json: 返回的 JSON 数据
                        override fun onMessage(code: Int, json: String): Boolean {

                            Log.d("StartConfig", "接收到消息，code: $code，json: $json")
                            // 检查是否为空
                            if (TextUtils.isEmpty(json)) {
                                Log.e("StartConfig", "返回的 JSON 为空")
                                return false // 如果为空，返回 false
                            }

                            try {
                                // 解析 JSON 数据
                                val jsonObject = JSONObject(json)
                                // A missing action yields an empty string, which matches no branch
                                // and ends in return false.
                                val action = jsonObject.optString("action")

                                // 根据 action 处理不同的动作
                                when (action) {
                                    "onLaunchSuccess" -> {
                                        Log.d("StartConfig", "启动成功，action: $action")
                                        return true // 返回 true，表示处理了该消息
                                    }

                                    "onUserExit" -> {
                                        Log.d("StartConfig", "退出，action: $action")
                                        return true
                                    }

                                    "onChangePhone" -> {
                                        // The target position is only logged. No switch is
                                        // performed here.
                                        val position = jsonObject.optInt("position")
                                        Log.d("StartConfig", "切换云机，目标位置: $position")
                                        return true
                                    }

                                    "onUploadLocalApps" -> {
                                        val uploadStatus = jsonObject.optString("userPhoneId")
                                        Log.d("StartConfig", "上传本地应用，返回状态: $uploadStatus")
                                        callback?.Fileupload(uploadStatus)
                                        return true
                                    }

                                    "onUserPermission" -> {
                                        Log.d("StartConfig", "需要获取储存权限")
                                        return true
                                    }
                                }
                            } catch (e: JSONException) {
                                // A malformed payload is logged and falls through to the final
                                // return false.
                                Log.e("StartConfig", "JSON解析异常：" + e.message)
                                e.printStackTrace() // 打印异常堆栈
                            }

                            // 默认返回 false，表示未处理该消息
                            return false
                        }

                        override fun onMenuClick ( context: Context?,  v: View):Boolean {
                            Log.e("EquiUtils", "onMenuClick: view = $v" )
                            // Two independent checks run here. The first matches the root item by
                            // resource id. The second compares the view id's decimal text against
                            // a fixed string and, on a match, asks CpSdkApiModel to take a
                            // screenshot.
                            if(v.id == R.id.tv_fzs_menu_root){
                                // The callback fires with the state before the toggle, and only
                                // then is the selection inverted.
                                callback?.rootChange(data.userDeviceId.toString())
                                (v as TextView).isSelected = !v.isSelected
                            }
                            // 判断点击的是否是截图
                            if (v.id.toString() == "2131297300") {
                                // 执行截图的回调
                                CpSdkApiModel.notifyScreenshot(data.userDeviceId.toString(),object : ICloudSdkListener{
                                    // The screenshot result is only logged and is reported as
                                    // unhandled.
                                    override fun onMessage(code: Int, json: String?): Boolean {
                                        Log.e("截图成功后地址",json.toString())
                                        return false
                                    }
                                } )
                            }
                            // Returns false in every case, including when one of the checks
                            // matched.
                            return false
                        }



                        override fun onCloudAppApplyPermissions(
                            permissionListener: PermissionListener?,
                            vararg permissions: String?
                        ): Boolean {
                            Log.d("PermissionHelper", "收到权限请求: ${permissions.joinToString()}")
                            // The permissionListener supplied by the SDK is not passed on. A new
                            // PermissionListenerImpl travels to PopupActivity as an extra instead.
                            val listener = PermissionListenerImpl()
                            // 启动Activity并附加数据
                            val intent = Intent(activity, PopupActivity::class.java).apply {
                                val handle = Intent.FLAG_ACTIVITY_NEW_TASK
                                // Assigning flags replaces any earlier flags. The next line then
                                // adds NO_ANIMATION, so both flags end up set.
                                this.flags = handle
                                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                putExtra("PermissionListener", listener)
                                // The permissions are copied into an ArrayList in their original
                                // order, and null entries are kept as null.
                                putStringArrayListExtra("Permissions", ArrayList(permissions.toList()))



                            }

                            activity.startActivity(intent)

                            // Reports the request as handled once PopupActivity has been launched.
                            return true
                        }
                    })
                    .create()
            Log.d("StartConfig", "启动云机SDK")

            // Starts the session with the fully built config. All listeners above run later,
            // during the session.
            CpSdkApiModel.start(activity, startConfig)
        }
        /**
         * Replaces any earlier callback, and the new one applies to every session that is already
         * running.
         */
        fun setCallback(cb: Callback) {
            callback = cb
        }
    }
}
