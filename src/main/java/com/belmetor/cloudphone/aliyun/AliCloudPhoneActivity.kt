/*
 * Runs a full-screen session that streams one remote cloud phone into a StreamView and relays
 * touch, navigation keys, quality and device actions back to it. The device to show arrives in the
 * launch Intent. handleIntent configures the view, registers the engine listeners and channels,
 * then starts the stream from a saved config Bundle. Connection failures and disconnects record an
 * error code that checkReconnect turns into a restart or an exit, but only while the activity is
 * resumed. Switching devices tears the stream down with exit(false) and relaunches this activity
 * onto itself, so onNewIntent repeats the same setup.
 */
package com.belmetor.cloudphone.aliyun

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.aliyun.wuying.aspsdk.aspengine.ASPCapability
import com.aliyun.wuying.aspsdk.aspengine.DataChannel
import com.aliyun.wuying.aspsdk.aspengine.DataChannelConnectState
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineListener
import com.aliyun.wuying.aspsdk.aspengine.IASPEngineTraceListener
import com.aliyun.wuying.aspsdk.aspengine.IFileTransferListener
import com.aliyun.wuying.aspsdk.aspengine.IRequestSystemPermissionListener
import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener
import com.aliyun.wuying.aspsdk.aspengine.ui.StreamView
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.shouzhiyun.redfinger.floatball.FloatBallManager
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.dialog.LocationDialog
import com.belmetor.cloudphone.aliyun.model.TicketModel
import com.belmetor.cloudphone.aliyun.view.MenuPanelView
import com.belmetor.cloudphone.aliyun.view.PhoneSwitchPanelView
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.ActivityAiliCloudPhoneBinding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.tencent.HandleFloatBall
import com.belmetor.cloudphone.upload.UploadActivity
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import com.talmevik.wytrace.TraceManager

import java.io.Serializable
import java.io.UnsupportedEncodingException

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Per-device settings are stored under keys built as deviceId plus a suffix, so device "abc" keeps
 * its mute flag under "abcisMute" and its layout flags under "abcfull_screen_status" and
 * "abcnav_status".
 */
