/*
 * Shows the signed-in user's cloud phone devices, either as a swipeable card pager or as a one-,
 * two- or three-column list, filled from LiveData on EquipmentViewModel. Each resume requests the
 * notice text and the free-trial flag. The flag observer either shows the trial panel or calls
 * upData, which requests the device list and client token for users who own an instance. The
 * device-list observer hands the list to CpSdkApiModel and rebuilds both adapters. The fields
 * screenStatus and stateswitching are shared by the click handlers and the adapter builders:
 * screenStatus says whether the pager or the list is visible, and stateswitching picks the list
 * layout.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.belmetor.cloudphone.AppConst
import com.belmetor.cloudphone.MyApplication
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.cloudphone.CpSdkApiModel
import com.belmetor.cloudphone.data.model.DeviceItem
import com.belmetor.cloudphone.data.model.PurchaseSuccessEvent
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentEquipent3Binding
import com.belmetor.cloudphone.ui.adapter.SwitchAdapter
import com.belmetor.cloudphone.ui.cardView.CardAdapter
import com.belmetor.cloudphone.ui.cardView.CardPagerAdapter_1
import com.belmetor.cloudphone.ui.cardView.ShadowTransformer
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.dialog.DialogNotice
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.CustomPopWindow
import com.belmetor.cloudphone.utils.EquiUtils
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SwitchAdapter.OnItemClickListener, so rows of the list adapter built in
 * setRecyclerViewAdapter call back into onItemClick with their position.
 */
