/*
 * Hosts a live session with one cloud phone instance and lets the user drive it by touch, keys,
 * clipboard and backend requests. Startup is a callback chain: getAccessToken fetches a token,
 * then initSdk starts the SDK. Its success callback builds tcrSessionConfig and creates
 * mTcrSession and mRenderView, and the session observer hands the init data to the backend and
 * starts the session with the server session it returns. The first rendered frame closes the
 * loading dialog and enables pastes. Screen and stream events set orientation, navigation bars and
 * video rotation, while camera and mic events enable local capture after permission checks.
 */
package com.belmetor.cloudphone.tencent

import android.Manifest
import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import android.content.ClipboardManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.shouzhiyun.redfinger.floatball.FloatBallManager
import com.tencent.tcr.sdk.api.AsyncCallback
import com.tencent.tcr.sdk.api.TcrLogger
import com.tencent.tcr.sdk.api.TcrSdk
import com.tencent.tcr.sdk.api.TcrSession
import com.tencent.tcr.sdk.api.TcrSession.Event
import com.tencent.tcr.sdk.api.TcrSessionConfig
import com.tencent.tcr.sdk.api.data.BatchTaskResponse
import com.tencent.tcr.sdk.api.data.ScreenConfig
import com.tencent.tcr.sdk.api.data.StatsInfo
import com.tencent.tcr.sdk.api.data.VideoStreamConfig
import com.tencent.tcr.sdk.api.view.MobileTouchListener
import com.tencent.tcr.sdk.api.view.TcrRenderView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.TencentAccessTokenModel
import com.belmetor.cloudphone.data.model.Tencentconnect
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityTencentBinding
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.ui.viewmodel.TencentCloudphoneModel
import com.belmetor.cloudphone.utils.PopupActivity
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import com.velrovel.tengxun.Camera

import kotlinx.coroutines.delay

class TencentActivity : AppCompatActivity() {
    /**
     * Created in createSessionAndView only after SDK init succeeds; anything touching it earlier
     * (sendKey, menu actions, camera or mic handling) throws UninitializedPropertyAccessException.
     */
    private lateinit var mTcrSession: TcrSession
    private lateinit var mRenderView: TcrRenderView
    private var mFloatBallManager: FloatBallManager? = null
    /**
     * Set only when the float ball menu is opened; handleClientStats writes the round-trip time
     * into it, so stats are dropped until the menu has been shown once.
     */
    private var menuDialog: TencentMenuDialog? = null


    private lateinit var binding: ActivityTencentBinding
    private val TAG = "TencentActivity"
    /**
     * Instance id from the launching intent, empty if the extra is missing; it is sent in every
     * backend request and prefixes every SPUtil key in this class.
     */
    private var userDeviceId:String=""
    private var specification:String=""
    /**
     * Shown non-cancelable in onCreate and closed only in onFirstFrameRendered, so the user waits
     * on it until video arrives.
     */
    private var dialog: LoadingDialogFragment? = null

    private lateinit var tencentCloudphoneModel: TencentCloudphoneModel
    private lateinit var mScreenConfig: ScreenConfig
    private lateinit var mVideoStreamConfig: VideoStreamConfig
    /**
     * Both change flags start false and are set by the first matching event; updateRotation does
     * nothing until both are true, since it needs the stream size and screen orientation together.
     */
    private var mVideoStreamConfigChanged = false
    private var mScreenConfigChanged = false
    /**
     * Filled by getAccessToken; initSdk passes it to the SDK, and pasteToCloudPhone re-applies it
     * before each paste, returning early while it is null.
     */
    var accessTokenModel: TencentAccessTokenModel? = null

    /**
     * Set in onFirstFrameRendered; until then pasteToCloudPhone returns without sending anything.
     */
    var isInitialized = false



    /**
     * Key codes sent to the remote phone through sendKey, each as a press and release pair.
     */
    private val KEY_BACK = 158
    private val KEY_MENU = 139
    private val KEY_HOME = 172

    /**
     * Starts true on every launch, and onCreate writes that value to SPUtil, so the stored audio
     * flag is reset whenever the activity is created; the menu's voice item toggles it.
     */
    var isAudioPlaying = true
    /**
     * Holds the camera status between the permission request in handleCameraStatusChanged and
     * onActivityResult, which uses it to choose the front camera.
     */
    var mCameraStatus = ""
    /**
     * Latest clipboard text read in onResume; it stays set so the paste after the first frame can
     * still send text copied before the session was ready.
     */
    var clipText: String? = ""


