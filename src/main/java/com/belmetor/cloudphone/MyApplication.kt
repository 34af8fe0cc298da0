/*
 * Sets up process-wide services when the app starts: key-value storage, networking, default
 * pull-to-refresh views, the Umeng analytics SDK and the JG verification SDK. Umeng pre-init runs
 * on every launch, but full Umeng and JG initialization happens only when a stored agreement flag
 * is true. The companion object keeps the instance so other code can get an application context
 * without holding a Context.
 */
package com.belmetor.cloudphone

import android.app.Application
import android.content.Context
import android.util.Log
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyCollectControl
import cn.jiguang.verifysdk.api.RequestCallback
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belmetor.cloudphone.data.service.RetrofitInstance
import com.belmetor.cloudphone.http.NetInitialize
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.SPUtil
import com.umeng.commonsdk.UMConfigure

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so the companion's application getter works for anything called during
        // the rest of startup.
        instance = this
        Log.e("环境", "正式")
        val application: Application = this
        KV.init(this)
        NetInitialize(application)
        // These defaults apply to every SmartRefreshLayout that doesn't set its own header or
        // footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        }
        // When no value is stored, this defaults to false, so a first launch skips full SDK
        // initialization.
        val isAgree = SPUtil.getBoolean(this, "is_agree", false)
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(this, "UMENG_APP_KEY_PLACEHOLDER", "yunshouji")

        JCollectionAuth.setAuth(this, false)

        // SDKs are only fully initialized after the user has agreed to the privacy terms
        if (isAgree) {
            jginit()
            UMConfigure.init(this, "UMENG_APP_KEY_PLACEHOLDER", "yunshouji", UMConfigure.DEVICE_TYPE_PHONE, "")
        }

        RetrofitInstance.init(this)

    }

    /**
     * Turns off location and IMEI, MAC, IMSI and cell collection before initializing with a 5000
     * ms timeout; the callback ignores the result.
     */
    private fun jginit() {
        JVerificationInterface.setLocationEanable(this,false) //启用或禁用定位

        //极光 JG 初始化
        JVerificationInterface.init(this)
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.setSecureControl(this, false)
        // 禁止采集设备标识
        val jVerifyCollectControl  = JVerifyCollectControl.Builder()
            .imei(false)
            .mac(false)
            .imsi(false)
            .cell(false)
            .build()
        JVerificationInterface.setCollectControl(this, jVerifyCollectControl)
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(this, 5000, object : RequestCallback<String> {
            override fun onResult(code: Int, msg: String?) {
            }
        });
    }


    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MyApplication
        var sdkPreLoadSuccess:Boolean = false
        val application: Context
            get() = instance.applicationContext
    }

}