class AliCloudPhoneActivity : AppCompatActivity() {
    lateinit var binding: ActivityAiliCloudPhoneBinding
    private val TAG = "AliCloudPhoneActivity"
    private var mFloatBallManager: FloatBallManager? = null
    var deviceId: String=""
    private var ticketModel: TicketModel? = null
    /**
     * Read by the listener callbacks so that failures arriving while paused only record
     * mErrorCode; onResume then acts on it.
     */
    private var isResumed = false
    /**
     * Holds the last failure or disconnect reason; 0 means connected or no failure yet, and only
     * onConnectionSuccess sets it back to 0.
     */
    private var mErrorCode = 0
    var mCameraTraceId: String? = null
    val WRITE_REQUEST_CODE = 1
    val MULTI_PERMISSION_REQUEST_CODE = 200
    val MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 201
    val AUDIO_PERMISSION_REQUEST_CODE = 202
    /**
     * Kept after startStream so checkReconnect can restart the stream with exactly the same
     * settings.
     */
    private var mConfigBundle: Bundle? = null
    private var switchDialog: PhoneSwitchDialog? = null
    var deviceInfo: unityDeviceListBean.Data? = null
    /**
     * Non-null only between handleIntent and exit, which lets onDestroy tell whether the current
     * stream still needs tearing down.
     */
    private var permissionListener: IRequestSystemPermissionListener? = null
    /**
     * Order matters: initWindow must request the no-title feature before setContentView, and the
     * panel listeners are attached after handleIntent has set deviceId and deviceInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWindow()
        binding = ActivityAiliCloudPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shows a screenshot placeholder until onFirstFrameRendered hides it; getBitmapAndClear
        // empties the holder, so a second onCreate gets no bitmap from it.
        binding.ivPhoneScreenshot.setImageBitmap(TempBitmapHolder.getBitmapAndClear())

        initFloatBall()
        initNavBarListener()

        handleIntent(intent)

        setPanelListener()

    }
    /**
     * Reached when switchListener relaunches this activity with CLEAR_TOP and SINGLE_TOP, so the
     * existing instance is reused for the newly chosen device.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.e("onNewIntent")
        // Replaces the stored Intent so later getIntent calls see the new device rather than the
        // original launch.
        setIntent(intent)

        intent?.let {
            // The position extra is only logged; nothing else reads it.
            val position = it.getIntExtra("position",0)
            Timber.e("position = $position")
            handleIntent(it)
        }
    }
    /**
     * Does all per-stream setup and starts streaming, so it runs once per device: from onCreate
     * for the first, from onNewIntent after each switch. The previous stream must already be
     * disposed by exit before it runs again.
     */
    private fun handleIntent(intent: Intent){
        deviceId = intent.getStringExtra("deviceId") ?: ""
        // Callers must supply a deviceInfo extra; a missing one makes this non-null cast throw.
        deviceInfo = intent.getSerializableExtra("deviceInfo") as unityDeviceListBean.Data

        TraceManager.getInstance().setContext(this.applicationContext)
        TraceManager.getInstance().setEnableSaveLog(true)
        //ASP SDK的日志转交给TraceManager
        IASPEngine.setLogAdapter { tag, msg, level ->
            TraceManager.getInstance().onLogMessage(tag, msg, level.value)
        }

        var streamView = binding.streamView
        //使用TextureView做视频渲染
        streamView.enableTextureView(true)
        //关闭桌面手势
        streamView.enableDesktopGesture(false)
        //关闭桌面模式
        streamView.enableDesktopMode(false)
        //缩放视频
        if (SPUtil.getBoolean(this,deviceId+"full_screen_status",false)){
            streamView.scaleStreamVideo(StreamView.ScaleType.FILL_STREAM_VIEW)
        }else {
            streamView.scaleStreamVideo(StreamView.ScaleType.FIT_STREAM_CONTENT)
        }
        // 视频配置
        streamView.setVideoProfile(-1, -1, -1, null)
        //不由SDK加载Cpd
        streamView.enableSDKLoadCpdToStart(false)
        // 配置streamView对象
        val engineDelegate = streamView.aspEngineDelegate
        //设置streamResolution是否与Surface尺寸对齐
        engineDelegate.setAlignStreamResolutionWithSurfaceSize(false)
        //设置云机系统类型
        engineDelegate.setGuestOSType("Android")
        //设置是否静音;
        isMute = SPUtil.getBoolean(this,deviceId+"isMute",true)
        // The mute state defaults to muted and is saved per device by the voice menu item.
        engineDelegate.mute(isMute)
        //注册统计数据监听器
        engineDelegate.registerStatisticsListener(mStatisticsListener);
        //注册云端事件监听器
        engineDelegate.registerASPEngineListener(mListener)
        //注册TraceListener
        engineDelegate.registerASPEngineTraceListener(mTraceListener)
        //注册SystemPermissionListener，获取云端请求客户端赋予权限的事件
        permissionListener = PermissionListener(this)
        // A fresh PermissionListener is created each time, and exit unregisters it by this
        // reference.
        engineDelegate.registerSystemPermissionListener(permissionListener)
        //注册FileTransferListener，获取云端传输文件的事件
        engineDelegate.registerFileTransferListener(mFileTransferListener)
        // 添加数据通道和adb通道
        engineDelegate.addDataChannel(mDataChannel)
        // The same AspAdbUtil instance carries the key commands sent from the navigation bars and
        // menu.
        engineDelegate.addLyncChannel(AspAdbUtil.getInstance())


        binding.tvHorExit.setOnClickListener {
            exit()
        }
        binding.tvVerExit.setOnClickListener {
            exit()
        }
        binding.tvHorSwitch.setOnClickListener {
            showSinglePanelCentered(binding.phoneSwitchPanelView)
        }
        binding.tvVerSwitch.setOnClickListener {
            showSinglePanelCentered(binding.phoneSwitchPanelView)
        }
        // 拉流
        startStream()

        // Runs after the stream starts so the panels receive the current deviceId and
        // specification.
        setPanelData()

    }

