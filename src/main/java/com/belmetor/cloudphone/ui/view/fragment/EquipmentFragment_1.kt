/*
 * Shows the signed-in user's cloud devices either as a swipeable card pager or as a reorderable
 * list, and starts a cloud phone session through the SDK when a card is tapped. Each time the
 * fragment resumes, it reads the stored userinfo; when an instance is owned, it sets
 * AppConst.USER_ID and asks EquipmentViewModel for the device list and a client token. Every
 * device list the view model emits rebuilds both the card pager and the list, and the list gets a
 * trailing placeholder row that cannot be dragged. Screenshot refreshes go through
 * notifyScreenshot using the page index reported by the pager, and the announcement popup is
 * toggled by the isImageOne flag.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sq.sdk.cloudgame.FloatUIConfig
import com.sq.sdk.cloudgame.ICloudSdkListener
import com.sq.sdk.cloudgame.LaunchHelper
import com.sq.sdk.cloudgame.LoadingUIConfig
import com.sq.sdk.cloudgame.StartConfig
import com.belmetor.cloudphone.AppConst
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.cloudphone.CpSdkApiModel
import com.belmetor.cloudphone.data.model.DeviceItem
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentEquipent1Binding
import com.belmetor.cloudphone.ui.adapter.SwitchAdapter
import com.belmetor.cloudphone.ui.cardView.CardPagerAdapter
import com.belmetor.cloudphone.ui.cardView.ShadowTransformer
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.CustomPopWindow
import com.belmetor.cloudphone.utils.CustomizeLoadingView
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

/**
 * 设备页面
 */
class EquipmentFragment_1 : BaseFragment() {

    /**
     * When true, the next toggle shows the announcement popup with the infor_0 icon; when false,
     * it dismisses the popup. The popup's touch interceptor resets it to true.
     */
    private var isImageOne = true//是否是翻转图片

    /**
     * True means card pager mode, false means list mode. imageView4 flips it and Stateswitching
     * applies the matching visibility.
     */
    private  var start:Boolean=true
    /**
     * Replaced on every setAdapter call. While it is null, notifyScreenshot returns without
     * sending anything.
     */
    var mCardAdapter: CardPagerAdapter? = null
    private var mCardShadowTransformer: ShadowTransformer? = null
    private var mViewPager: ViewPager? = null
    private lateinit var _binding: FragmentEquipent1Binding
    /**
     * Picks the list layout in the device list observer: 1 gives a single column, 2 gives a grid
     * of two and 3 gives a grid of three. imageView4 resets it to 1.
     */
    var stateswitching:Int=1

    private lateinit var  equipmentViewModel: EquipmentViewModel
    private var popWindow: CustomPopWindow? = null


    /**
     * Last page index reported by the pager's selection listener, used by both refresh controls.
     */
    private var nowPageIndex: Int = 0
    /**
     * Overwritten from the data object of each onScreenshotUpdate SDK message.
     */
    private var  path:String=""
    private  var deviceId:String=""


    override fun getLayoutView(): Int {
        return R.layout.fragment_equipent_1
    }

