/*
 * Shows the signed-in user's cloud phone devices either as a ViewPager2 of screenshot pages or as
 * a vertical RecyclerView list, switched by the start flag. On every resume, data() asks the view
 * model whether the free-trial panel should show. For a user cached in SPUtil under "userinfo" who
 * owns an instance, it also requests the device list and the client token. The LiveData observers
 * registered once in observeSpeedData then fill the adapter for the current mode and store the
 * token and secret in AppConst. Selecting a page or tapping refresh asks CpSdkApiModel for a fresh
 * screenshot and redraws that item, while tapping an item builds a launch configuration and starts
 * the cloud session.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sq.sdk.cloudgame.FloatUIConfig
import com.sq.sdk.cloudgame.ICloudSdkListener
import com.sq.sdk.cloudgame.LaunchHelper
import com.sq.sdk.cloudgame.LoadingUIConfig
import com.sq.sdk.cloudgame.Log
import com.sq.sdk.cloudgame.StartConfig
import com.belmetor.cloudphone.AppConst
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.cloudphone.CpSdkApiModel
import com.belmetor.cloudphone.data.model.DeviceItem
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentEquipentBinding
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.adapter.EquiAdapter
import com.belmetor.cloudphone.ui.view.adapter.VerticalAdapter
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.CustomPopWindow
import com.belmetor.cloudphone.utils.CustomizeLoadingView
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

class EquipmentFragment : BaseFragment() {


    /**
     * View binding assigned in initView; every handler and observer reads it, so none of them may
     * run before initView.
     */
    internal lateinit var _binding: FragmentEquipentBinding
    /**
     * Page the user last settled on in the pager; the refresh text and icon use it to choose which
     * device's screenshot to request.
     */
    private var nowPageIndex = 0
    /**
     * Page that setAdapter restores whenever it rebuilds the pager; it is set when a device is
     * launched from either view, so a reload reopens the pager on the last launched device.
     */
    internal var pageIndex: Int = 0
 private lateinit var equipmentViewModel: EquipmentViewModel
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Built lazily in showPopBottom and set back to null in dismissPopWindow, so each later show
     * builds a new window.
     */
    private var popWindow: CustomPopWindow? = null