class EquipmentFragment_2 : BaseFragment(),
    SwitchAdapter.OnItemClickListener{
    private lateinit var recyclerView: RecyclerView
    lateinit var _binding: FragmentEquipent3Binding
    private var mViewPager: ViewPager? = null
    private var mCardAdapter: CardPagerAdapter_1? = null
    private var mCardShadowTransformer: ShadowTransformer? = null
    private var touchHelper: ItemTouchHelper? = null
    private var popWindow: CustomPopWindow? = null
    /**
     * True means the next tap on the info icon or its label opens the popup; false means it closes
     * it.
     */
    private var isImageOne = true
    private lateinit var equipmentViewModel: EquipmentViewModel
    /**
     * Holds the last non-empty notice text from the view model; the notice dialogs show it.
     */
    private var TempMessage: String = ""
    /**
     * Position of the last card launched from the pager; setViewPagerAdapter restores it when the
     * pager is rebuilt.
     */
    private var pageIndex: Int = 0
    /**
     * Assigned only by the claim click handler; the freeGetBean and userinfo observers dismiss it.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * This is replaced when a device list arrives. The refresh and switch handlers read it,
     * and before that first list it is empty.
     */
    var deviceList: ArrayList<DeviceItem> = ArrayList()
    /**
     * Backing list passed to SwitchAdapter: the current devices plus one trailing empty
     * DeviceItem.
     */
    private val itemList = mutableListOf<DeviceItem>()

    // 1. 定义适配器对象
    private lateinit var adapter: SwitchAdapter

    /**
     * Layout mode read by setRecyclerViewAdapter and passed to EquiUtils.notifyScreenshot: 1 is a
     * vertical list, 2 a two-column grid, 3 a three-column grid.
     */
    var stateswitching = 1///锁定折叠状态
    /**
     * 1 while the card pager is shown, 2 while the RecyclerView is shown.
     */
    var screenStatus = 1///底部弹窗开关状态
    override fun getLayoutView(): Int {
        return R.layout.fragment_equipent_3
    }

    override fun initView(rootView: View) {
        // The binding and the view model must exist before the click handlers and observers below
        // are set up, since both use them.
        _binding = FragmentEquipent3Binding.bind(rootView)

        val myViewModelFactory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view
        // within the same fragment.
        equipmentViewModel = ViewModelProvider(this, myViewModelFactory)[EquipmentViewModel::class.java]

        icon(false)
        initClickListener()///设置点击事件
        observeSpeedData()///监听数据变化
        _binding.laba.isSelected = true

    }

    private fun initClickListener() {
        // Only users whose cached usedFlag equals 2 get the full notice in a dialog; other taps do
        // nothing.
        _binding.TempMessage.setOnClickListener {

            val userinfo = (SPUtil.getObject(requireContext(), "userinfo")) as UserinfoBean?
            if (userinfo != null) {
                if (userinfo.usedFlag==2){
                    DialogNotice(requireContext(),TempMessage).show()
                }
            }
        }
        //领取
        _binding.imageView23.setOnClickListener {
            if (SPUtil.getObject(requireContext(), "userinfo") !=null){
                // The request starts before the loading dialog shows. The dialog is dismissed
                // either by the failure branch of the freeGetBean observer or, after success, by
                // the userinfo observer.
                equipmentViewModel.fetchfreeGet()
                loadingDialog = LoadingDialog.show(requireContext(),"领取中","")
                loadingDialog.show()
            }else{
                LoginTypeUtils.getInstance().login(requireContext())
            }

        }
        //刷新
        _binding.textView2.setOnClickListener {
            val userinfo = (SPUtil.getObject(requireContext(), "userinfo")) as UserinfoBean?
            if (userinfo != null) {
                if (userinfo.instanceOwned==1){
                    setRecyclerViewAdapter(deviceList)
                    EquiUtils.notifyScreenshot(requireActivity(), deviceList, mCardAdapter,adapter,stateswitching)
                    ToastUtil.showShortToast("刷新成功")
                }else {
                    ToastUtil.showShortToast("您还没有云机")
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }
            ///刷新截图
        }
        //刷新
        _binding.imageView22.setOnClickListener {
            val userinfo = (SPUtil.getObject(requireContext(), "userinfo")) as UserinfoBean?
            if (userinfo != null) {
                if (userinfo.instanceOwned==1){
                    setRecyclerViewAdapter(deviceList)
                    EquiUtils.notifyScreenshot(requireActivity(), deviceList, mCardAdapter,adapter,stateswitching)
                    ToastUtil.showShortToast("刷新成功")
                }else {
                    ToastUtil.showShortToast("您还没有云机")
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }
            ///刷新截图
        }
        //单窗列窗快速切换
        _binding.imageView4.setOnClickListener {
            val userinfo = (SPUtil.getObject(requireContext(), "userinfo")) as UserinfoBean?
            if (userinfo != null) {
                if (userinfo.upUserId==null || userinfo.upUserId=="" ){
                    ToastUtil.showShortToast("您还没有云机")
                }else if (deviceList.isEmpty()){
                    ToastUtil.showShortToast("您还没有云机")
                } else{
                    if (screenStatus==1){
                        SPUtil.putString(context,"bottomsheet","0")
                        setRecyclerViewAdapter(deviceList)

                        // INVISIBLE rather than GONE keeps the pager's layout space while the list
                        // is shown.
                        _binding.viewPager.visibility=View.INVISIBLE
                        _binding.recycler.visibility=View.VISIBLE
                        screenStatus=2//状态切换
                        stateswitching=1
                    }else{
                        SPUtil.putString(context,"bottomsheet","0")

                        _binding.viewPager.visibility=View.VISIBLE
                        _binding.recycler.visibility=View.GONE
                        screenStatus=1//状态切换
                        stateswitching=1
                    }
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }

        }
        //折叠切换三种模式
        _binding.imageView3.setOnClickListener {
            val userinfo = (SPUtil.getObject(requireContext(), "userinfo")) as UserinfoBean?
            if (userinfo != null) {
                if (userinfo.upUserId==null || userinfo.upUserId=="" ){
                    ToastUtil.showShortToast("您还没有云机")
                } else{
                    val bottomSheetFragment = BottomSheetFragment_1()
                    bottomSheetFragment.setOnDeviceSelectedListener(object :
                        BottomSheetFragment_1.OnDeviceSelectedListener {
                        // Returns to the pager without changing stateswitching or rebuilding the
                        // list adapter.
                        override fun onSingleSelected() {
                            SPUtil.putString(context,"bottomsheet","0")
                            Log.e("弹窗设备显示","单一设备已选中")
                            screenStatus=1//状态切换

                            _binding.viewPager.visibility=View.VISIBLE
                            _binding.recycler.visibility=View.GONE
                        }

                        override fun onModerateSelected() {
                            SPUtil.putString(context,"bottomsheet","1")
                            Log.e("弹窗设备显示","适中设备已选中")
                            screenStatus=2//状态切换
                            // stateswitching is set before setRecyclerViewAdapter runs, because
                            // that method reads it to choose the two-column grid.
                            stateswitching=2//适中模式
                            setRecyclerViewAdapter(deviceList)///适配器刷新

                            _binding.viewPager.visibility= View.INVISIBLE
                            _binding.recycler.visibility=View.VISIBLE
                        }

                        // Unlike the other two callbacks, this one writes nothing under
                        // "bottomsheet".
                        override fun onCompactSelected() {
                            Log.e("弹窗设备显示","紧凑设备已选中")
                            screenStatus=2//状态切换
                            stateswitching=3//紧凑模式
                            setRecyclerViewAdapter(deviceList)///适配器刷新

                            _binding.viewPager.visibility=View.INVISIBLE
                            _binding.recycler.visibility=View.VISIBLE
                        }
                    })
                    bottomSheetFragment.show(parentFragmentManager, BottomSheetFragment_1().tag)
                }
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }



        }

        //提升性能
        _binding.button.setOnClickListener {
            if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                startActivity(Intent(requireContext(), VipActviity::class.java))
            } else {
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }

        // The icon and its text label share one toggle, so tapping either opens or closes the same
        // popup.
        _binding.imageView.setOnClickListener {
            toggleImageViews()

        }
        _binding.textView.setOnClickListener {
            toggleImageViews()

        }

    }

    /**
     * 监听数据变化
     * */
    private fun observeSpeedData() {


        // These observers use the view lifecycle owner, so they stop when the fragment view is
        // gone.
        equipmentViewModel.freeGetBean.observe(viewLifecycleOwner){
            // A code of 10000 waits 3000 ms and then refetches userinfo, leaving the loading
            // dialog up. Any other code dismisses the dialog at once and toasts the server
            // message.
            if (it.code==10000){
                val mHandler = Handler(Looper.getMainLooper())
                mHandler.postDelayed({equipmentViewModel.fetchuserinfo()}, 3000L)

            }else{
                loadingDialog.dismiss()
                ToastUtil.showShortToast(it.msg)
            }
        }

        // 账户信息数据
        equipmentViewModel.userinfo.observe(viewLifecycleOwner) {
            // Caching the fresh userinfo lets the click handlers and upData read it. Refetching
            // the free-trial flag then triggers the isShowFreeGetBean observer, which reloads
            // devices through upData.
            SPUtil.setObject(requireContext(),"userinfo",it)
            equipmentViewModel.fetchIsShowFreeGetBean()
            loadingDialog.dismiss()
        }

        // Every new list re-runs CpSdkApiModel.init before handing over the data. deviceList is
        // replaced with a fresh copy, then both the pager and the list are rebuilt from it.
        equipmentViewModel.getDeviceList.observe(viewLifecycleOwner) { ean ->
            CpSdkApiModel.init(MyApplication.application)
            CpSdkApiModel.setDeviceListData(ean)
            deviceList= ArrayList()
            deviceList.addAll(ean)
            Log.d("debug登录状态", "Device list size: ${ean.size}")

            setViewPagerAdapter(ean)
            setRecyclerViewAdapter(ean)//刷新

        }
        equipmentViewModel.getClientToken.observe(viewLifecycleOwner) { ean ->
            AppConst.TOKEN = ean.clientToken
            AppConst.SECRET = ean.clientSecretKey
            CpSdkApiModel.initSdkLineScreenshot(ean.clientToken, ean.clientSecretKey)
        }

        // An empty contentStr hides the notice view. Text shorter than 30 characters is shown
        // twice end to end, so a 12-character notice becomes 24 characters; longer text is shown
        // once.
        equipmentViewModel.tempMessage.observe(viewLifecycleOwner) { it ->
            if (it.contentStr.length > 0) {
                TempMessage = it.contentStr
                _binding.TempMessage.visibility = View.VISIBLE
                if (it.contentStr.length < 30) {
                    _binding.laba.text = it.contentStr + it.contentStr

                } else {
                    _binding.laba.text = it.contentStr
                }
            } else {
                _binding.TempMessage.visibility = View.GONE

            }


        }

        equipmentViewModel.isShowFreeGetBean.observe(viewLifecycleOwner) { it ->

            Log.e("王磊","it.showProfitFlag" + it.showProfitFlag)

            // When showProfitFlag is true, the trial panel replaces the pager and upData makes no
            // request.
            if (it.showProfitFlag) {
                _binding.viewPager.visibility = View.INVISIBLE
                _binding.shiyong.visibility = View.VISIBLE
            } else {
                _binding.viewPager.visibility = View.VISIBLE
                _binding.shiyong.visibility = View.GONE

            }
            upData(it.showProfitFlag)
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered check stops repeated resumes from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            Log.d("EventBus", "EventBus registered")
        }

        // Each resume resets the screen to pager mode with the vertical list layout and hides the
        // list. The flag request at the end then drives the rest of the loading through the
        // isShowFreeGetBean observer.
        equipmentViewModel.fetchTempMessage()
        Log.e("asdfghjkl","1111111111111111111111111111111")
        screenStatus=1
        stateswitching=1
        _binding.recycler.visibility=View.GONE
        equipmentViewModel.fetchIsShowFreeGetBean()
    }

    /**
     * Runs only when the trial flag is false. If the cached user owns an instance, it requests the
     * device list (status "50") and the client token for that user's upUserId. Without an
     * instance, or without cached userinfo, the pager is rebuilt with a null list.
     */
    private fun upData(request: Boolean){
        Log.e("asdfghjkl","2222222222222222222222222")
        if (!request){
            val userinfo = SPUtil.getObject(requireContext(), "userinfo") as UserinfoBean?
            if (userinfo != null) {
                Log.e("王磊","userinfo" + userinfo)
                Log.e("asdfghjkl","333333333333333333333333333333")


                    if (userinfo.instanceOwned==1){
                        Log.e("王磊","userinfo.instanceOwned"+userinfo.instanceOwned)
                        // AppConst.USER_ID is set here before both requests read it.
                        AppConst.USER_ID = userinfo.upUserId.toString()
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("userId",AppConst.USER_ID)
                        jsonObject.addProperty("status", "50")
                        equipmentViewModel.fetchDeviceList(jsonObject)

                        val jsonObject1 = JsonObject()
                        jsonObject1.addProperty("userId", AppConst.USER_ID)
                        equipmentViewModel.fetchClientToken(jsonObject1)
                        Log.e("debug登录状态", "111111111setViewPagerAdapter ")
                    }else{
                        Log.e("asdfghjkl","4444444444444444444444444444444")
                        setViewPagerAdapter(null)
                    }



            }else{
                setViewPagerAdapter(null)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the SDK that the device-list observer initialises.
        CpSdkApiModel.fini()

        Log.e("页面销毁","onDestroy")

    }


    /***
     * 设置适配器
    ***/
    //设置ViewPager适配器
    private fun setViewPagerAdapter(deviceDatas: List<DeviceItem>?) {
Log.e("debug登录状态", "22222222setViewPagerAdapter ")
        mViewPager = _binding.viewPager
        mCardAdapter = CardPagerAdapter_1()
        mCardAdapter!!.addCardItem(deviceDatas)
        mCardShadowTransformer =
            ShadowTransformer(mViewPager, mCardAdapter as CardAdapter)
        mViewPager!!.adapter = mCardAdapter
        mViewPager!!.setPageTransformer(false, mCardShadowTransformer)
        // Keeps up to three pages on each side of the current card alive.
        mViewPager!!.offscreenPageLimit = 3
        mCardShadowTransformer!!.enableScaling(true)
        // 设置默认选中的Item
        mViewPager!!.setCurrentItem(pageIndex, false)
        // The position indexes the list captured by this call. An item with a null displayStatus
        // gets the error toast. Only bindStatus 50, the same value the device-list request filters
        // on, launches EquiUtils.StartConfig and remembers the position. Values with no case do
        // nothing.
        mCardAdapter!!.setOnItemClickListener { position ->
            if (deviceDatas != null) {
                Log.e("wanglei","点击2222")
                val item = deviceDatas.get(position)
                Log.e("wanglei",item.toString())
                if (item.displayStatus != null) {
                    Log.e("wanglei",item.bindStatus.toString())
                    when (item.bindStatus) {
                        10 -> ToastUtil.showShortToast("绑定中")
                        20 -> ToastUtil.showShortToast("恢复数据中")
                        60 -> ToastUtil.showShortToast("备份数据中")
                        50 -> {
                            EquiUtils.StartConfig(requireContext(),item)
                            pageIndex = position
                        }
                    }
                } else {
                    ToastUtil.showShortToast("启动异常，请联系客服")
                }

            }

        }

        // Each page change refreshes the screenshots for the captured list; the call after this
        // block does the same once for the first display.
        mCardShadowTransformer!!.setOnPageSelectedListener { position ->

            if (deviceDatas != null) {
                Log.e("截图下标", "数组长度" + deviceDatas.size)
            }
            if (deviceDatas != null) {
                EquiUtils.notifyScreenshot(requireActivity(), deviceDatas, mCardAdapter, null,stateswitching)
            }
        }
        if (deviceDatas != null) {
            EquiUtils.notifyScreenshot(requireActivity(), deviceDatas, mCardAdapter, null,stateswitching)
        }
    }
    /**
     * 列表适配
    * */
    fun setRecyclerViewAdapter(deviceDatas: List<DeviceItem>) {
        Log.e("debug登录状态", "setRecyclerViewAdapter ")

        recyclerView = _binding.recycler
        itemList.clear()
        // 添加设备数据
        itemList.addAll(deviceDatas)
        // 末尾追加一个空项
        itemList.add(DeviceItem())

        when(stateswitching){
            1->{
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                adapter = SwitchAdapter(itemList,1,this)
            }
            2->{
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = SwitchAdapter(itemList,2,this)
            }
            3->{
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                adapter = SwitchAdapter(itemList,3,this)
            }
        }

        recyclerView.adapter = adapter

    }
    /**列表监听器点击**/
    override fun onItemClick(position: Int) {

       val item = deviceList.get(position)

        if (item.displayStatus != null) {
            Log.e("wanglei",item.bindStatus.toString())
            when (item.bindStatus) {
                0 -> ToastUtil.showShortToast("未绑定")
                10 -> ToastUtil.showShortToast("绑定中")
                20 -> ToastUtil.showShortToast("恢复数据中")
                60 -> ToastUtil.showShortToast("备份数据中")
                50 -> {
                    EquiUtils.StartConfig(requireContext(),item)
                }
            }
        } else {
            ToastUtil.showShortToast("启动异常，请联系客服")
        }

    }

    /**
     * 弹窗
    * */
    private fun toggleImageViews() {

        if (isImageOne) {
            if (_binding.imageView.drawable !=resources.getDrawable(R.mipmap.infor_0,null)){
                _binding.imageView.setImageResource(R.mipmap.infor_0)
            }
            showPopBottom()
        } else {
            if (_binding.imageView.drawable !=resources.getDrawable(R.mipmap.infor_1,null)){
                _binding.imageView.setImageResource(R.mipmap.infor_1)
            }
            dismissPopWindow()
        }
        isImageOne = popWindow == null
    }


    /**
     * The popup is built only while popWindow is null and then shown 10 pixels below the label.
     * Any touch caught by the intercepter dismisses it and resets the icon and flag. Returning
     * false there leaves the touch event unconsumed.
     */
    private fun showPopBottom() {
        if (popWindow == null) {
            popWindow = CustomPopWindow.PopupWindowBuilder(context)
                .setView(R.layout.popup_layout)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setIgnoreCheekPress(true)
                .setTouchIntercepter(OnTouchListener { v: View?, event: MotionEvent? ->
                    _binding.imageView.setImageResource(R.mipmap.infor_1)
                    dismissPopWindow()
                    isImageOne = true
                    false
                })
                .setOnDissmissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        _binding.imageView.setImageResource(R.mipmap.infor_1)
                        isImageOne = true
                    }
                })
                .create()
        }
        popWindow?.showAsDropDown(_binding.textView, 0, 10)
    }

    /**
     * popWindow is nulled so that the next showPopBottom builds a new popup.
     */
    private fun dismissPopWindow() {
        _binding.root.setOnTouchListener(null)
        popWindow?.dissmiss()
        popWindow = null
    }

    /**
     * Delivered on the main thread. A true message shows the stored notice text in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseSuccess(event: PurchaseSuccessEvent) {
        if (event.message) {
            DialogNotice(requireContext()!!, TempMessage).show()
        }
    }

}