    /**
     * requestWindowFeature in initWindow must run before setContentView, and userDeviceId must be
     * read before getAccessToken starts the chain that uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        binding = ActivityTencentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dialog = LoadingDialogFragment()
        dialog?.isCancelable = false
        dialog?.show(this.supportFragmentManager,"LoadingDialog")
        userDeviceId = intent.getStringExtra("userDeviceId") ?: ""
        specification = intent.getStringExtra("specification") ?: ""

        SPUtil.putBoolean(this, "${userDeviceId}audioPauseOrResume", isAudioPlaying)

        initViewModel()
        initUiButtons()
        initFloatBall()

        // Starts the asynchronous token, SDK init and session creation chain; onCreate returns
        // before any of it finishes.
        getAccessToken()



    }

    override fun onResume() {
        super.onResume()
        log(" life onResume")
        // Reads the clipboard one second after resume rather than at once, since newer Android
        // versions only give clipboard contents to the app whose window has input focus. Only the
        // first clip item is used, coerced to text.
        Handler(Looper.getMainLooper()).postDelayed({
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                val clipData = clipboard.primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    val item = clipData.getItemAt(0)
                    val text = item.coerceToText(this)?.toString()
                    clipText = text
                    pasteToCloudPhone()
                }
            }
         }, 1000)

    }

    override fun onStart() {
        super.onStart()
        log(" life onStart")
    }

    override fun onRestart() {
        super.onRestart()
        log(" life onRestart")
    }

    /**
     * Sends clipText to the cloud phone's clipboard through the SDK's batch instance API. It is
     * called after each resume and once on the first frame, so whichever comes second delivers the
     * text; the early returns make earlier calls no-ops.
     */
    private fun pasteToCloudPhone() {
        if (!isInitialized) return
        if (accessTokenModel == null) return
        // The token pair is re-applied before each batch call, using the same values initSdk was
        // given.
        TcrSdk.getInstance().setAccessToken(accessTokenModel?.accessInfo, accessTokenModel?.accessToken)
        log("clipText = $clipText")
        // The batch call takes a map keyed by instance id, here the single entry userDeviceId to
        // {"Text": clipText}; Gson's addProperty turns a null clipText into a JSON null.
        var params: HashMap<String, JsonObject> = hashMapOf()
        val jsonObject = JsonObject()
        jsonObject.addProperty("Text", clipText)
        params[userDeviceId] = jsonObject
        log("params = $params")
        // The result is only logged; a failed paste is neither retried nor shown to the user.
        TcrSdk.getInstance().androidInstance.paste(params, object :
            AsyncCallback<BatchTaskResponse> {

            override fun onSuccess(batchTaskResponse: BatchTaskResponse?) {
                log("onSuccess paste")
            }

            override fun onFailure(i: Int, s: String?) {
                log("onFailure paste \n $i \n $s")
            }
        })

    }

    /**
     * Requests a token for this one instance with the body {"instanceIds": [userDeviceId]}.
     * initSdk runs only after await returns, so if the request throws, the SDK is never
     * initialised.
     */
    private fun getAccessToken() {
        scopeNetLife {
            val result = Post<TencentAccessTokenModel>("tencent/cloud/createAccessToken") {
                json("instanceIds" to arrayOf(userDeviceId))
            }.await()
            accessTokenModel = result
            initSdk()
        }

    }

    /**
     * The view model carries the backend calls used here (connect, reboot, resolution change); it
     * is created before any session event can reach it.
     */
    private fun initViewModel() {
        tencentCloudphoneModel = ViewModelProvider(
            this,
            ProductViewModelFactory(NetworkManager(ProductRepository()))
        ).get(TencentCloudphoneModel::class.java)


    }

