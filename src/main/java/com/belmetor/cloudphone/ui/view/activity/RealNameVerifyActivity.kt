/*
 * Loads the URL from the intent extra "url" into a WebView configured for JavaScript and DOM
 * storage. Page camera requests go through a runtime CAMERA permission prompt, and denial closes
 * the screen. When the page navigates to one specific waiting URL, the user-info endpoint is
 * polled every two seconds until isRealName is no longer 2. The screen then closes, either after a
 * toast with the reason or after the user info is saved.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cncom.app.okpermission.PermissionLauncher
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.databinding.ActivityAgreementBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

/**
 *人脸验证
 */
class RealNameVerifyActivity : BaseActivity() {

    private lateinit var _binding:ActivityAgreementBinding

    private var URLString =""

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView() {
        _binding = ActivityAgreementBinding.inflate(layoutInflater)
        findViewById<FrameLayout>(R.id.lay_content).apply {
            removeAllViews()
            addView(_binding.root)
        }
        setTitleText("人脸验证")
        setupWebView()
        val url = intent.getStringExtra("url").toString()
        _binding.webview.loadUrl(url)

    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(){
        _binding.webview.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                // LOAD_NO_CACHE makes every page load come from the network instead of the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // mixedContentMode exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }

            webViewClient = object : WebViewClient() {

                // Returning true keeps the WebView from handling the navigation itself; the
                // explicit loadUrl performs it instead.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url = (request?.url).toString()
                    Timber.e("url = $url")
                    view?.loadUrl(url)
                    // Reaching the waiting page is the only trigger that starts status polling.
                    if(url.contains("https://verify.example/authwait.html")){
                        getRealNameState()
                    }
                    return true
                }
            }

            webChromeClient = object : WebChromeClient(){
                override fun onPermissionRequest(request: PermissionRequest) {
                    Timber.e("request.resources = ${request.resources}")
                    val resources = request.resources
                    // Only requests that include video capture are handled; for other requests
                    // neither grant nor deny is called here.
                    if (resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        // 检查并请求相机权限
                        cameraPermission(request)
                    }
                }

            }

        }
    }

    /**
     * Once CAMERA is granted, every resource the page asked for is granted at once.
     */
    private fun cameraPermission(request:PermissionRequest){
        PermissionLauncher().with(this)
            .granted {
               request.grant(request.resources)
            }
            .denied {
                finish()
            }
            .request(
                permission = Manifest.permission.CAMERA,
                permissionsTitle = "摄像头权限",
                permissionContent = "需要申请摄像头权限来实现人脸认证"
            )
    }

    /**
     * 获取实名认证信息
     */
    private fun getRealNameState(){
        scopeNetLife {
            // The two-second delay comes before each request, so a status of 2 is re-checked
            // roughly every two seconds plus request time.
            delay(2000.milliseconds)
            val userInfoModel = Post<UserInfoModel>("cdUser/info").await()
            // A value of 2 schedules another pass. A value of 3 shows realNameReason and closes.
            // Any other value stores the fetched model through KV.putUserInfo before closing.
            when(userInfoModel.isRealName){
                2 ->{
                  getRealNameState()
                }
                3 ->{
                  ToastUtil.showShortToast(userInfoModel.realNameReason)
                  finish()
                }
                else ->{
                    KV.putUserInfo(userInfoModel)
                    finish()
                }
            }
        }
    }

    override fun getLayoutView(): Int {
       return R.layout.activity_agreement
    }

}