    /**
     * The id and credential come from deviceInfo, so handleIntent must set it first; the finished
     * Bundle is kept in mConfigBundle for reconnects.
     */
    private fun startStream() {
        mConfigBundle = Bundle().also {
            it.putString("id", deviceInfo?.aliAppInstanceGroupId)
            it.putString("ticket", deviceInfo?.aliTicket)
            it.putString("ca", CAFileHelper.getCAFilePath(this))
            it.putString("uuid", "wyClient")
            it.putBoolean("rtc", true)
            it.putBoolean("vdagent", true)
            it.putBoolean("perf_stat", true) //上报统计信息
            it.putBoolean("enable_screen_orientation_change", true)
            it.putBoolean("takePermissionReq", false) // 是否响应云端请求权限请求
            it.putBoolean("disable_orientation_cloud_control", true) // 开启拉流端本地方向控制
            it.putString("OSType","Android")
        }
        // This returns before the connection completes; the outcome arrives through mListener
        // callbacks.
        binding.streamView.start(mConfigBundle)
    }

    /**
     * Portrait shows only the menu panel centered; any other orientation value shows the menu and
     * the device switcher side by side.
     */
    private fun initFloatBall() {
        mFloatBallManager = HandleFloatBall.createFloatBall(this)
        mFloatBallManager?.setOnFloatBallClickListener {
            if (currentOrientation == 0) {
                showSinglePanelCentered(binding.menuPanelView)
            }else {
                showPanelsLandscape()
            }
        }
    }