    /**
     * The portrait and landscape navigation bars each have their own back, home and menu buttons,
     * wired to the same key codes; updateOrientation decides which bar is visible.
     */
    private fun initUiButtons() {
        findViewById<ImageView>(R.id.imageView1).setOnClickListener { sendKey(KEY_BACK) }           // 返回
        findViewById<ImageView>(R.id.iv_landscape_back).setOnClickListener { sendKey(KEY_BACK) }
        findViewById<ImageView>(R.id.imageView2).setOnClickListener { sendKey(KEY_HOME) }
        findViewById<ImageView>(R.id.iv_landscape_home).setOnClickListener { sendKey(KEY_HOME) }
        findViewById<ImageView>(R.id.imageView3).setOnClickListener { sendKey(KEY_MENU) }     // 功能
        findViewById<ImageView>(R.id.iv_landscape_menu).setOnClickListener { sendKey(KEY_MENU) }

    }

    /**
     * A key press is a down event followed by an up event on the session keyboard. It needs
     * mTcrSession, so taps before the session exists fail.
     */
    private fun sendKey(keyCode: Int) {
        mTcrSession.keyboard.onKeyboard(keyCode, true)
        mTcrSession.keyboard.onKeyboard(keyCode, false)
    }

    /**
     * Builds a cloud phone SDK config with the token pair from accessTokenModel; the logger
     * discards all SDK output. On success the session config is built before the session is
     * created, because createSessionAndView reads tcrSessionConfig. On failure the activity
     * finishes on the UI thread.
     */
    private fun initSdk() {
        val tcrConfig = TcrSdk.TcrConfig().apply {
            type = TcrSdk.SdkType.CloudPhone
            ctx = this@TencentActivity
            logger = object : TcrLogger {
                override fun v(p0: String?, p1: String?) {

                }

                override fun d(tag: String?, msg: String?) {}
                override fun w(tag: String?, msg: String?) {}
                override fun i(tag: String?, msg: String?) {}
                override fun e(tag: String?, msg: String?) {}
            }
            callback = object : AsyncCallback<Void> {
                override fun onSuccess(unused: Void?) {
                    log("SDK initialized successfully")
                    setupSessionConfig()
                    createSessionAndView()
                }

                override fun onFailure(code: Int, message: String?) {
                    log("SDK initialization failed: $code, $message")
                    runOnUiThread { this@TencentActivity.finish() }
                }
            }
            this.accessInfo = accessTokenModel?.accessInfo
            this.token = accessTokenModel?.accessToken
        }
        TcrSdk.getInstance().init(tcrConfig)
    }

    /**
     * Attaches mSessionEventObserver, the single entry point for session events, along with the
     * idle, low-fps and remote resolution options given to the builder.
     */
    private fun setupSessionConfig() {
        val (screenWidth, screenHeight) = DeviceUtils.getScreenSize(this)
        tcrSessionConfig = TcrSessionConfig.builder()
            .observer(mSessionEventObserver)
            .idleThreshold(30_000L)
            .lowFpsThreshold(31, 5)
            .remoteDesktopResolution(720, 1280)
            .enableLowLegacyRendering(true)
            .build()
    }

    /**
     * Creates the session from tcrSessionConfig and a surface render view bound to it, then adds
     * the view to render_view_parent. The render view is force-unwrapped, so a null from the SDK
     * throws here.
     */
    private fun createSessionAndView() {
        mTcrSession = TcrSdk.getInstance().createTcrSession(tcrSessionConfig)
        mRenderView = TcrSdk.getInstance().createTcrRenderView(
            this, mTcrSession, TcrRenderView.TcrRenderViewType.SURFACE
        )!!
        mRenderView.setObserver(object : TcrRenderView.Observer {
            // The first frame marks the session usable. It closes the loading dialog and applies
            // the default root state once per device, only while no IsRoot value is stored. It
            // then sets isInitialized and pushes any pending clipboard text.
            override fun onFirstFrameRendered() {
                Log.e("第一帧回调","")
                dialog!!.closeDialog()
                if (SPUtil.getInt(this@TencentActivity, "${userDeviceId}IsRoot", -1) == -1) {
                    changeRoot()
                }
                isInitialized = true
                pasteToCloudPhone()
            }

            override fun onFrame(p0: Bitmap?) {
                Log.e(TAG, "onFrame: $p0")

            }

        })

        val renderViewParent = findViewById<FrameLayout>(R.id.render_view_parent)
        renderViewParent.addView(mRenderView)
    }