private  lateinit var yourAdapter:EquiAdapter
    private var isImageOne = true
  /**
   * True means pager mode and false means list mode; the device-list and trial observers read it
   * when their data arrives to decide which view to fill or show.
   */
  private var start=true
    /**
     * Together with deviceId, holds the values from the latest onScreenshotUpdate message received
     * by the launch listener in StartConfig.
     */
    private var path = ""
    private var deviceId=""
    /**
     * Records the settled page and requests its screenshot; setAdapter attaches it each time the
     * pager gets a new adapter.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // 调用通知截图的方法
            nowPageIndex = position
            notifyScreenshot(position)
        }
    }
    override fun initView(rootView: View) {
        _binding = FragmentEquipentBinding.bind(rootView)
        // 获取 ViewModel
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // The ViewModel is scoped to this fragment and built through a factory that wraps the
        // product repository in NetworkManager.
        equipmentViewModel = ViewModelProvider(this, factory).get(EquipmentViewModel::class.java)

        icon(false)
        // 初始化点击监听器
        equipmentViewModel.fetchTempMessage()
        initClickListener()
        // Observers are bound to viewLifecycleOwner, so they are registered once per view and stop
        // when the view is destroyed.
        observeSpeedData()
        _binding.laba.isSelected = true



    }



    private fun initClickListener() {
        // 点击领取试用按钮
        _binding.imageView23.setOnClickListener {

    // A non-null "userinfo" object in SPUtil counts as logged in here and in every other handler;
    // without it the login flow starts instead.
    if(SPUtil.getObject(requireContext(),"userinfo") != null){
         equipmentViewModel.fetchfreeGet()
          // The dialog stays open until the freeGetBean observer dismisses it on failure, or until
          // the userinfo observer dismisses it after the delayed refresh.
          loadingDialog = LoadingDialog.show(requireContext(), "领取中", "")
        loadingDialog.show()

    }else{
        LoginTypeUtils.getInstance().login(requireContext())
    }


        }

        // 点击设备文本，触发刷新操作
        _binding.textView2.setOnClickListener {
            if(SPUtil.getObject(requireContext(),"userinfo") != null){
                // Requests a new screenshot for the current page; the toast appears at once and
                // does not wait for the screenshot response.
                notifyScreenshot(nowPageIndex)
                ToastUtil.showShortToast("刷新成功")
            }else{

                LoginTypeUtils.getInstance().login(requireContext())
            }

        }

        // 点击刷新图标
        _binding.imageView22.setOnClickListener {
            if(SPUtil.getObject(requireContext(),"userinfo") != null){
                notifyScreenshot(nowPageIndex)
                ToastUtil.showShortToast("刷新成功")
            }else{
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }

        // 点击按钮，进入会员页面
        _binding.button.setOnClickListener {

            if(SPUtil.getObject(requireContext(),"userinfo") != null){
            startActivity(Intent(requireContext(), VipActviity::class.java))
            }else{
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }

        // 点击图标，暂未开放功能
        _binding.imageView3.setOnClickListener {

            ToastUtil.showShortToast("暂未开放")
        }

        // 点击图标，切换设备列表视图
        _binding.imageView4.setOnClickListener {
            // While the cached trial flag is true, switching views is refused until the trial has
            // been claimed.
            if(SPUtil.getBoolean(requireContext(),"showProfitFlag",false)){
                ToastUtil.showShortToast("请先领取试用")
                return@setOnClickListener
            }
            if(SPUtil.getObject(requireContext(),"userinfo") != null){

                // The cached object is cast to UserinfoBean; an empty or null upUserId means no
                // device was bought, so nothing is fetched.
                val userInfo = SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean

                if(userInfo.upUserId == null || userInfo.upUserId==""){
                    ToastUtil.showShortToast("您还没有购买云机")
                    return@setOnClickListener}
                // Same request body that data() sends: the user id from AppConst with status "50".
                val jsonObject = JsonObject().apply {
                    addProperty("userId", AppConst.USER_ID)
                    addProperty("status", "50")
                }

                // start is flipped below in this same handler, so a list that arrives after the
                // handler returns is given to the adapter for the new mode.
                equipmentViewModel.fetchDeviceList(jsonObject)

                if (start) {
                    // 处理当前状态为真的逻辑
                    _binding.viewPager2.visibility = View.INVISIBLE
                    _binding.recycler.visibility = View.VISIBLE
                    _binding.textView2.visibility = View.INVISIBLE
                    _binding.imageView22.visibility = View.INVISIBLE
                    start = false // 此处修改状态为假
                } else {
                    // 处理当前状态为假的逻辑
                    _binding.textView2.visibility = View.VISIBLE
                    _binding.imageView22.visibility = View.VISIBLE
                    _binding.viewPager2.visibility = View.VISIBLE
                    _binding.recycler.visibility = View.GONE
                    start = true // 此处修改状态为真
                }


                }else{
                // Logged out: the pager is reset to an empty adapter and the view mode is left
                // unchanged.
                setAdapter(emptyList())
            }
        }


        // 点击图标，暂未开放功能
        _binding.imageView2.setOnClickListener {

           ToastUtil.showShortToast("暂未开放")
        }


//点击侧边栏
        _binding.imageView.setOnClickListener {
            // Both sidebar views route here, and the handler only shows a toast; showPopBottom is
            // not called from it.
            toggleImageViews()
        }

        _binding.textView.setOnClickListener {
            toggleImageViews()

        }

    }
    private fun toggleImageViews() {
        ToastUtil.showShortToast("暂未开放")
    }

    private fun showPopBottom() {

        // Builds the window only when none exists, then anchors it 10 pixels below textView.
        popWindow ?: run {
            popWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(R.layout.popup_layout)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setIgnoreCheekPress(true)
                .setTouchIntercepter { _, _ ->
                    // 恢复图标
                    _binding.imageView.setImageResource(R.mipmap.infor_1)
                    dismissPopWindow() // 处理触摸
                    false              // 不消费触摸事件
                }
                .setOnDissmissListener {
                    _binding.imageView.setImageResource(R.mipmap.infor_1)
                }
                .create()
        }
        // 显示 PopWindow
        popWindow?.showAsDropDown(_binding.textView, 0, 10)
    }


    private fun dismissPopWindow() {
        // Also called from onDestroyView, so it clears the root touch listener and the window even
        // when no popup is showing.
        _binding.root.setOnTouchListener(null)
        popWindow?.dissmiss()
        popWindow = null
    }
    private fun observeSpeedData() {
        // 显示免费领取
        val showFreeGetBean = equipmentViewModel.isShowFreeGetBean()
        showFreeGetBean.observe(viewLifecycleOwner) {
            // Caches the flag so the view-switch handler can check it without another request.
            SPUtil.putBoolean(requireContext(),"showProfitFlag",it.showProfitFlag)
                    if(it.showProfitFlag){
                        _binding.shiyong.visibility = View.VISIBLE
                        _binding.viewPager2.visibility = View.INVISIBLE
                        Log.e("是否展示免费领取_2","显示")
                    }else{
                         // With no trial panel, visibility follows the mode. In list mode both
                         // views stay hidden until the device-list observer makes the recycler
                         // visible.
                         if(start) {
                             _binding.shiyong.visibility = View.GONE
                             _binding.viewPager2.visibility = View.VISIBLE //显示viewpager2
                         }else{
                             _binding.shiyong.visibility = View.GONE
                                 _binding.viewPager2.visibility = View.INVISIBLE
                             _binding.recycler.visibility = View.INVISIBLE
                         }
                        Log.e("eq是否展示免费领取_2","不显示")
                    }
        }

        // 免费领取接口


        val freeGetBean = equipmentViewModel.freeGetBean
        freeGetBean.observe(viewLifecycleOwner) {
                    // Code 10000 means the trial was granted; the dialog stays up and user info is
                    // refetched after 3000 ms, which then triggers data().
                    if(it.code == 10000){
                        val handler = Handler(Looper.getMainLooper())

// 3000毫秒后刷新用户详情
                        handler.postDelayed({
                            equipmentViewModel.fetchuserinfo()
                        }, 3000)


                    }else{
                        ToastUtil.showShortToast(it.msg)
                        loadingDialog.dismiss()
                    }
                }
        // 获取用户详情

        val userinfo = equipmentViewModel.userinfo

                userinfo.observe(viewLifecycleOwner){
                    // Saves the refreshed user into the cache before data() runs, so data() sees
                    // the new instanceOwned and upUserId.
                    SPUtil.setObject(requireContext(),"userinfo",it)
                    loadingDialog.dismiss()
                    data()

                }


        // 获取云机列表
     val getDeviceList = equipmentViewModel.getDeviceList
        getDeviceList.observe(viewLifecycleOwner) {

            // The mode at delivery time chooses the target: pager mode gets a new EquiAdapter,
            // list mode a new VerticalAdapter.
            if (start) {
                _binding.viewPager2.visibility =  View.VISIBLE
                setAdapter(it)
            } else {
                 _binding.recycler.visibility = View.VISIBLE
                 setRecyAdapter(it)
            }
        }
        // 获取客户端Token
        val getClientToken = equipmentViewModel.getClientToken
        getClientToken.observe(viewLifecycleOwner) {
            // StartConfig reads these globals when it builds a launch, so a launch uses whatever
            // token and secret were last stored here.
            AppConst.TOKEN = it.clientToken
            AppConst.SECRET = it.clientSecretKey
        }

        val tempMessage = equipmentViewModel.tempMessage
        tempMessage.observe(viewLifecycleOwner) {
            // A null or empty contentList hides the banner; otherwise only the first entry is
            // shown.
            if(it.contentList?.isEmpty() == true || it.contentList == null){
                    _binding.TempMessage.visibility = View.INVISIBLE
            }else{
                _binding.TempMessage.visibility = View.VISIBLE
                _binding.laba.text = it.contentList[0]
            }

        }
    }


        /**
         * Builds a new VerticalAdapter on every call, with no state shared with the pager's
         * adapter apart from pageIndex.
         */
        private fun setRecyAdapter(it: List<DeviceItem>) {
            val adapter = VerticalAdapter(
                it,
                requireContext(),
                object : VerticalAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        Log.d("点击", "$position")
                        // A device with a null displayStatus is not launched; a toast is shown
                        // instead.
                        if (it.get(position).displayStatus == null) {
                            ToastUtil.showShortToast("启动异常，请联系客服")
                        } else {
                            StartConfig(it.get(position))
                            // The pager jumps to this position, and pageIndex is then set to it.
                            _binding.viewPager2.setCurrentItem(position, false);
                            Log.d("recy", "当前页下标：$position")
                            pageIndex = position
                        }
                    }
                },
                object : VerticalAdapter.OnImageClickListener {
                    override fun onImageClick(viewId: Int) {
                        if(SPUtil.getObject(requireContext(),"userinfo") != null){
                            startActivity(Intent(requireContext(), VipActviity::class.java))
                        }else{
                            LoginTypeUtils.getInstance().login(requireContext())
                        }
                    }
                },
                object : VerticalAdapter.OnImageClickListener_1 {
                    override fun onImageClick_1(viewId: Int) {
                        // The list's third click listener opens BottomSheetFragment, while the
                        // pager's matching listener does nothing.
                        val bottomSheet = BottomSheetFragment()
                        bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                    }
                }
            )
            _binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            _binding.recycler.adapter = adapter

        }

    /**
     * Replaces yourAdapter, which notifyScreenshot reads, so screenshot updates always go to the
     * newest pager adapter.
     */
    private fun setAdapter(it: List<DeviceItem>) {
        yourAdapter= EquiAdapter(
            it,
            requireContext(),
            object : EquiAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    Log.d("点击", "$position")
                    if (it.get(position).displayStatus == null) {
                        ToastUtil.showShortToast("启动异常，请联系客服")
                    } else {
                        StartConfig(it.get(position))
                        Log.d("ViewPager", "当前页下标：$position")
                        pageIndex = position
                    }
                }
            },
            object : EquiAdapter.OnImageClickListener {
                override fun onImageClick(viewId: Int) {
                    if(SPUtil.getObject(requireContext(),"userinfo") != null){
                        startActivity(Intent(requireContext(), VipActviity::class.java))
                    }else{
                        LoginTypeUtils.getInstance().login(requireContext())
                    }
                }
            },
            object : EquiAdapter.OnImageClickListener_1 {
                override fun onImageClick_1(viewId: Int) {
                }
            }
        )
        _binding.viewPager2.adapter = yourAdapter
        // ViewPager2 clamps this index to the item count, so with 3 devices a pageIndex of 5 opens
        // page 2, and an empty list just stays empty.
        _binding.viewPager2.setCurrentItem(pageIndex, false);
        Log.e("pageIndex", pageIndex.toString())
        // Removing the callback before adding it again keeps exactly one registration, although
        // setAdapter runs on every reload.
        _binding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        _binding.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun notifyScreenshot(position: Int) {
        val index = position
        // This needs yourAdapter to have been set by setAdapter. If the item or its userDeviceId
        // is null, no request is sent.
        val item = yourAdapter.getItemAtPosition(index)
        // This local path shadows the field of the same name, so the field is left unchanged.
        val path = item?.userDeviceId ?: return
        CpSdkApiModel.notifyScreenshot(
            path.toString(),
            object : ICloudSdkListener {
                // The adapter refresh is posted with runOnUiThread, because this callback is not
                // treated as running on the main thread.
                override fun onMessage(code: Int, message: String?): Boolean {
                    android.util.Log.e(TAG, "onMessage: $message")
                    // 检查 message 是否为 null 或空
                    if (message.isNullOrEmpty()) {
                        Log.e("Screenshot Error", "收到空或无效的响应: $message")
                        return false // 收到空或无效的 JSON 响应
                    }

                    try {
                        // 尝试解析 JSON
                        val response = JSONObject(message)
                        // Expects a response of the form {"data":{"path":...}}. A missing data
                        // object or an empty path leaves the item unchanged, but the item is still
                        // redrawn.
                        val pathObject = response.optJSONObject("data")
                        val pat = pathObject?.optString("path")

                        if (item != null) {
                            if (pat != null) {
                                if (pat.isNotEmpty()) {
                                    item.ScreenshotAddress = pat.toString()
                                    android.util.Log.d("图片地址",pat.toString())
                                }
                            }
                        }
                        Log.d("optString",pat.toString())

                        // 更新 UI
                        requireActivity().runOnUiThread {
                            // index is the position captured when the request was sent, so it is
                            // applied to whatever adapter yourAdapter holds when the reply
                            // arrives.
                            yourAdapter.notifyItemChanged(index)
                            Log.d("更新ui","成功")
                        }
                    } catch (e: JSONException) {
                        Log.e("JSONException", "无法解析 JSON 响应: ${e.message}")
                    }



                    // The listener returns false on every path, including after a successful
                    // update.
                    return false // 处理完成
                }
            }
        )
    }







    /**
     * 启动操作函数，通过给定的云机信息启动相应的操作界面
     *
     * @param data 云机信息，包含启动所需的状态和用户设备ID等信息
     */
    internal fun StartConfig(data: DeviceItem) {
        // 配置浮动窗口的样式和位置
        val floatUIConfig = FloatUIConfig().apply {
            floatBtnNetRTTImgResId = intArrayOf(R.mipmap.about_1, R.mipmap.about_1, R.mipmap.about_1)
            floatIconLocation = intArrayOf(-20, 300)
            floatMenuLayoutResId = R.layout.unisdk_layout_cloudplay_phone_menu_default
        }

        // 自定义加载视图的配置
        val loadingUIConfig = LoadingUIConfig().apply {
            startLoadingView = CustomizeLoadingView(requireContext()).apply {
                // 获取截图路径，如果截图存在则使用截图作为加载背景
                val path = LaunchHelper.getScreenshotPicturePath("${data.userDeviceId}")
                if (LaunchHelper.isExistScreenshotPicture(path)) {
                    Log.i("开屏图片", "update loading blur background by screenshot path ")
                    setScreenThumb(path)
                } else {
                    // 如果截图不存在，则使用默认的本地选择图片
                    val drawable = resources.getDrawable(R.mipmap.ic_selected)
                    // The cast requires ic_selected to decode as a BitmapDrawable.
                    val bitmapDrawable = drawable as BitmapDrawable
                    val mBitmap: Bitmap = bitmapDrawable.bitmap
                    setScreenThumb(mBitmap)
                }
            }
        }
        Log.e("1111111",data.userDeviceId.toString())
        // 配置启动参数，包括用户信息和浮动窗口配置
        val startConfig = StartConfig.Builder()
            .setToken(AppConst.TOKEN)
            .setKey(AppConst.SECRET)
            .setUserId(AppConst.USER_ID)
            .setUserPhoneId(data.userDeviceId.toString())
            .setOrientation(Configuration.ORIENTATION_PORTRAIT) // 设置为竖屏显示
            .customizeFloatUiConfig(floatUIConfig)
            .setScreenshotInterval(10) // 设置截图间隔时间
            .enableOpenSysBarDefault(true) // 开启默认系统栏
            .disableBackKey(true) // 禁用返回键
            .setLoadingUIConfig(loadingUIConfig) // 设置加载界面配置
            .setListener(object : ICloudSdkListener {
                override fun onMessage(code: Int, json: String): Boolean {
                    // 记录接收到的消息
                    Log.d("StartConfig", "接收到消息，code: $code，json: $json")
                    // Messages pass through two parsers: Gson handles only screenshot updates, and
                    // every other action is read again with org.json.
                    Log.e("StartConfig", "接收到消息， $json")
                    if (TextUtils.isEmpty(json)) {
                        Log.e("StartConfig", "返回的 JSON 为空")
                        return false
                    }

                    try {
                        // 解析 JSON 消息
                        val jsonElement = Gson().fromJson(json, JsonObject::class.java)

                        if (jsonElement.get("action").asString == "onScreenshotUpdate") {
                            val data = jsonElement.getAsJsonObject("data")
                             // Stores the reported deviceId and path, then returns true, which
                             // marks the message as handled.
                             deviceId = data.get("deviceId").asString
                             path = data.get("path").asString

                            return true
                        }

                        // Known actions are only logged and return true. Unknown actions, empty
                        // messages and JSON parse errors all end in false.
                        val jsonObject = JSONObject(json)

                        // 获取 action 字段，确保不为 null
                        val action = jsonObject.optString("action")

                        // 根据不同的 action 值执行不同的逻辑
                        when (action) {
                            "onLaunchSuccess" -> {
                                // 启动成功的处理逻辑
                                Log.d("StartConfig", "启动成功，action: $action")
                                return true
                            }

                            "onChangePhone" -> {
                                // 处理切换手机的消息
                                Log.d("StartConfig", "切换云机，目标位置: ${jsonObject.optInt("position")}")
                                return true
                            }

                            "onUploadLocalApps" -> {
                                // 处理上传本地应用的消息
                                Log.d("StartConfig", "上传本地应用，返回状态: ${jsonObject.optString("status")}")
                                return true
                            }

                            "onUserPermission" -> {
                                // 需要获取存储权限的处理逻辑
                                Log.d("StartConfig", "需要获取存储权限")
                                return true
                            }

                            else -> {
                                // 处理其他未知的 action 情况
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("StartConfig", "JSON解析异常：${e.message}")
                        e.printStackTrace()
                    }
                    return false
                }

                // Menu clicks are logged and not consumed.
                override fun onMenuClick(context: Context?, view: View): Boolean {
                    Log.d("StartConfig", "菜单点击事件，context: $context, view: $view")
                    return false
                }
            })
            .create()

        // 记录启动操作，并启动云机界面
        Log.d("StartConfig", "启动云机SDK")
        // Launches the cloud session with the finished configuration.
        CpSdkApiModel.start(requireContext(), startConfig)
    }


    override fun onResume() {
        super.onResume()
        Log.e("ssasassasa", start.toString())

        // Reloading on every resume refreshes the trial panel and device list after the user
        // returns from the VIP page or from login.
        data()

    }




    override fun onDestroy() {
        super.onDestroy()
        // The SDK is shut down in onDestroy rather than onDestroyView, so it stays active while
        // the fragment's view is recreated.
        CpSdkApiModel.fini()
    }

    override fun getLayoutView(): Int {

        return R.layout.fragment_equipent

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the popup together with the view, because its listeners write to the binding of
        // that view.
        dismissPopWindow()
    }
    /**
     * Reloads everything that depends on login and ownership: the trial flag, then either an empty
     * view or the device list plus the client token.
     */
    fun data(){


        // The trial flag is requested whether or not the user is logged in.
        equipmentViewModel.fetchIsShowFreeGetBean()

        if(SPUtil.getObject(requireContext(),"userinfo") != null){

            val userInfo = SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean


            // Only instanceOwned equal to 1 counts as owning a device; any other value, 0
            // included, clears the view for the current mode.
            if (userInfo.instanceOwned == 0 || userInfo.instanceOwned != 1){
                Log.e("DeviceLog","没有userid")

                if (start) {
                    setAdapter(emptyList())
                } else {
                    setRecyAdapter(emptyList())
                }
            }else{
                Log.e("DeviceLog","有userid")
                // 已经购买云机、领取试用,获取设备列表、获取客户端Token
                // 获取设备列表
                AppConst.USER_ID = userInfo.upUserId.toString()
                val jsonObject = JsonObject().apply {
                    addProperty("userId", AppConst.USER_ID)
                    addProperty("status", "50")
                }

                equipmentViewModel.fetchDeviceList(jsonObject)

                // 获取客户端Token
                val jsonObject1 = JsonObject().apply {
                    addProperty("userId", AppConst.USER_ID)

                }

                equipmentViewModel.fetchClientToken(jsonObject1)
            }

        }else{
            Log.e("登录状态", "未登录")
            // A logged-out user sees the trial panel, an emptied and hidden pager and no list; the
            // view mode is not reset.
            _binding.shiyong.visibility = View.VISIBLE
            _binding.viewPager2.visibility = View.INVISIBLE
            setAdapter(emptyList())
            _binding.recycler.visibility = View.GONE
        }



    }


}