    /**
     * Position of the last card whose session was started. setAdapter moves the rebuilt pager back
     * to this page.
     */
    private var  pageIndex:Int=0
    /**
     * The view model is created before observeSpeedData so that the observers attach to it, and
     * the click listeners are wired last.
     */
    override fun initView(rootView: View) {
        _binding = FragmentEquipent1Binding.bind(rootView)
        //设备
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // Scoping to this fragment lets the same EquipmentViewModel instance survive configuration
        // changes.
        equipmentViewModel = ViewModelProvider(this, factory)[EquipmentViewModel::class.java]
        icon(false)
        equipmentViewModel.fetchTempMessage()
        _binding.laba.setSelected(true)

        observeSpeedData()

        initClickListener()

    }
    /**
     * MyItemTouchHelper must run first, because the device list observer attaches touchHelper and
     * would otherwise hit an uninitialised lateinit.
     */
    private fun observeSpeedData() {
        MyItemTouchHelper()
        equipmentViewModel.getDeviceList.observe(viewLifecycleOwner) { it ->
            CpSdkApiModel.setDeviceListData(it)
            // The card pager is rebuilt from the same emitted list that feeds the recycler.
            setAdapter(it)
            recyclerView = _binding.recycler
            // itemList is cleared and refilled on every emission, so any drag order from before is
            // replaced by the server order.
            itemList.clear()
            itemList.addAll(it)
            // A placeholder item with filler values is always appended last, and the touch
            // callback keys on that last index to keep it fixed. For example, three devices give
            // an itemList of size 4 whose index 3 is the placeholder.
            itemList.add(
                DeviceItem(
                    1, 1, "1", "1", 1, "1", "1", "1",
                    1, "1", 1, "1", 1, 1, "1", 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, false
                )
            )
            Log.e("sample_user", stateswitching.toString() + "")
            // ItemTouchHelper returns early when attached again to the same RecyclerView, so
            // repeated emissions do not stack callbacks.
            touchHelper.attachToRecyclerView(recyclerView)
            // A fresh SwitchAdapter is created over the shared itemList each time, with the mode
            // number passed as the column count.
            when (stateswitching) {
                1 -> {
                    recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    adapter = SwitchAdapter(itemList, 1)
                }
                2 -> {
                    recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                    adapter = SwitchAdapter(itemList, 2)
                }
                3 -> {
                    recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                    adapter = SwitchAdapter(itemList, 3)
                }
            }
            recyclerView.adapter = adapter
            // Re-registers the scroll listener after each rebuild, removing the previous one
            // first.
            jianting()
        }

        equipmentViewModel.getClientToken.observe(viewLifecycleOwner) { it ->
            ClientTokenObserver(it)
        }
        //公告信息
        equipmentViewModel.tempMessage.observe(viewLifecycleOwner) {
            // A null or empty list hides the banner with INVISIBLE, so it keeps its layout space.
            // Otherwise only the first entry is shown.
            val isListEmpty =
                it.contentList.isNullOrEmpty()
            if (isListEmpty) {
                _binding.TempMessage.visibility = View.INVISIBLE
            } else {
                _binding.TempMessage.visibility = View.VISIBLE
                _binding.laba.setText(it.contentList[0])
            }
        }

    }
    private lateinit var touchHelper: ItemTouchHelper
    /**
     * Builds a callback that allows dragging up, down, left and right with no swipe. The
     * placeholder row at the last index gets no movement flags at all.
     */
    private fun MyItemTouchHelper() {
        touchHelper =
            ItemTouchHelper(object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // 如果是最后一个项目，返回0表示不支持拖动和滑动操作
                    return if (viewHolder.adapterPosition == itemList.size - 1) {
                        makeMovementFlags(0, 0)
                    } else {
                        makeMovementFlags(
                            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                            0
                        )
                    }
                }

                // Vibrates for 100 ms once a drag begins. The -1 passed on API 26 and above is
                // VibrationEffect.DEFAULT_AMPLITUDE, and older devices use the duration-only call.
                override fun onSelectedChanged(
                    viewHolder: RecyclerView.ViewHolder?,
                    actionState: Int
                ) {
                    super.onSelectedChanged(viewHolder, actionState)
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        val vibrator =
                            requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(100, -1))
                        } else {
                            vibrator.vibrate(100)
                        }
                    }
                }

                // Dropping onto the last index is refused so the placeholder stays at the end.
                // Because ItemTouchHelper reports one neighbour at a time, a swap equals a move:
                // dragging index 0 onto 1 turns [A,B,C,P] into [B,A,C,P].
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = viewHolder.adapterPosition
                    val toPosition = target.adapterPosition

                    // 如果是最后一个项目，不支持移动
                    if (toPosition == itemList.size - 1) {
                        return false
                    }

                    Collections.swap(itemList, fromPosition, toPosition)
                    adapter.notifyItemMoved(fromPosition, toPosition)
                    return true
                }

                // Left empty because swipe directions are 0, so this is not reached through
                // swiping.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }
            })

    }

    /**
     * Shared by the device list observer, the touch callback and SwitchAdapter, so the swap in
     * onMove reorders what the adapter displays.
     */
    private val itemList = mutableListOf<DeviceItem>()
    private lateinit var recyclerView: RecyclerView //拖动
    private lateinit var adapter: SwitchAdapter //拖动

    //这里用来设置事件监听
    private fun initClickListener() {

        // Both refresh controls request a screenshot for the current page only when userinfo is
        // stored; otherwise they start the login flow.
        _binding.textView2.setOnClickListener() {
            if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                // notifyScreenshot sends nothing until setAdapter has run and an item exists at
                // the index.
                notifyScreenshot(nowPageIndex)
                ToastUtil.showShortToast("刷新成功")
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
        _binding.imageView22.setOnClickListener() {
            if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                notifyScreenshot(nowPageIndex)
                ToastUtil.showShortToast("刷新成功")
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }

        }

        // Opens VipActviity for a signed-in user, and otherwise starts the login flow.
        _binding.button.setOnClickListener() {
            if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                val intent = Intent(requireContext(), VipActviity::class.java)
                startActivity(intent)

            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
        _binding.imageView2.setOnClickListener() { //暂未开放
            ToastUtil.showShortToast("暂未开放")
        }

        // The icon and the text label share one toggle, so they always open and close the same
        // popup.
        _binding.imageView.setOnClickListener() {
            toggleImageViews()
        }

        _binding.textView.setOnClickListener() {
            toggleImageViews()
        }

        //大小屏
        _binding.imageView4.setOnClickListener {
            // Switching modes needs stored userinfo and a non-empty upUserId. Without upUserId, a
            // toast says there is no cloud phone yet.
            val userinfobean: UserinfoBean? =
                SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean?
            if (userinfobean != null) {
                if (userinfobean.upUserId == null || userinfobean.upUserId == "") {
                    ToastUtil.showShortToast("您还没有云机")
                } else {
                    start = !start
                    toggleViewVisibility()
                    // Resets the list to a single column for the next device list emission.
                    stateswitching = 1
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext());
            }
        }
        //列表
        _binding.imageView3.setOnClickListener {
            // Opens BottomSheetFragment_1 after the same userinfo and upUserId checks as the mode
            // switch, handing it a DeviceSelectedListener built from this click listener.
            val userinfobean: UserinfoBean? = SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean?
            if (userinfobean != null) {
                if (userinfobean.upUserId == null || userinfobean.upUserId == "") {
                    ToastUtil.showShortToast("您还没有云机")
                } else {
                    val bottomSheetFragment = BottomSheetFragment_1()

                    bottomSheetFragment.setOnDeviceSelectedListener(DeviceSelectedListener(this))
                    bottomSheetFragment.show(parentFragmentManager, BottomSheetFragment_1().tag)
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext());
            }

        }


    }

    /**
     * Sends the same request as onResume (userId from AppConst plus status "50") to refresh the
     * list, then applies the visibility for the current start value.
     */
    fun toggleViewVisibility() {
        val jsonObject = JsonObject().apply {
            addProperty("userId", AppConst.USER_ID)
            addProperty("status", "50")
        }
        equipmentViewModel.fetchDeviceList(jsonObject)
        Stateswitching()
    }
    //转成小屏大屏
    private fun Stateswitching() {
        // List mode hides the pager with INVISIBLE and also hides both refresh controls. Card mode
        // removes the recycler with GONE.
        if (!start) {
            Log.e("测试","小屏")
            _binding.viewPager.visibility = View.INVISIBLE
            _binding.recycler.visibility = View.VISIBLE
            _binding.textView2.visibility = View.INVISIBLE
            _binding.imageView22.visibility = View.INVISIBLE
        } else {
            Log.e("测试","大屏")
            _binding.textView2.visibility = View.VISIBLE
            _binding.imageView22.visibility = View.VISIBLE
            _binding.viewPager.visibility = View.VISIBLE
            _binding.recycler.visibility = View.GONE
        }
    }

    /**
     * 更新公告图标
     */
    private fun toggleImageViews() {
        // Shows or hides the popup depending on isImageOne, then flips the flag so the next call
        // does the opposite.
        if (isImageOne) {
            if (_binding.imageView.drawable != 
                    resources.getDrawable(
                        R.mipmap.infor_0,
                        null
                    )
            ) {
                _binding.imageView.setImageResource(R.mipmap.infor_0)
            }

            showPopBottom()

        } else {
            if (_binding.imageView.drawable != 
                    resources.getDrawable(
                        R.mipmap.infor_1,
                        null
                    )
            ) {
                _binding.imageView.setImageResource(R.mipmap.infor_1)
            }
            dismissPopWindow()
        }
        isImageOne = !isImageOne
    }

    /***
     * 显示公告弹窗
     */
    private fun showPopBottom() {
        // The popup is built lazily. dismissPopWindow sets it back to null, so every show after a
        // dismiss builds a new one.
        if (popWindow == null) {
            popWindow =
                CustomPopWindow.PopupWindowBuilder(context)
                    .setView(R.layout.popup_layout)
                    .setFocusable(true).setOutsideTouchable(false)
                    .setIgnoreCheekPress(true)
                    .setTouchIntercepter { v, event ->
                        _binding.imageView.setImageResource(R.mipmap.infor_1)//点击外部区域，收起PopupWindow。
                        // Returning false leaves the touch unconsumed. Setting isImageOne to true
                        // makes the next icon click open the popup again.
                        dismissPopWindow()
                        isImageOne = true
                        false
                    }
                    .setOnDissmissListener {
                        // Any dismissal restores the infor_1 icon.
                        _binding.imageView.setImageResource(R.mipmap.infor_1)
                    }
                    .create()
        }
        // The popup is anchored under textView, offset 10 pixels down.
        popWindow?.showAsDropDown(_binding.textView, 0, 10)
    }

    /**
     * 销毁弹出框
     */
    private fun dismissPopWindow() {
        // Clears any touch listener on the root before the popup is dismissed and dropped.
        _binding.root.setOnTouchListener(null)
        popWindow?.dissmiss()
        popWindow = null
    }

    /**
     * 刷新截图
     *
     * @param index 页面下标
     */
    private fun notifyScreenshot(index: Int) {
        // If no adapter or no item exists at index, no request is sent.
        val DeviceItem = mCardAdapter?.getItemAtPosition(index) ?: return
        // The device id is sent to CpSdkApiModel as a string. The item, this fragment and the
        // index go to ScreenshotListener.
        var  userDeviceId  = (DeviceItem?.userDeviceId)
        Log.d("截图11111111", userDeviceId.toString())
        CpSdkApiModel.notifyScreenshot(userDeviceId.toString(),
            ScreenshotListener(
                DeviceItem,
                this,
                index
            )

        )

    }


    /**
     * 展示控件
     */
    private fun setAdapter(items: MutableList<DeviceItem>?) {
        // Each call creates a new CardPagerAdapter and transformer, so listeners from earlier
        // calls are dropped along with the old adapter.
        mViewPager = _binding.viewPager
        mCardAdapter = CardPagerAdapter()
        mCardAdapter!!.addCardItem(items)
        mCardShadowTransformer = ShadowTransformer(mViewPager, mCardAdapter)
        mViewPager!!.adapter = mCardAdapter
        mViewPager!!.setPageTransformer(false, mCardShadowTransformer)
        // Keeps three pages on each side of the current one alive, so neighbouring cards are not
        // recreated while swiping.
        mViewPager!!.offscreenPageLimit = 3
        mCardShadowTransformer!!.enableScaling(true)
        // A tap checks the clicked item in this order. A null displayStatus shows a start-error
        // toast, and bindStatus 10, 20 or 60 each show a busy toast. Any other state starts a
        // session.
        mCardAdapter!!.setOnItemClickListener { position ->
            Log.e("debug调试",  "点击的下标$position")


            if (items != null) {
                val DeviceItem = items[position]


                if (DeviceItem.displayStatus == null) {
                    ToastUtil.showShortToast("启动异常，请联系客服")
                } else if (DeviceItem.bindStatus == 10) {
                    ToastUtil.showShortToast("绑定中")
                } else if (DeviceItem.bindStatus == 20) {
                    ToastUtil.showShortToast("恢复数据中")
                } else if (DeviceItem.bindStatus == 60) {
                    ToastUtil.showShortToast("备份数据中")
                } else {

                    // 启动SDK配置方法
                    StartConfig(DeviceItem)

                    Log.d("ViewPager", "当前页下标：" + position)
                    // Recorded only after a session has been started, so a blocked card does not
                    // change the restored page.
                    pageIndex = position;
                }

            }
        }
        // Jumps without animation to the last started page, which is 0 until a card has been
        // launched.
        _binding.viewPager.setCurrentItem(pageIndex, false);
        mCardShadowTransformer!!.setOnPageSelectedListener { index ->
            nowPageIndex = index
            // Every page change updates nowPageIndex and requests a screenshot for that page.
            notifyScreenshot(index)
            Log.e("截图", "触发" + index)
        }

        val userinfobean: UserinfoBean? =SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean?
        if (userinfobean != null) {
            // A signed-in user gets an immediate screenshot request for index 0 after the rebuild.
            notifyScreenshot(    0)
        }

    }

    /**
     * 启动配置
     *
     * @param dataIteam 设备
     */
    private fun StartConfig(dataIteam: DeviceItem) {
        // The floating button uses the same image for all three network latency states. Its
        // position is given in pixels.
        val floatUIConfig = FloatUIConfig().apply {
            floatBtnNetRTTImgResId =
                intArrayOf(R.mipmap.about_1, R.mipmap.about_1, R.mipmap.about_1) // 请确保对应资源已准备
            floatIconLocation = intArrayOf(-20, 300) // 这里摆放位置单位为像素点
            // 自定义悬浮菜单布局
            floatMenuLayoutResId = R.layout.unisdk_layout_cloudplay_phone_menu_default;
        }


        val loadingUIConfig = LoadingUIConfig()

        // 自定义加载遮蔽界面


        val customLoadingView = CustomizeLoadingView(requireContext())

        //获取到指定设备的设备截图:
        val screenshotPath = LaunchHelper.getScreenshotPicturePath(dataIteam.userDeviceId.toString())
        // The loading cover shows the device's cached screenshot if the SDK has one. Otherwise it
        // falls back to the ic_selected bitmap, and the cast needs that resource to decode to a
        // BitmapDrawable.
        if (LaunchHelper.isExistScreenshotPicture(screenshotPath)) {
            Log.i("开屏图片", "update loading blur background by screenshot path ")
            customLoadingView.setScreenThumb(screenshotPath)
        } else {

            val drawable = resources.getDrawable(R.mipmap.ic_selected)


            var bg = (drawable as BitmapDrawable).bitmap
            customLoadingView.setScreenThumb(bg)
        }


        loadingUIConfig.startLoadingView = customLoadingView
        Log.e("1111111", dataIteam.userDeviceId.toString())
        // Credentials and the user id come from AppConst, and the device's userDeviceId identifies
        // the phone to open in portrait.
        val builder = StartConfig.Builder()
            .setToken(AppConst.TOKEN)
            .setKey(AppConst.SECRET)
            .setUserId(AppConst.USER_ID)
            .setUserPhoneId(dataIteam.userDeviceId.toString())
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .customizeFloatUiConfig(floatUIConfig)
            .enableOpenSysBarDefault(true)  // 可根据实际需要设置是否展示原生底部导航栏
            .setLoadingUIConfig(loadingUIConfig)  // 记得只在声明 StartConfig 时传入一次 loadingUIConfig
            .setListener(object : ICloudSdkListener {
                // Returns true only for a recognised action. Empty JSON, an unknown action or a
                // JSONException return false. For example, {"action":"onChangePhone","position":2}
                // logs target position 2 and returns true.
                override fun onMessage(code: Int, json: String): Boolean {
                    Log.d("StartConfig", "接收到消息，code: " + code + "，json: " + json)
                    Log.e("StartConfig", "接收到消息， $json")
                    if (TextUtils.isEmpty(json)) {
                        Log.e("StartConfig", "返回的 JSON 为空")
                        return false
                    }
                    try {
                        val gson: Gson = Gson()
                        val jsonObject = gson.fromJson<JsonObject?>(
                            json,
                            JsonObject::class.java
                        )
                        // Screenshot updates are read with Gson and need a non-null data object
                        // holding deviceId and path. Every other action is parsed again with
                        // org.json.
                        val action: String = jsonObject.get("action").getAsString()
                        if ("onScreenshotUpdate" == action) {
                            val dataObject: JsonObject? = jsonObject.getAsJsonObject("data")
                            deviceId = dataObject!!.get("deviceId").getAsString()
                            path = dataObject.get("path").getAsString()
                            Log.e("10秒截图", path)
                            return true
                        } else {
                            val jsonObject1 = JSONObject(json)
                            val action1: String = jsonObject1.optString("action")
                            if ("onLaunchSuccess" == action1) {
                                Log.d("StartConfig", "启动成功，action: " + action1)
                                return true
                            } else if ("onUserExit" == action1) {
                                Log.d("StartConfig", "退出，action: " + action1)
                                return true
                            } else if ("onChangePhone" == action1) {
                                Log.d(
                                    "StartConfig", "切换云机，目标位置: " +
                                            jsonObject1.optInt("position")
                                )
                                return true
                            } else if ("onUploadLocalApps" == action1) {
                                Log.d(
                                    "StartConfig", "上传本地应用，返回状态: " +
                                            jsonObject1.optString("status")
                                )
                                return true
                            } else if ("onUserPermission" == action1) {
                                Log.d("StartConfig", "需要获取储存权限")
                                return true
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("StartConfig", "JSON解析异常：" + e.message)
                        e.printStackTrace()
                    }
                    return false
                }

                // Every menu click is only logged, and false is returned.
                override fun onMenuClick(context: Context?, v: View): Boolean {
                    Log.d("StartConfig", "菜单点击事件，context: " + context + ", view: " + v)
                    return false
                }
            })
            .create();

        Log.d("StartConfig", "启动云机SDK")
        // The session is started with this fragment's context.
        CpSdkApiModel.start(
            requireContext(),
            builder
        ) // 这里使用Fragment传入的Context来启动SDK

    }

    /**
     * 滑动监听
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * When scrolling stops, walks the item indices and hides the first fl_button it finds VISIBLE,
     * then stops. findViewByPosition returns null for rows that are not laid out, so only
     * on-screen rows are checked. GridLayoutManager subclasses LinearLayoutManager, so the cast
     * also holds in grid modes.
     */
    private fun jianting() {
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        for (i in 0 until (recyclerView.adapter?.itemCount ?: 0)) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val itemView = layoutManager.findViewByPosition(i)
                            val flButton = itemView?.findViewById<FrameLayout>(R.id.fl_button)
                            if (flButton?.visibility == View.VISIBLE) {
                                flButton.visibility = View.GONE
                                break
                            }
                        }

                    }
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * Runs on every resume, so signing in or out elsewhere is picked up when the user comes back.
     * A signed-out user gets an empty pager and the list is hidden.
     */
    override fun onResume() {
        super.onResume()
        val userinfobean: UserinfoBean? =SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean?

        if (userinfobean == null) {

            Log.e("debug调试", "未登录")
            setAdapter(null)

            _binding.recycler.visibility = View.GONE
        } else {
            // The condition is true only when instanceOwned is 1. Any other value rebuilds an
            // empty pager without fetching anything.
            if (userinfobean.instanceOwned  != 0 && userinfobean.instanceOwned  == 1) { //&& instanceOwned等于1表示有云机
                Log.e("upuserid", userinfobean.upUserId.toString())
                Log.e("instanceOwned", userinfobean.instanceOwned.toString())
                // AppConst.USER_ID is shared state that toggleViewVisibility and the session
                // builder read later.
                AppConst.USER_ID = userinfobean.upUserId.toString() //登录的时候获取最新的云机ID或者字段就能拿到了
                val jsonObject_token = JsonObject().apply {
                    addProperty("userId", AppConst.USER_ID)
                    addProperty("status", "50")
                }
                equipmentViewModel.fetchDeviceList(jsonObject_token) //调用接口的方法

                val jsonObject_price = JsonObject().apply {
                    addProperty("userId", AppConst.USER_ID)
                }
                // The client token request carries only userId. Its result goes to
                // ClientTokenObserver through the observer registered in observeSpeedData.
                equipmentViewModel.fetchClientToken(jsonObject_price)
            } else {
                Log.e("debug调试", "登录没有示例")
                setAdapter(null)
                //    没有云机

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Shuts down the SDK when the fragment itself is destroyed, not just its view.
        CpSdkApiModel.fini()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the popup with the view so it is not left attached after _binding's views are
        // gone.
        dismissPopWindow()
    }
}