    /**
     * Toggles the stored root state for this instance. A stored 0 leads to a mode 1 request with a
     * risk warning toast, while a stored 1 or a missing value (-1) leads to mode 0. rootCommand
     * stores the new value only after its follow-up command, so a toggle within that time still
     * sees the old state.
     */
    private fun changeRoot() {

        var status = SPUtil.getInt(this@TencentActivity, "${userDeviceId}IsRoot", -1)
        if (status != -1) {
            if (status == 0) {
                rootCommand(1, "gif su mode set white")
                ToastUtil.showShortToast("风险提示：开启ROOT权限后，可能引起\n部分应用的风控问题，请谨慎操作！")
            } else if (status == 1) {
                rootCommand(0, "gif su mode set black")
            }
        } else {
            rootCommand(0, "gif su mode set black")
        }


    }

    /**
     * command_mode = 0 关闭
     * command_mode = 1 开启
     * command: 执行的root命令
     */
    private fun rootCommand(command_mode: Int, command: String) {
        // Mode-set commands are chained. After the reply, the coroutine waits 3000 ms and sends
        // the follow-up command with the same mode. Only that follow-up, which lacks the mode-set
        // text, stores command_mode under the IsRoot key. For example, state 0 sends a mode 1
        // command, then the follow-up three seconds later, and then stores IsRoot = 1.
        scopeNetLife {
            val result = Post<String>("tencent/cloud/syncExecuteCommand/single") {
                param("instanceId", userDeviceId)
                param("command", command)
            }.await()
            if (!command.contains("gif su mode set")) {
                SPUtil.putInt(this@TencentActivity, "${userDeviceId}IsRoot", command_mode)
            } else {
                delay(3000)
                rootCommand(command_mode, "gif su enforceall set 1")
            }
        }

    }

    /**
     * Runs on STATE_INITED with the SDK's client session string and sends it, the instanceId and a
     * userIp to the backend. The connect LiveData is observed on the UI thread, as LiveData
     * observers must be registered on the main thread. A reply without data is reported as the
     * device restarting, and the activity closes after 2000 ms. Otherwise the returned
     * serverSession starts the session.
     */
    private fun handleSessionInited(data: Any?) {
        val serverSession = data as? String
        val jsonObject = JsonObject()
        jsonObject.addProperty("clientSession", serverSession)
        jsonObject.addProperty("instanceId", userDeviceId)
        jsonObject.addProperty("userIp", "203.0.113.10")
        tencentCloudphoneModel.fetchconnect(jsonObject)
        runOnUiThread {
            tencentCloudphoneModel.connect.observe(this@TencentActivity, Observer { tencentconnect: Tencentconnect ->
                if (tencentconnect.data == null) {
                    ToastUtil.showShortToast("设备重启中，请稍后再试")
                    Handler(Looper.getMainLooper()).postDelayed({
                        this@TencentActivity.finish()
                    }, 2000)
                    return@Observer
                }
                val connectData = tencentconnect.data
                mTcrSession.start(connectData?.serverSession.toString())

            })
        }

    }

    /**
     * Touch input is forwarded only after the session connects; before that the render view has no
     * touch listener.
     */
    private fun handleSessionConnected() {
        runOnUiThread {
            mRenderView.setOnTouchListener(MobileTouchListener(mTcrSession))
        }

    }

    /**
     * Data that is not StatsInfo is ignored, and the round-trip time reaches the menu only if a
     * menu dialog exists.
     */
    private fun handleClientStats(data: Any?) {
        val statsInfo = data as? StatsInfo ?: return
        runOnUiThread {
            menuDialog?.setrtt("  ${statsInfo.rtt}ms")
        }
    }

    /**
     * Orientation and rotation are both recomputed on each screen config change; the rotation step
     * is skipped until a video stream config has also arrived.
     */
    private fun handleScreenConfigChange(data: Any?) {
        mScreenConfig = data as ScreenConfig
        mScreenConfigChanged = true
        updateOrientation()
        updateRotation()
    }

    /**
     * Rotation is recomputed whenever the stream size changes, still waiting for a screen config
     * if none has come yet.
     */
    private fun handleVideoStreamChange(data: Any?) {
        mVideoStreamConfig = data as VideoStreamConfig
        mVideoStreamConfigChanged = true
        updateRotation()
    }