    /**
     * Each vertical and horizontal pair sends the same key event, so both navigation bars behave
     * identically.
     */
    private fun initNavBarListener(){
        binding.tvVerBack.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_BACK")
        }
        binding.tvHorBack.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_BACK")
        }
        binding.tvVerHome.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_HOME")
        }
        binding.tvHorHome.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_HOME")
        }
        binding.tvVerMenu.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_APP_SWITCH")
        }
        binding.tvHorMenu.setOnClickListener {
            AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_APP_SWITCH")
        }
    }


    /**
     * Only 0, 1 and 3 have layouts in updateOrientation; any other value leaves both the
     * orientation and the navigation bars as they are.
     */
    var currentOrientation = 0
    /**
     * The saved nav_status flag decides whether the bar for the current orientation is visible;
     * the other orientation's bar is always hidden.
     */
    internal fun updateOrientation(){
        var status = SPUtil.getBoolean(this,deviceId+"nav_status",true)
        when(currentOrientation){
            0->{
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                runOnUiThread {
                    binding.layLandscapeNav.visibility = View.GONE
                    if (status) {
                        binding.layVerticalNav.visibility = View.VISIBLE
                    }else {
                        binding.layVerticalNav.visibility = View.GONE
                    }
                }
            }
            1-> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                runOnUiThread {
                    binding.layVerticalNav.visibility = View.GONE
                    if (status) {
                        binding.layLandscapeNav.visibility = View.VISIBLE
                    }else {
                        binding.layLandscapeNav.visibility = View.GONE
                    }
                    // In landscape the bar is pinned to the parent's end edge by clearing its
                    // start constraint.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.content)
                    constraintSet.clear(R.id.lay_landscape_nav, ConstraintSet.START)
                    constraintSet.connect(
                        R.id.lay_landscape_nav,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                    constraintSet.applyTo(binding.content)
                }
            }
            3-> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                runOnUiThread {
                    binding.layVerticalNav.visibility = View.GONE
                    if (status) {
                        binding.layLandscapeNav.visibility = View.VISIBLE
                    }else {
                        binding.layLandscapeNav.visibility = View.GONE
                    }
                    // Reverse landscape mirrors that: the bar is pinned to the start edge and its
                    // end constraint is cleared.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.content)
                    constraintSet.clear(R.id.lay_landscape_nav, ConstraintSet.END)
                    constraintSet.connect(
                        R.id.lay_landscape_nav,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    constraintSet.applyTo(binding.content)
                }
            }
        }
    }

    /**
     * Waits for the reboot request to finish, then exits before posting RebootEvent, so listeners
     * hear of the reboot only after this stream is released.
     */
    private fun restart() {
        scopeNetLife {
            Post<String>("aliyun/cloud/reboot") {
                param("deviceId", deviceId)
            }.await()
            exit()
            EventBus.getDefault().post(RebootEvent(2,arrayOf(deviceId)))
        }
    }
    /**
     * The toast appears only after the request completes.
     */
    private fun shake() {
        scopeNetLife {
            Post<String>("aliyun/cloud/shake") {
                param("deviceId", deviceId)
            }.await()
            ToastUtil.showShortToast("摇一摇已触发")
        }
    }

    /**
     * Every item first closes the panels. The quality items pick a bitrate from this device's
     * saved resolution, so "1080P" with ultra HD sends 12000000, while any other resolution sends
     * 6000000; the second setToCustomPicture argument goes 0, 1, 2, 3 from ultra HD to fluid.
     */
    val menuListener = object : MenuPanelView.OnMenuItemClickListener {
        // 按当前设备读取分辨率
        val resolution get() = SPUtil.getString(this@AliCloudPhoneActivity,deviceId+"Resolution","720P")
        override fun onMenuItemClick(menuId: Int) {
            hidePanels()
            when (menuId) {
                R.id.tv_voice -> {
                    // The toggle is saved per device before being applied, so the next stream for
                    // this device starts in the same state.
                    isMute = !isMute
                    SPUtil.putBoolean(this@AliCloudPhoneActivity,deviceId+"isMute",isMute)
                    binding.streamView.aspEngineDelegate.mute(isMute)
                }
                R.id.tv_ultra_hd -> {
                    if (resolution == "1080P"){
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(12000000);
                    }else {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(6000000);
                    }
                    binding.streamView.aspEngineDelegate.setToCustomPicture(30, 0);
                }

                R.id.tv_hd -> {
                    if (resolution == "1080P") {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(8000000);
                    } else {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(4000000);
                    }

                    binding.streamView.aspEngineDelegate.setToCustomPicture(30, 1);
                }
                R.id.tv_sd -> {
                    if (resolution == "1080P") {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(5500000);
                    } else {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(2500000);
                    }

                    binding.streamView.aspEngineDelegate.setToCustomPicture(30, 2);
                }

                R.id.tv_fluid -> {
                    if (resolution == "1080P") {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(2800000);
                    } else {
                        binding.streamView.aspEngineDelegate.setGraphicsBitrate(1200000);
                    }
                    binding.streamView.aspEngineDelegate.setToCustomPicture(30, 3);
                }

                R.id.Tv_back_home -> {
                    AspAdbUtil.getInstance().sendCmd("input keyevent KEYCODE_HOME")
                }
                R.id.tv_exit -> {
                    exit()

                }
                R.id.tv_restart -> {
                    ToastUtil.showShortToast("重启下发中")
                    restart()
                }
                R.id.tv_shake -> {
                    shake()

                }
                // An isRealName of 0 opens LocationDialog; any other value, or no user info at
                // all, enables the virtual location directly.
                R.id.tv_location->{
                    if (KV.getUserInfo()?.isRealName == 0) {
                        LocationDialog(this@AliCloudPhoneActivity).show()
                    }else {
                        scopeNetLife {
                            enableVirtualLocation(this@AliCloudPhoneActivity)
                        }
                    }
                }
                R.id.tv_upload->{
                    val intent = Intent(this@AliCloudPhoneActivity,UploadActivity::class.java)

                    val bundle = Bundle()
                    // UploadActivity receives a one-item list holding the current device.
                    bundle.putSerializable("deviceList", listOf(deviceInfo) as Serializable)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        // The toggle items carry their new selection state, which is saved per device and applied
        // at once.
        override fun onMenuItemClick(menuId: Int, isSelected: Boolean) {
            hidePanels()
            when(menuId){
                R.id.tv_full_screen->{
                    SPUtil.putBoolean(this@AliCloudPhoneActivity,deviceId+"full_screen_status",isSelected)
                    if (isSelected){
                        binding.streamView.scaleStreamVideo(StreamView.ScaleType.FILL_STREAM_VIEW)
                    }else {
                        binding.streamView.scaleStreamVideo(StreamView.ScaleType.FIT_STREAM_CONTENT)
                    }

                }
                R.id.tv_nav->{
                    // updateOrientation reads this flag again, so it must be saved first.
                    SPUtil.putBoolean(this@AliCloudPhoneActivity,deviceId+"nav_status",isSelected)
                    updateOrientation()
                }
            }

        }
    }
    /**
     * Stops the current stream without finishing, then relaunches this activity for the chosen
     * device; onNewIntent sets up the new stream on the same instance.
     */
    private val switchListener = object : PhoneSwitchPanelView.OnSwitchItemClickListener {
        override fun onSwitchItemClick(info: unityDeviceListBean.Data) {
            hidePanels()
            deviceInfo = info
            exit(isNeedFinish = false)

            val intent = Intent(this@AliCloudPhoneActivity, AliCloudPhoneActivity::class.java)
            intent.putExtra("deviceId", deviceInfo?.userDeviceId)
            intent.putExtra("deviceInfo", deviceInfo as Serializable)
            // Without these flags a new activity instance would be stacked above this one instead
            // of reusing it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    /**
     * Undoes every registration made in handleIntent and disposes the stream. Clearing
     * permissionListener marks the teardown as done for onDestroy. isNeedFinish is passed on so a
     * device switch can keep the activity open.
     */
    private fun exit(isNeedFinish:Boolean = true) {
        binding.streamView.aspEngineDelegate.unregisterASPEngineListener(mListener)
        binding.streamView.aspEngineDelegate.unregisterASPEngineTraceListener(mTraceListener)
        binding.streamView.aspEngineDelegate.unregisterFileTransferListener(mFileTransferListener)
        binding.streamView.aspEngineDelegate.unregisterStatisticsListener(mStatisticsListener)
        binding.streamView.aspEngineDelegate.removeDataChannel(mDataChannel)
        binding.streamView.aspEngineDelegate.removeLyncChannel(AspAdbUtil.getInstance())
        permissionListener?.let {
            binding.streamView.aspEngineDelegate.unregisterSystemPermissionListener(it)
            permissionListener = null
        }
        // Disposes the view after every listener and channel has been detached.
        binding.streamView.dispose()
        this.disconnect(isNeedFinish)
    }
    private fun disconnect(isNeedFinish:Boolean){
        scopeNetLife {
            disconnectCloudPhone(this@AliCloudPhoneActivity, isNeedFinish)
        }
    }


    /**
     * Posting to the main looper lets engine callbacks on any thread show the toast.
     */
    internal fun showError(errorString: CharSequence?) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(applicationContext, errorString, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both camera and microphone must be granted; if either is missing, both are requested
     * together and the outcome arrives in onRequestPermissionsResult.
     */
    internal fun checkStartCpd(){
        runOnUiThread {
            if (checkCameraPermission() && checkAudioPermission()) {
                startCpd()
            } else {
                requestMultiplePermissions()
            }
        }
    }

    /**
     * Starts the remote camera with whatever mCameraTraceId currently holds.
     */
    private fun startCpd(){
        Timber.i("to startCpd %s", mCameraTraceId)
        binding.streamView.engine.startCpd(mCameraTraceId)
    }
    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestMultiplePermissions() {

        Timber.i("requestMultiplePermissions ")
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        ActivityCompat.requestPermissions(
            this,
            permissions,
            MULTI_PERMISSION_REQUEST_CODE
        )

    }

    /**
     * Only results for MULTI_PERMISSION_REQUEST_CODE are handled; all other codes just reach the
     * superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == MULTI_PERMISSION_REQUEST_CODE) {
            handleMultiPermissionResult(permissions, grantResults)
        }

    }

    /**
     * Starts the camera only when every requested permission was granted; any denial goes to
     * handlePermissionDenied.
     */
    private fun handleMultiPermissionResult(permissions: Array<out String>, grantResults: IntArray) {

        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (allGranted) {
            // 所有权限都已授予
            startCpd()
        } else {
            handlePermissionDenied()
        }
    }

    private fun handlePermissionDenied() {

        // After a denial, a false rationale flag means the user chose not to be asked again, so
        // only Settings can grant it. Only the camera permission is checked here.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder(this)
                .setTitle("权限被永久拒绝")
                .setMessage("您已永久拒绝相机运行需要的摄像头或麦克风权限，如需使用此功能，请到设置中手动启用权限")
                .setPositiveButton("去设置") { _, _ ->
                    openAppSettings()
                }
                .setNegativeButton("取消", null)
                .create()
                .show()
        } else {
            Toast.makeText(this, "相机所需权限被拒绝", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens this app's own details page in system Settings.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    fun checkAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * When a rationale is due, the dialog explains first and requests only after the user
     * confirms; otherwise it requests at once.
     */
    fun requestAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            // 显示解释对话框
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("需要麦克风权限")
                .setMessage("此功能需要使用您的麦克风进行录音")
                .setPositiveButton("确定") { _, _ ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        AUDIO_PERMISSION_REQUEST_CODE
                    )
                }
                .setNegativeButton("取消", null)
                .show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                AUDIO_PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.e("onActivityResult: requestCode = $requestCode  resultCode = $resultCode")
        // Only request code 1001 with RESULT_OK starts the camera; every other result is only
        // logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            startCpd()
        }
    }
    /**
     * Places the menu panel against the parent's start edge and chains the switch panel to its
     * end, both full height with 10dp margins; viewClick is shown too, so tapping outside calls
     * hidePanels.
     */
    fun showPanelsLandscape() {
        binding.menuPanelView.visibility = View.VISIBLE
        binding.phoneSwitchPanelView.visibility = View.VISIBLE
        binding.viewClick.visibility = View.VISIBLE

        (binding.menuPanelView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // MenuPanelView 占满左侧
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
            marginStart = dpToPx(10) // 页边距
            topMargin = dpToPx(10) // 页边距
            bottomMargin = dpToPx(10) // 页边距
            binding.menuPanelView.layoutParams = this
        }

        (binding.phoneSwitchPanelView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // PhoneSwitchPanelView 依附于 MenuPanelView，占满右侧
            startToStart = ConstraintLayout.LayoutParams.UNSET
            // Chaining to the menu panel keeps the switch panel beside it instead of overlapping
            // it.
            startToEnd = R.id.menuPanelView
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
            marginStart = dpToPx(10) // 页边距
            topMargin = dpToPx(10) // 页边距
            bottomMargin = dpToPx(10) // 页边距
            binding.phoneSwitchPanelView.layoutParams = this
        }
    }
    /**
     * Centers one panel horizontally and hides the other. Clearing startToEnd undoes the chaining
     * that showPanelsLandscape may have set.
     */
    fun showSinglePanelCentered(view: View) {
        binding.viewClick.visibility = View.VISIBLE
        view.visibility = View.VISIBLE
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            // In portrait the switch panel is fixed at 400dp and the menu wraps its content; in
            // landscape either panel fills the height minus 10dp margins.
            if (currentOrientation == 0) {
                if (view == binding.phoneSwitchPanelView) {
                    height = dpToPx(400)
                }else {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }else {
                height = ConstraintLayout.LayoutParams.MATCH_PARENT
                topMargin = dpToPx(10) // 页边距
                bottomMargin = dpToPx(10) // 页边距
            }
            marginStart = 0
            view.layoutParams = this
        }

        if (view == binding.menuPanelView) {
            binding.phoneSwitchPanelView.visibility = View.GONE
        }else {
            binding.menuPanelView.visibility = View.GONE
        }

    }

    /**
     * Also hides the viewClick overlay, so taps reach the stream again.
     */
    fun hidePanels() {
        binding.menuPanelView.visibility = View.GONE
        binding.phoneSwitchPanelView.visibility = View.GONE
        binding.viewClick.visibility = View.GONE

    }
    fun setPanelListener() {
        binding.menuPanelView.setOnMenuItemClickListener(menuListener)
        binding.phoneSwitchPanelView.setClickListener(switchListener)
        binding.viewClick.setOnClickListener {
            hidePanels()
        }
    }

    /**
     * Falls back to specification "1" when deviceInfo or its specification is null.
     */
    fun setPanelData(){
        binding.menuPanelView.initData(deviceId,deviceInfo?.specification?:"1")
        binding.phoneSwitchPanelView.initData(deviceId)
    }

    /**
     * Truncates toward zero: 10dp at density 2.75 gives 27.5, which becomes 27px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Checks for errors recorded while paused, since the listener callbacks skip checkReconnect
     * when not resumed.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        binding.streamView.aspEngineDelegate.resume(null)
        checkReconnect()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        binding.streamView.aspEngineDelegate.pause(null)
    }

    /**
     * Code 2510 exits silently and 2002 exits with a message. Code 0 and code 2000 do nothing. Any
     * other code restarts the stream until mRetryNum reaches mRetryMax.
     */
    fun checkReconnect() {
        Timber.i("checkReconnect: mErrorCode = %s", mErrorCode)
        if (mErrorCode == 2510) {
            exit()
            return
        }
        if (mErrorCode == 2002) {
            ToastUtil.showShortToast("已有用户从其他终端连接当前云机。请稍后重试。")
            exit()
            return
        }

        if (mErrorCode != 0 && mErrorCode != 2000 && mErrorCode != 2002) {
            // With mRetryMax 3, three failures give restarts 1, 2 and 3; the fourth failure posts
            // deviceId on EventBus and exits.
            if (mRetryNum >= mRetryMax) {
                mainHandler.post {
                    EventBus.getDefault().post(deviceId)
                    exit()
                }
                return
            }
            // The count goes back to 0 only in onConnectionSuccess, so failures without a success
            // in between add up.
            mRetryNum++
            binding.streamView.dispose()
            binding.streamView.start(mConfigBundle)
        }

    }

    /**
     * Declared below their first use, but these fields are set when the object is built, before
     * onCreate can call into them.
     */
    private var mRetryNum = 0
    private val mRetryMax = 3
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * ASPEngine Listener
     */
    private val mListener = object : IASPEngineListener {
        // A success clears both the error code and the retry count, so a later failure gets the
        // full number of retries again.
        override fun onConnectionSuccess(connectionId: Int) {
            Timber.i("onConnectionSuccess, supportNewDisplayPolicy: %s", binding.streamView.aspEngineDelegate.checkCapability(ASPCapability.SUPPORT_NEW_DISPLAY_POLICY))
            mErrorCode = 0
            mRetryNum = 0
        }

        // The callback may come off the main thread, so checkReconnect is posted to the main
        // handler and skipped while paused.
        override fun onConnectionFailure(errorCode: Int, errorMsg: String?) {
            Timber.i("onConnectionFailure errorCode: %s errorMsg: %s", errorCode, errorMsg)
            mErrorCode = errorCode
            mainHandler.post {
                if (isResumed)
                    checkReconnect()
            }
        }

        override fun onEngineError(errorCode: Int, errorMsg: String?) {
            Timber.i("onEngineError errorCode: %s errorMsg: %s", errorCode, errorMsg)
        }

        // The disconnect reason goes into mErrorCode and is handled by the same rules as a
        // connection failure.
        override fun onDisconnected(reason: Int) {
            Timber.i("onDisconnected reason=%s", reason)
            mErrorCode = reason
            mainHandler.post {
                if (isResumed) {
                    checkReconnect()
                }
            }
        }

        override fun onReconnect(errorCode: Int) {
            Timber.i("onReconnect")
        }

        override fun onFirstFrameRendered(timeCostMS: Long) {
            Timber.i("onFirstFrameRendered")
            //首帧渲染后隐藏截图占位
            mainHandler.post{
                binding.ivPhoneScreenshot.visibility = View.GONE
            }

        }

        // Only logs the policy and whether the new display policy is supported.
        override fun onPolicyUpdate(policy: String?) {
            Timber.i("onPolicyUpdate policy= %s , supportNewDisplayPolicy: %s", policy, binding.streamView.aspEngineDelegate.checkCapability(ASPCapability.SUPPORT_NEW_DISPLAY_POLICY))
        }

        override fun onSessionSuccess() {
            Timber.i("onSessionSuccess")
        }

        override fun onDisposed() {
            Timber.i("onDispose")
        }


    }
    /**
     * Registered in handleIntent and unregistered in exit by these same references.
     */
    private val mFileTransferListener:IFileTransferListener = AliCloudFileTransferListener()
    private val mTraceListener:IASPEngineTraceListener = AliCloudTraceListener()

    /**
     * Set from preferences in handleIntent before the engine is muted; the voice menu item toggles
     * it.
     */
    var isMute = true
    /**
     * Updates the menu panel's latency text on the main thread, so an RTT of 35 shows as "  35ms"
     * with two leading spaces.
     */
    private val mStatisticsListener= IStatisticsListener { info ->
        Timber.e("mStatisticsListener = " + info)
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post{
            var rtt = info.mPingGatewayRttMS
            binding.menuPanelView.setRtt( "  "+rtt+"ms")
        }
    }
    /**
     * Receives commands over the vdagent data channel
     */
    private val mDataChannel = object : DataChannel("wy_vdagent_default_dc") {
        // State changes are only logged.
        override fun onConnectStateChanged(state: DataChannelConnectState?) {
            Timber.i("wy_vdagent_default_dc dc connection state changed to $state")
        }

        override fun onReceiveData(buf: ByteArray) {
            // Decodes as UTF-8, and uses the platform default charset only if UTF-8 is reported as
            // unsupported.
            val dates = try {
                String(buf, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                String(buf)
            }
            Timber.i("wy_vdagent_default_dc dc received ${buf.size} bytes dates: $dates")
            // A new DataChannelCommandListener bound to this activity is created for each received
            // message.
            CommandUtils.parseCommand(dates, DataChannelCommandListener(this@AliCloudPhoneActivity))
        }
    }

    /**
     * Tears the stream down only if exit has not already done so, and never finishes from here
     * because the activity is already being destroyed.
     */
    override fun onDestroy() {
        // permissionListener is still set only when exit has not run for the current stream.
        if (permissionListener != null) {
            exit(isNeedFinish = false)
        }
        super.onDestroy()
        Timber.e("onDestroy 1")
        Timber.e("onDestroy 2")
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this window is shown.
     */
    private fun initWindow() {
        // 设置窗口特性为无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 添加标志使窗口全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    /**
     * The float ball is shown only while this activity's window is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mFloatBallManager?.show()
    }

    /**
     * Hiding it on detach keeps the float ball from outliving this activity's window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mFloatBallManager?.hide()
    }
}