    /**
     * The event data is a JSON string parsed into Camera, and only "open_front" and "open_back"
     * act. With camera permission, local video is enabled at once, with the front flag taken from
     * the status. Without it, the status is saved in mCameraStatus and PopupActivity is launched
     * with request code 1001, so onActivityResult completes the step.
     */
    private fun handleCameraStatusChanged(data: Any?) {
        val cameraStatusData = data as? String ?: return
        val cmr = Gson().fromJson(cameraStatusData, Camera::class.java)
        val isFront = TextUtils.equals(cmr.status, "open_front")
        val isBack = TextUtils.equals(cmr.status, "open_back")
        if (isFront || isBack) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("已经获得相机权限", "Manifest.permission.CAMERA")
                mTcrSession.setEnableLocalVideo(true)
                mTcrSession.setLocalVideoProfile(640, 480, 30, 200, 1000, isFront)
            } else {
                Log.e(TAG, "handleCameraStatusChanged: 没有相机权限，需要申请")
                mCameraStatus = cmr.status
                var permissions =
                    arrayListOf(
                        Manifest.permission.CAMERA
                    )
                val intent = Intent(this, PopupActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    putStringArrayListExtra("Permissions",permissions)
                }
                startActivityForResult(intent, 1001)

            }

        }

    }

    /**
     * Follows the camera pattern for the microphone: only status "open" acts. Local audio is
     * enabled directly when RECORD_AUDIO is granted, or after PopupActivity returns for request
     * code 1002.
     */
    private fun handleMicStatusChanged(data: Any?) {
        val micStatusData = data as? String ?: return
        val mic = Gson().fromJson(micStatusData, Mic::class.java)
        val isOpen = mic.status == "open"
        if (isOpen) {

            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mTcrSession.setEnableLocalAudio(true)
            } else {
                var permissions2 =
                    arrayListOf(
                        Manifest.permission.RECORD_AUDIO
                    )

                val intent2 = Intent(this, PopupActivity::class.java)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent2.putStringArrayListExtra("Permissions",permissions2)
                startActivityForResult(intent2, 1002)
            }

        }

    }

    /**
     * Only RESULT_OK from PopupActivity enables capture; any other result leaves the camera or mic
     * off. Request 1001 applies the same camera profile with the front flag from mCameraStatus,
     * and 1002 enables local audio.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult: requestCode = $requestCode  resultCode = $resultCode")
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    mTcrSession.setEnableLocalVideo(true)
                    mTcrSession.setLocalVideoProfile(
                        640,
                        480,
                        30,
                        200,
                        1000,
                        mCameraStatus == "open_front"
                    )

                }

                1002 -> {

                    mTcrSession.setEnableLocalAudio(true)
                }
            }
        }
    }

    /**
     * Locks the activity to the remote phone's orientation and shows the matching navigation bar
     * while hiding the other. The "${userDeviceId}zhuangtai" flag (default true) decides whether
     * the matching bar is shown at all. Orientations other than "portrait" and "landscape" change
     * nothing.
     */
    private fun updateOrientation() {
        var ischecked =
            SPUtil.getBoolean(this@TencentActivity, "${userDeviceId}zhuangtai", true)
       val orientation = mScreenConfig.orientation
        when (orientation) {
            "portrait" -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                runOnUiThread {
                    binding.layLandscapeNav.visibility = View.GONE
                    if (ischecked) {
                        binding.daohang.visibility = View.VISIBLE
                    } else {
                        binding.daohang.visibility = View.GONE
                    }

                }
            }

            "landscape" -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                runOnUiThread {
                    binding.daohang.visibility = View.GONE
                    if (ischecked) {
                        binding.layLandscapeNav.visibility = View.VISIBLE
                    } else {
                        binding.layLandscapeNav.visibility = View.GONE
                    }

                }
            }
        }
    }

    private fun updateRotation() {
        // Returns without touching the view until both events have arrived. A 720x1280 stream on a
        // portrait screen matches neither special case below, so it gets ROTATION_0.
        if (!mScreenConfigChanged || !mVideoStreamConfigChanged) {
            log("updateRotation failed")
            return
        }

        val videoWidth = mVideoStreamConfig.width
        val videoHeight = mVideoStreamConfig.height
        val screenOrientation = mScreenConfig.orientation

        val rotation = when {
            videoWidth > videoHeight && screenOrientation == "portrait" -> {
                // Video paramaters are landscape while screen orientation is portrait.
                // The rotaion is ROTATION_90.
                TcrRenderView.VideoRotation.ROTATION_90
            }

            videoWidth < videoHeight && screenOrientation == "landscape" -> {
                // Video paramaters are portrait while screen orientation is landscape.
                // The rotation is ROTATION_270.
                TcrRenderView.VideoRotation.ROTATION_270
            }

            else -> {
                // For all the other conditions, the rotation is ROTATION_0.
                TcrRenderView.VideoRotation.ROTATION_0
            }
        }
        mRenderView.setVideoRotation(rotation)
    }


    /**
     * The float ball is the only way to open the menu dialog; it is shown and hidden as the window
     * attaches and detaches.
     */
    private fun initFloatBall() {
        mFloatBallManager = HandleFloatBall.createFloatBall(this)

        mFloatBallManager?.setOnFloatBallClickListener {
            showMenuDialog()
        }
    }

    /**
     * A new dialog is built on each tap and kept in menuDialog so client stats can update it. The
     * one-argument callback handles plain actions, and the two-argument callback handles toggle
     * items.
     */
    private fun showMenuDialog() {
        val dialog = TencentMenuDialog(
            this,
            userDeviceId,
            specification,
            1
        )

        // 使用 Kotlin 的 lambda 表达式或 object 表达式设置监听器
        dialog.setOnMenuItemClickListener(object : TencentMenuDialog.OnMenuItemClickListener {
            override fun onMenuItemClick(menuId: Int) {
                if (menuId == R.id.Tv_voice) {
                    // Muting sets the remote audio play profile to 0.0 rather than stopping the
                    // stream, and the new state is saved per device.
                    isAudioPlaying = !isAudioPlaying
                    if (isAudioPlaying) {
                        mTcrSession.setRemoteAudioPlayProfile(1.0f)
                    } else {
                        mTcrSession.setRemoteAudioPlayProfile(0.0f)
                    }
                    SPUtil.putBoolean(
                        this@TencentActivity,
                        "${userDeviceId}audioPauseOrResume",
                        isAudioPlaying
                    )
                }
                // Resolution items go to the backend through setRemoteDesktopResolution as width,
                // height, dpi and fps.
                if (menuId == R.id.Tv_1080p) {
                    setRemoteDesktopResolution(1080,1920,480,60)
                }
                if (menuId == R.id.Tv_720p) {
                    setRemoteDesktopResolution(720,1280,320,30)
                }

                if (menuId == R.id.Tv_540p) {
                    setRemoteDesktopResolution(1080,1920,480,60)
                }
                if (menuId == R.id.Tv_adapt) {
                    setRemoteDesktopResolution(720,1280,320,30)
                }

                if (menuId == R.id.Tv_back_home) {
                    sendKey(KEY_HOME)
                }
                if (menuId == R.id.Tv_exit) {
                    this@TencentActivity.finish()
                }
                // Restart sends {"instanceIds": [userDeviceId]} to the reboot request and closes
                // the activity as soon as the reboot LiveData emits, whatever its value.
                if (menuId == R.id.Tv_restart) {
                    var jsonObject = JsonObject()
                    var jsonarrary = JsonArray()
                    jsonarrary.add(userDeviceId)
                    jsonObject.add("instanceIds", jsonarrary)
                    tencentCloudphoneModel.fetchreboot(jsonObject)
                    ToastUtil.showShortToast("重启下发中")
                    runOnUiThread {
                        tencentCloudphoneModel.reboot.observe(this@TencentActivity, Observer {
                            this@TencentActivity.finish()
                        })
                    }

                }

                // Uses the same stored-state toggle that the first frame applies by default.
                if (menuId == R.id.tv_root) {
                    changeRoot()
                }
            }

            // Saves the navigation visibility choice and applies it to the current orientation
            // with the same rule as updateOrientation. It reads mScreenConfig, which is set only
            // after a screen config event has arrived.
            override fun onMenuItemClick(menuId: Int, isChecked: Boolean) {

                if (menuId == R.id.Tv_virtual_ey) {
                    SPUtil.putBoolean(
                        this@TencentActivity,
                        "${userDeviceId}zhuangtai",
                        isChecked
                    )
                    val orientation = mScreenConfig.orientation
                    when (orientation) {
                        "portrait" -> {
                            runOnUiThread {
                                binding.layLandscapeNav.visibility = View.GONE
                            }
                            if (isChecked) {
                                runOnUiThread {
                                    binding.daohang.visibility = View.VISIBLE
                                }
                            } else {
                                runOnUiThread {
                                    binding.daohang.visibility = View.GONE
                                }
                            }

                        }

                        "landscape" -> {
                            runOnUiThread {
                                binding.daohang.visibility = View.GONE
                            }
                            if (isChecked) {
                                runOnUiThread {
                                    binding.layLandscapeNav.visibility = View.VISIBLE
                                }
                            } else {
                                runOnUiThread {
                                    binding.layLandscapeNav.visibility = View.GONE
                                }
                            }

                        }
                    }
                }

            }
        })

        dialog.show()
        menuDialog = dialog
    }

    /**
     * Builds the body {"instanceIds": [userDeviceId], "width", "height", "dpi", "fps"}; the 720p
     * item, for example, sends width 720, height 1280, dpi 320 and fps 30.
     */
    fun setRemoteDesktopResolution(WIDTH:Int,Height:Int,dpi:Int,fps:Int) {
        var jsonObject = JsonObject()
        var jsonarrary = JsonArray()
        jsonarrary.add(userDeviceId)
        jsonObject.add("instanceIds", jsonarrary)
        jsonObject.addProperty("width",WIDTH)
        jsonObject.addProperty("height",Height)
        jsonObject.addProperty("dpi",dpi)
        jsonObject.addProperty("fps",fps)
        tencentCloudphoneModel.modifyResolution(jsonObject)
    }

    /**
     * The session and view are created late in the async chain, so either may be unset if the
     * token request or SDK init never completed. The isInitialized checks keep release from
     * touching an unset lateinit field.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e(TAG, "onDestroy")
        if (::mRenderView.isInitialized) mRenderView.release()
        if (::mTcrSession.isInitialized) mTcrSession.release()
    }

    /**
     * Routes each listed session event to its handler and ignores the rest; handlers that change
     * views do so through runOnUiThread. As a property initializer, it exists before
     * setupSessionConfig passes it to the builder.
     */
    private val mSessionEventObserver = object : TcrSession.Observer {
        override fun onEvent(event: Event?, data: Any?) {
            Log.e(TAG, "mSessionEventObserver onEvent: $event")
            when (event) {
                Event.STATE_INITED -> {
                    handleSessionInited(data)
                }

                Event.STATE_CONNECTED -> {
                    handleSessionConnected()
                }

                Event.CLIENT_STATS -> {
                    handleClientStats(data)
                }

                Event.SCREEN_CONFIG_CHANGE -> {
                    handleScreenConfigChange(data)
                }

                Event.VIDEO_STREAM_CONFIG_CHANGED -> {
                    handleVideoStreamChange(data)
                }

                Event.CAMERA_STATUS_CHANGED -> {
                    handleCameraStatusChanged(data)
                }

                Event.MIC_STATUS_CHANGED -> {
                    handleMicStatusChanged(data)
                }

                else -> {}
            }
        }
    }


    private fun log(msg: String) = Log.d(TAG, msg)
    /**
     * Assigned in setupSessionConfig and read in createSessionAndView, which is why the SDK
     * success callback calls them in that order.
     */
    private lateinit var tcrSessionConfig: TcrSessionConfig


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mFloatBallManager?.show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mFloatBallManager?.hide()
    }

    //重写返回事件表示，再次点击返回后才退出
    private val exitTimeLimit: Long = 2000
    /**
     * Press times are wall-clock milliseconds, updated on every press. Presses at 10000 and 11500
     * differ by 1500, which is under 2000, so the second one exits; presses at 10000 and 12500
     * only show the toast again.
     */
    private var lastBackPressedTime: Long = 0
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressedTime < exitTimeLimit) {
            super.onBackPressed()//再次点击，退出应用
        } else {
            //提示
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show()
        }
        lastBackPressedTime = currentTime
    }

    /**
     * Runs before setContentView, which requestWindowFeature requires; the window is fullscreen
     * and keeps the screen on while the stream is shown.
     */
    private fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,//设置全屏模式，表示该Window 隐藏一些电池等
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )//表示该Window 隐藏一些电池等
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }


}
