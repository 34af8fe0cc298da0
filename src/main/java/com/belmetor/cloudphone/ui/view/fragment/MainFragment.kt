/*
 * Shows the signed-in user's cloud devices as a swiping pager, a single-column list or a grid, and
 * routes taps to device screens, dialogs and purchase pages. Loading runs as a chain: onResume
 * checks the free-trial state, a signed-in user without a trial triggers a device fetch,
 * getAuthorizedList merges in received devices and drops expired ones, the group fetch names and
 * counts groups, and deviceListProcess rebuilds the visible list. fullDeviceList holds every
 * device and deviceList the shown subset plus a trailing null entry; both share the same device
 * objects. Those objects also carry connection state: aliTicket holds a real ticket, "Invalid",
 * "reboot" or "". Screenshots for deviceFactory 4 devices come from a polled task round, and
 * tickets for deviceFactory 5 devices come from a batch request with timed retries; EventBus
 * events and pool callbacks mark devices and refetch.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aliyun.wuying.aspsdk.aspengine.ui.GroupController
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.AliCloudPhoneActivity
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.DeviceListHolder
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.aliyun.model.TicketModel
import com.belmetor.cloudphone.aliyun.util.RecyclerViewPeriodicAction
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.HomeNoticeModel
import com.belmetor.cloudphone.data.model.TencentScreenshotModel
import com.belmetor.cloudphone.data.model.TencentTaskStatusModel
import com.belmetor.cloudphone.data.model.UserInfoModel
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentDeviceBinding
import com.belmetor.cloudphone.http.model.AppUpdateModel
import com.belmetor.cloudphone.http.model.AuthorizedModel
import com.belmetor.cloudphone.http.model.SwitchStatusModel
import com.belmetor.cloudphone.mmkv.AppConfig
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.tencent.TencentActivity
import com.belmetor.cloudphone.ui.adapter.DevicePagerAdapter
import com.belmetor.cloudphone.ui.adapter.DeviceRecyclerAdapter
import com.belmetor.cloudphone.ui.adapter.HomePagerTransform
import com.belmetor.cloudphone.ui.adapter.device.DeviceItemTouchHelperCallback
import com.belmetor.cloudphone.ui.listener.OnHomeItemClickListener
import com.belmetor.cloudphone.ui.view.activity.DeviceManagerActivity
import com.belmetor.cloudphone.ui.view.activity.GroupManagerActivity
import com.belmetor.cloudphone.ui.view.activity.ExchangeActivity
import com.belmetor.cloudphone.ui.view.activity.RenewalPackagesActivity
import com.belmetor.cloudphone.ui.view.activity.ScreenshotRateActivity
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.dialog.AppUpdateDialog
import com.belmetor.cloudphone.ui.view.dialog.BottomSheetFragment
import com.belmetor.cloudphone.ui.view.dialog.DeviceAlias
import com.belmetor.cloudphone.ui.view.dialog.DialogNotice
import com.belmetor.cloudphone.ui.view.dialog.NotificationPopup
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.AppUtils
import com.belmetor.cloudphone.utils.CountDownManager
import com.belmetor.cloudphone.utils.DeviceDataManager
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.NetworkUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ScreenUtils
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.stringToTimestamp
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import unnamed.DeviceGroupPopupWindow

/**
 * Both adapters report taps, child taps and finished drags through OnHomeItemClickListener, and
 * every position they pass is an index into deviceList, not into fullDeviceList.
 */
class MainFragment : BaseFragment(), OnHomeItemClickListener {
    private lateinit var binding: FragmentDeviceBinding

    var loadingDialog: LoadingDialog? = null

    private lateinit var transformer: HomePagerTransform

    private var userinfo: UserInfoModel? = null

    private var viewPager2Adapter: DevicePagerAdapter? = null

    private var adapter: DeviceRecyclerAdapter? = null

    private var TempMessage: String = ""

    private var LOG = "MainFragment"

    private var cont = ""

    lateinit var equipmentViewModel: EquipmentViewModel

    private lateinit var dataManager: DeviceDataManager

    private var currentItemTouchHelper: ItemTouchHelper? = null

    private var pageIndex = 0

    /**
     * The shown subset of fullDeviceList for the chosen group. Every rebuild appends one null,
     * which the adapters show as the extra entry; handleItemClick opens VipActviity for it, and
     * ensureDeviceOperable lets it through.
     */
    private var deviceList: MutableList<unityDeviceListBean.Data?> = mutableListOf()

    /**
     * The same value is the column count in setRecyclerViewAdapter, so 3 gives a three-column
     * grid; any value outside 1 to 5 gives spanCount 0, and no new adapter is built.
     */
    private var statusSwitching: Int = 1 // 1:大窗口  2:两个小窗口 3:三个小窗口 4:四个小窗口  5:五个小窗口
    /**
     * 1 in pager and grid modes, 2 in the single-column list. The imageView4 toggle switches to
     * the list when it is 1 and back to the pager otherwise, and the imageView3 sheet opens only
     * when it is 1.
     */
    private var screenStatus: Int = 1

    /**
     * Unexpired own and received devices in local order. deviceList is filled with these same
     * objects, so ticket and image fields written here also show through deviceList.
     */
    private val fullDeviceList: MutableList<unityDeviceListBean.Data> = mutableListOf()

    private lateinit var recyclerView: RecyclerView

    /**
     * Non-null while a screenshot round is in flight; getTencentScreenshot returns early while it
     * is set.
     */
    private var scope: AndroidScope? = null

    private var rvPeriodicAction: RecyclerViewPeriodicAction? = null

    /**
     * After the first groupController call, later calls stop and remove the engines already added
     * before adding new ones.
     */
    private var mIsBeginGroupController = false

    private val mGroupController: GroupController = GroupController()

    // 分组相关
    private var groupList: MutableList<GroupBean.Data> = mutableListOf()
    /**
     * "-1" means all devices. Group ids come from the group list, "0" is the default group
     * prepended by the group observer, and received devices carry "-2".
     */
    private var chooseGroupId = "-1"
    /**
     * Number of records from the last received-devices request, handed to the group popup with the
     * total device count.
     */
    private var authDeviceNum = 0

    private var claimConditions = false
    private var currentFilter: String? = null // 记录当前筛选的设备类型
    private var isDataLoaded = false // 标记数据是否已加载

    /**
     * The ViewModel must exist before observeLiveData and unityDeviceList register their observers
     * on it. The device list itself is not fetched here; onResume starts the chain through the
     * free-trial check.
     */
    override fun initView(rootView: View) {
        Log.e(LOG, "initView")
        binding = FragmentDeviceBinding.bind(rootView)
        equipmentViewModel =
            ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository())))[EquipmentViewModel::class.java]
        Timber.e("ipv6 = "+NetworkUtils.getCachedAllIpv6Addresses())
        Timber.e("ipv4 = "+NetworkUtils.getLocalIpv4Address())
        // 设置云机截图频率
        val screenshotRate = SPUtil.getInt(requireContext(), "ScreenshotRate", 0)
        Timber.e("screenshotRate = $screenshotRate")
        // A stored rate of 0, also the default when nothing is saved, leaves the pool interval
        // unchanged; a rate of 3 sets it to 3000 ms.
        if(screenshotRate != 0){
            CloudPhonePool.setThumbnailInterval(screenshotRate * 1000L)
        }
        icon(false)
        // Pairs with the unregister in onDestroyView; the @Subscribe methods at the end receive
        // device changes, invalid tickets, reboots and upgrade intents.
        EventBus.getDefault().register(this)
        observeLiveData()
        unityDeviceList()
        setupListeners()
        // 设置跑马灯文字选中可滚动
        binding.laba.laba.isSelected = true
        // 界面刷新按钮(设备列表)
        binding.ConFlushed.setOnClickListener {
            ToastUtil.showShortToast("刷新完成")
        }
        // The group list fills only after the device and group fetches finish, so a tap before
        // then, or after a failed group fetch, shows a toast.
        binding.ConMydevice.setOnClickListener {
            // 判断有没有设备，有设备的前提下，分组数据刷新完成才能点击
            if(deviceList.isEmpty()){
                ToastUtil.showShortToast("您还没有云机")
                return@setOnClickListener
            }
            if(groupList.isEmpty()){
                ToastUtil.showShortToast("分组获取失败，请重试")
                return@setOnClickListener
            }
            devicePopup(groupList = groupList)
        }
        // 初始化ViewPager2
        binding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter is given the deviceList instance, and later refreshes pass the same list
        // again through updateData.
        viewPager2Adapter = DevicePagerAdapter(this.requireActivity(), deviceList).apply {
            setOnItemClickListener(this@MainFragment)
        }
        binding.viewPager2.adapter = viewPager2Adapter
        binding.viewPager2.offscreenPageLimit = 1
        transformer = HomePagerTransform()
        binding.viewPager2.setPageTransformer(transformer)
        // 初始化数据管理器
        dataManager = DeviceDataManager(requireContext())
        // 初始化弹窗
        getNotice()
        // 判断是否显示弹窗
        val todayDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // checkUpdate writes this date only when the update is not forced, so a forced update is
        // checked again each time the view is created, and an optional one at most once a day.
        if(todayDate != AppConfig.updateDialogLastDate){
            val (versionName, versionCode) = AppUtils.getAppVersionInfo()
            checkUpdate(versionName, versionCode.toString())
        }
    }
    /**
     * Runs on every return to the screen. Clearing isDataLoaded and reloading the stored user info
     * comes before the free-trial check, whose observer uses userinfo to decide whether to fetch
     * devices.
     */
    override fun onResume() {
        super.onResume()
        Timber.e("onResume")
        isDataLoaded = false
        userinfo = KV.getUserInfo()
        equipmentViewModel.fetchIsShowFreeGetBean()
        equipmentViewModel.fetchTempMessage()
        // 编写监听对象回调
        CloudPhonePool.getInstance().setOnPhoneDisconnectedListener { appInstanceGroupId ->
            val map = fullDeviceList
                .filter { it.aliAppInstanceGroupId == appInstanceGroupId }

            // The filter runs before the group id is overwritten, so it still matches; marking
            // "Invalid" makes navigateToAliActivity ignore taps until getAliTicket stores a fresh
            // ticket.
            map.forEach { data ->
                data.aliTicket = "Invalid"
                data.aliAppInstanceGroupId = "Invalid"
            }

            Timber.e("getAliTicket setOnPhoneDisconnectedListener $appInstanceGroupId")
            getAliTicket(map)
        }
        // Only the list and grid modes use rvPeriodicAction; pager mode never starts it.
        if(binding.recycler.isVisible){
            periodicAliThumbnailStart()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.e("onPause")
        if(binding.recycler.isVisible){
            periodicAliThumbnailStop()
        }
    }
    // viewPager2刷新
    private fun pagerRefresh(){
        if(binding.viewPager2.visibility != View.VISIBLE)
            return
        viewPager2Adapter?.updateData(deviceList)
        binding.viewPager2.postDelayed({
            val currentItem = binding.viewPager2.currentItem
            for (i in -1..1) {
                val pos = currentItem + i
                if (pos >= 0 && pos < viewPager2Adapter!!.itemCount) {
                    // 获取当前加载的 ViewHolder（含缓存项）
                    val viewHolder = binding.viewPager2.getChildAt(0).let { child ->
                        if (child is RecyclerView) {
                            child.findViewHolderForAdapterPosition(pos)
                        } else null
                    }
                    viewHolder?.itemView?.let { view ->
                        transformer.restorePageState(view, pos) // 强制应用 Scale/Alpha 等初始状态
                    }
                }
            }
        }, 100)//回到初始位置
    }
    // recyclerView刷新
    private fun recyclerRefresh(){
        // Hidden views are skipped; equipmentArrangement refreshes the view it makes visible.
        if(binding.recycler.visibility != View.VISIBLE)
            return
        adapter?.updateData(deviceList)
    }

    /**
     * Shows at most one notice a day. The date is saved only after a response with non-empty info,
     * so a failed request or empty info lets the next view creation try again. Type 1 opens a text
     * dialog, type 2 a popup, and any other type saves the date without showing anything.
     */
    private fun getNotice() {
        // 获取当前日期（格式化为 yyyyMMdd）
        val todayDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val lastPopupDate = SPUtil.getString(requireContext(), "last_popup_date", "")
        // 判断今天是否已经弹过
        if (todayDate != lastPopupDate) {
            scopeNetLife {
                val model = Post<HomeNoticeModel>("cdFunction/activityMessage").await()
                if(model.info.isEmpty())
                    return@scopeNetLife
                if(model.type == 1){
                    DialogNotice(requireContext(),model.info).show()
                }else if(model.type == 2){
                    // 显示图片弹窗
                    NotificationPopup(requireContext(), model.info).show()
                }
                // 保存今天的日期到 SharedPreferences
                SPUtil.putString(requireContext(), "last_popup_date", todayDate)
            }
        } else {
            Log.d("Popup", "今天已经弹过，不再弹出")
        }
    }

    /**
     * Sends the running version; a response with latestVersionCode of 17 or lower shows nothing
     * and records no date.
     */
    private fun checkUpdate(versionName: String?, versionCode: String) {
        scopeNetLife {
            val model = Post<AppUpdateModel>("cdAppVersion/check") {
                json("versionName" to versionName, "versionCode" to versionCode)
            }.await()
            if (model.latestVersionCode <= 17) {
                return@scopeNetLife
            }
            // 显示更新弹窗
            val updateDialog = AppUpdateDialog(model)
            updateDialog.show(parentFragmentManager, "AppUpdateDialog")

            if (!model.forceUpdate) {
                // 获取当前日期，格式化为年月日
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                val currentDate = sdf.format(Date())
                AppConfig.updateDialogLastDate = currentDate
            }
        }
    }

    /**
     * Alias success refetches the device list. A successful free claim waits 3 s before fetching
     * the user info; that observer stores it, re-runs the free-trial check and dismisses the
     * loading dialog. A failed claim dismisses the dialog at once with the server message.
     */
    private fun observeLiveData() {
        equipmentViewModel.deviceAlias.observe(viewLifecycleOwner) {
            if(it.code == 10000){
                ToastUtil.showShortToast("修改成功")
                isDataLoaded = false
                // 刷新列表
                equipmentViewModel.fetchunityDeviceListBean()
            }
        }
        Log.e(LOG, "observeLiveData")
        equipmentViewModel.isShowFreeGetBean.observe(viewLifecycleOwner) {
            // 正常显示、尝试领取、暂无活动
            Log.d("Test", "product_value = default")
            Log.e(LOG, "isShowFreeGetBean")
            handleFreeTryVisibility(it.showProfitFlag)
        }
        equipmentViewModel.freeGetBean.observe(viewLifecycleOwner) {
            Log.e(LOG, "FreeGetBean")
            if(it.code == 10000){
                Handler(Looper.getMainLooper()).postDelayed({
                    equipmentViewModel.fetchuserinfo()
                }, 3000)
            }else{
                loadingDialog?.dismiss()
                ToastUtil.showShortToast(it.msg)
            }
        }
        equipmentViewModel.userinfo.observe(viewLifecycleOwner) {
            Log.e(LOG, "userinfo")
            KV.putUserInfo(it)
            equipmentViewModel.fetchIsShowFreeGetBean()
            loadingDialog?.dismiss()
        }
        equipmentViewModel.tempMessage.observe(viewLifecycleOwner) {
            Log.e(LOG, "TempMessage")
            if (it.contentStr.isNotEmpty()) {
                binding.laba.root.visibility = View.VISIBLE
                TempMessage = it.contentStr
                // Text under 30 characters is repeated once, so a 10-character message scrolls as
                // 20 characters. cont also feeds the dialog opened by tapping the marquee, which
                // therefore shows the doubled text.
                cont = if(it.contentStr.length<30){
                    it.contentStr + it.contentStr
                }else{
                    it.contentStr
                }
                binding.laba.laba.text = cont
                binding.laba.laba.isSelected = true
            }else{
                binding.laba.root.visibility = View.GONE
            }
        }
        // 分组列表
        equipmentViewModel.groupList.observe(viewLifecycleOwner) {
            groupList.clear()
            groupList.add(
                GroupBean.Data(
                    id = "0",
                    groupName = "默认分组"
                )
            )
            groupList.addAll(it.data)
            val groupNameMap = groupList.associate { group -> group.id to group.groupName }
            fullDeviceList.forEach { device ->
                device.groupName = groupNameMap[device.groupId] ?: "未知分组"
            }
            // 遍历 groupList，计算每个分组中的设备数量，并更新 deviceNumber
            groupList.forEach { group ->
                val count = fullDeviceList.count { it.groupId == group.id  }
                group.deviceNumber = count
            }
            // 更新设备持有者
            DeviceListHolder.updateGroupList(groupList)
            deviceListProcess()
        }
    }

    /**
     * 显示设备选择弹窗
     */
    private fun devicePopup(groupList: MutableList<GroupBean.Data>){
        // Both filters rebuild deviceList with the trailing null and remember the choice in
        // chooseGroupId, so deviceListProcess applies the same filter after later reloads.
        val listener = object : DeviceGroupPopupWindow.onPopClickListener {
            override fun onAllDevice() {
                chooseGroupId = "-1"
                // 更新设备列表
                deviceList.clear()
                deviceList.addAll(fullDeviceList) // 将 fullDeviceList 中的所有元素添加到设备列表中
                deviceList.add(null)
                pagerRefresh()
                recyclerRefresh()
            }
            override fun onGroupManager() {
                val intent = Intent(requireContext(), GroupManagerActivity::class.java)
                startActivity(intent)
            }

            override fun onGroupItemClick(groupId: String) {
                chooseGroupId = groupId
                // 更新设备列表
                deviceList.clear()
                deviceList.addAll(
                    fullDeviceList.filter { device ->
                        device.groupId == groupId
                    }
                )
                deviceList.add(null)
                pagerRefresh()
                recyclerRefresh()
            }
        }
        // A new popup is built on every tap, with the whole device count, the received-device
        // count and the current selection so it can mark the chosen entry.
        val popupWindow = DeviceGroupPopupWindow(
                requireContext(),
                groupList,
                fullDeviceList.size,
                authDeviceNum,
                chooseGroupId,
                listener
            )
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }else{
            // 显示弹窗
            popupWindow.showAsDropDown(binding.ConMydevice)
            binding.ivMyDevice.setImageResource(R.drawable.ic_my_device_close)
        }
        // 弹窗关闭时恢复箭头图标
        popupWindow.setOnDismissListener {
            binding.ivMyDevice.setImageResource(R.mipmap.infor_1)
        }
    }

    /**
     * Three states: a free trial on offer hides both device views and shows the trial button, a
     * signed-in user without a trial gets the saved arrangement and a device fetch, and a
     * signed-out user sees the default panel. Only "0" or "1" is ever saved, because
     * equipmentArrangement saves nothing for grid modes, so a reload returns to the pager or the
     * single-column list.
     */
    private fun handleFreeTryVisibility(isVisible: Boolean) {
        Log.e(LOG, "handleFreeTryVisibility")
        val includeTryout = binding.includeTryout
        when {
            isVisible -> {
                // 正常显示试用按钮
                includeTryout.root.visibility = View.VISIBLE
                includeTryout.ConTryout.visibility = View.VISIBLE
                includeTryout.CnoDefault.visibility = View.GONE
                claimConditions = true
                binding.viewPager2.visibility = View.GONE
                binding.recycler.visibility = View.GONE
            }
            userinfo != null -> {
                Log.e("home", "不满足试用条件且登录了,展示设备列表" )
                // 用户已登录但不满足条件
                includeTryout.root.visibility = View.GONE
                val status = SPUtil.getString(context, "equipment_arrangement", "0")
                // 用来控制两种展示模式的
                equipmentArrangement(Integer.parseInt(status))
                equipmentViewModel.fetchunityDeviceListBean()
            }
            else -> {
                // 用户未登录
                Log.e("home", "不满足试用条件未登录" )
                claimConditions = false
                includeTryout.root.visibility = View.VISIBLE
                includeTryout.ConTryout.visibility = View.GONE
                includeTryout.CnoDefault.visibility = View.VISIBLE
                binding.viewPager2.visibility = View.GONE
                binding.recycler.visibility = View.GONE
            }
        }
    }

    /**
     * Every response ends in getAuthorizedList. A response whose code is not 10000 gets its data
     * replaced with an empty list, so only received devices remain.
     */
    private fun unityDeviceList() {
        Log.e(LOG, "unityDeviceList")
        equipmentViewModel.unityDeviceListBean.observe(viewLifecycleOwner) { deviceListBean ->
            Log.e(LOG, "unityDeviceList: deviceListBean = $deviceListBean")
            Log.e(LOG, "unityDeviceList: isDataLoaded = $isDataLoaded")
            // 检查错误码
            if(deviceListBean == null || deviceListBean.code != 10000){
                deviceListBean.data = mutableListOf()
            }
            // 标记数据已加载
            isDataLoaded = true
            Log.e(LOG, "isDataLoaded = $isDataLoaded")
            getAuthorizedList(deviceListBean.data)
        }
    }

    /**
     * Each record is inserted at index 0, reversing the server order: records A, B, C end up as C,
     * B, A after the own devices. A device with a null endTime counts as 0 ms remaining and is
     * dropped. Kept devices take the screenshot (factory 4) or ticket and group id (factory 5) of
     * the previous entry with the same userDeviceId, so deviceListProcess does not request tickets
     * again for devices that already had valid ones. The group fetch then continues the chain.
     */
    private fun getAuthorizedList(generalDeviceList: List<unityDeviceListBean.Data>){
        scopeNetLife {
            val model = Post<AuthorizedModel>("api/instance/share/myReceivedDevices") {
                json()
            }.await()
            // 被授权设备倒序插入
            val authorizedList = mutableListOf<unityDeviceListBean.Data>()
            model.records.forEach {
                authorizedList.add(0, unityDeviceListBean.Data(
                    deviceAlias = it.deviceAlias,
                    systemModel = it.systemModel,
                    userDeviceId = it.instanceId,
                    specification = it.specificationCode.toString(),
                    endTime = stringToTimestamp(it.authEndTime),
                    groupId = "-2", // 固定值
                    groupName = "被授权设备",
                    authorizedDeviceModel = it,
                    deviceFactory = it.deviceFactory,
                ))
            }
            authDeviceNum = model.records.size
            // 将AuthorizedModel.records数据合并到设备列表中
            val mergedData = mutableListOf<unityDeviceListBean.Data>()
            mergedData.addAll(generalDeviceList)
            mergedData.addAll(authorizedList)
            // 过滤已到期设备
            val hideTime = mergedData.filter {
                // An endTime 1000 ms ahead gives remain 1000 and keeps the device; an endTime
                // equal to now or earlier removes it.
                val remain = it.endTime?.let { endTime -> endTime.toLong() - System.currentTimeMillis() } ?: 0L
                remain > 0
            }
            // 保留旧列表中的截图和阿里票据
            val aliTicketMap = fullDeviceList.associateBy { it.userDeviceId }

            hideTime.forEach { device ->
                aliTicketMap[device.userDeviceId]?.let { fullDevice ->
                    if (fullDevice.deviceFactory == 4) {
                        device.imageUrl = fullDevice.imageUrl
                    }
                    if (fullDevice.deviceFactory == 5) {
                        device.aliAppInstanceGroupId = fullDevice.aliAppInstanceGroupId
                        device.aliTicket = fullDevice.aliTicket
                    }
                }
            }
            // fullDeviceList is a val, so it is cleared and refilled instead of replaced;
            // dataManager.mergeWithLocalOrder decides the order.
            fullDeviceList.clear()
            fullDeviceList.addAll(dataManager.mergeWithLocalOrder(hideTime))
            equipmentViewModel.getGroupList_2()
        }
    }

    /**
     * Rebuilds deviceList from the remembered group, then starts loading the images. A factory-5
     * device is sent for a ticket unless it has a non-empty ticket other than "Invalid" and a
     * non-empty group id, or its switching flag is set. For example, a ticket of "" or "Invalid"
     * is requested again, and a real ticket with a group id is kept.
     */
    private fun deviceListProcess(){
        currentFilter = null // 重置筛选状态
        deviceList.clear()
        if(chooseGroupId == "-1"){
            deviceList.addAll(fullDeviceList)
        }else{
            val filteredList = fullDeviceList.filter { device ->
                device.groupId == chooseGroupId
            }
            deviceList.addAll(filteredList)
        }
        deviceList.add(null) // 添加加载全部项
        pagerRefresh()
        recyclerRefresh()
        // 根据云机类型分开处理
        val tencentIds = fullDeviceList
            .filter { it.deviceFactory == 4 }
            .mapNotNull { it.userDeviceId }
        // 需要重新获取票据的阿里云机
        val aliList = fullDeviceList
            .filter {
                it.deviceFactory == 5 &&
                        !(it.aliTicket.isNotEmpty() &&
                                it.aliAppInstanceGroupId.isNotEmpty() &&
                                it.aliTicket != "Invalid") &&
                        !it.switching
            }

        // Ticks every 5 s with the factory-4 ids and stops at this fragment's ON_PAUSE. Each
        // deviceListProcess call starts another interval, and the scope check in
        // getTencentScreenshot drops ticks that arrive while a round is running.
        Interval(5, TimeUnit.SECONDS)
            .subscribe(TencentScreenshotTick(tencentIds, this@MainFragment))
            .life(this@MainFragment, Lifecycle.Event.ON_PAUSE).start()

        Timber.e("getAliTicket deviceListProcess")
        getAliTicket(aliList)
    }

    /**
     * Requests tickets for the whole batch in one call. Each answer counts as a success (ticket
     * and group id both set), a retry (error naming a stopped instance or unsupported status) or a
     * failure. A throw while sorting is logged, and the answers sorted before it are still used.
     * The whole method runs in a lifecycle-bound scope, so its delays end with the fragment.
     */
    private fun getAliTicket(aliDevices: List<unityDeviceListBean.Data>){
        Timber.e("getAliTicket")
        if(aliDevices.isEmpty())
            return
        val deviceIdList =  aliDevices
            .map { it.userDeviceId }
        Timber.e("getAliTicket $deviceIdList")
        scopeNetLife {
            val ticketModels = Post<List<TicketModel>>("aliyun/cloud/batchConnect") {
                json("instanceIds" to aliDevices.map { it.userDeviceId })
            }.await()
            // 分组存储
            val successTickets = mutableListOf<TicketModel>()
            val retryTickets = mutableListOf<TicketModel>()
            val failureTickets = mutableListOf<TicketModel>()
            try {
                Timber.e("【排查】开始循环，当前 ticketModels 总数 = ${ticketModels.size}")
                for (ticketModel in ticketModels) {
                    Timber.e("【排查】当前设备 instanceId = ${ticketModel.instanceId}, ticket.isNotEmpty = ${ticketModel.ticket.isNotEmpty()}, ErrorCode = '${ticketModel.errorCode}'")

                    if (ticketModel.ticket.isNotEmpty() && ticketModel.appInstanceGroupId.isNotEmpty()) {
                        Timber.e("【排查】进入了 success 分支")
                        successTickets.add(ticketModel)
                        continue
                    }
                    Timber.e("【排查】进入了 else 分支")
                    if (ticketModel.errorCode.contains("app instance is not running") ||
                        ticketModel.errorCode.contains("UnsupportedInstanceStatus")) {
                        retryTickets.add(ticketModel)
                    } else {
                        failureTickets.add(ticketModel)
                    }
                }
            }catch (e: Exception){
                Timber.e("【排查】捕获到循环中崩溃 = $e")
            }
            // 输出结果
            Timber.e("【排查】结束 successTickets 的大小 = ${successTickets.size}")
            Timber.e("【排查】结束 retryTickets 的大小 = ${retryTickets.size}")
            Timber.e("【排查】结束 failureTickets 的大小 = ${failureTickets.size}")
            Timber.e("getAliTicket successTickets ${successTickets.map { it.instanceId }}")
            Timber.e("getAliTicket retryTickets ${retryTickets.map { it.instanceId }}")
            // 更新成功的设备
            if (successTickets.isNotEmpty()) {
                // Writes into fullDeviceList, which deviceList shares, and refreshes the shown
                // entries.
                updateTickets(successTickets, fullDeviceList)
            }
            // 重试重启中的设备
            val retryIdSet = retryTickets.map { it.instanceId }.toHashSet()
            val retryList = aliDevices.filter { retryIdSet.contains(it.userDeviceId) }
            // Retry devices are marked "reboot", which makes navigateToAliActivity show a
            // restarting toast. After 9 s only those devices are requested again, and this repeats
            // while the answers keep asking for a retry.
            if(retryList.isNotEmpty()){
                fullDeviceList.forEach { device ->
                    if(retryIdSet.contains(device.userDeviceId))
                        device.aliTicket = "reboot"
                }
                delay(9000)
                Timber.e("getAliTicket retry")
                getAliTicket(retryList)
            }
            // 处理失败的情况
            val failureIdSet = failureTickets.map { it.instanceId }.toHashSet()
            // This runs after the 9 s retry wait when there were retries. Clearing the ticket
            // makes taps show the failure toast and lets the next deviceListProcess request the
            // device again.
            if(aliDevices.any { it.userDeviceId in failureIdSet }){
                fullDeviceList.forEach { device ->
                    if (device.userDeviceId in failureIdSet) {
                        device.aliTicket = ""  // 清空aliTicket
                    }
                }
            }
        }
    }

    // 批量更新aliTicket并同步到列表
    fun updateTickets(listA: List<TicketModel>, listB: List<unityDeviceListBean.Data>) {
        // 构建Map：instanceId -> Pair(ticket, appInstanceGroupId)
        val mapA = listA.associateBy { it.instanceId }.mapValues { it.value.ticket to it.value.appInstanceGroupId }

        // 遍历listB，更新aliTicket和aliAppInstanceGroupId
        listB.forEach { data ->
            mapA[data.userDeviceId]?.let { (ticket, appInstanceGroupId) ->
                data.aliTicket = ticket
                data.aliAppInstanceGroupId = appInstanceGroupId
            }
            // 查找当前设备在 deviceList 中的位置
            val deviceListIndex = deviceList.indexOfFirst { item ->
                item?.userDeviceId == data.userDeviceId
            }

            if (deviceListIndex >= 0) {
                // 更新适配器
                if (viewPager2Adapter != null && binding.viewPager2.isVisible) {
                    viewPager2Adapter?.notifyItemChanged(deviceListIndex)
                }
                if (adapter != null && binding.recycler.isVisible) {
                    adapter?.notifyItemChanged(deviceListIndex)
                }
            }
        }
        Timber.e("deviceList = $${deviceList.map { it?.userDeviceId }}")
        Timber.e("fullDeviceList = ${fullDeviceList.map { it.userDeviceId }}")
        Timber.e("listB = ${listB.map { it.userDeviceId }}")
        //快速跳转过滤
        val aliList = listB.filter { it.deviceFactory == 5 }
        // 更新设备持有者
        DeviceListHolder.updateList(aliList)
    }

    /**
     * Each device's thumbnail is added by its aliAppInstanceGroupId, so devices without a valid
     * group id add an entry with "", "Invalid" or "reboot"-era values as they stand.
     */
    fun groupController(listDevice: List<unityDeviceListBean.Data>){
        if(mIsBeginGroupController) {
            mGroupController.stopAllEngines()
            mGroupController.removeAllEngine()
        }
        mIsBeginGroupController = true
        listDevice.forEach { device ->
            CloudPhonePool.getInstance().addGroupControllerThumbnail(device.aliAppInstanceGroupId, mGroupController)
        }
        mGroupController.startAllEngines()
    }

    /**
     * Builds {"aliasAOList":[{"alias":input,"id":id}]} for one device; the result comes back
     * through the deviceAlias observer, which refetches the list on code 10000.
     */
    private fun editName(id: Int) {
        val deviceAliasDialog = DeviceAlias(object : DeviceAlias.DeviceAliasListener {
            override fun onConfirm(input: String) {
                val aliasObject = JsonObject().apply {
                    addProperty("alias", input)
                    addProperty("id", id)
                }

                val aliasAOListArray = JsonArray().apply {
                    add(aliasObject)
                }

                val payload = JsonObject().apply {
                    add("aliasAOList", aliasAOListArray)
                }
                equipmentViewModel.fetchdeviceAlias(payload)
            }
        })
        deviceAliasDialog.show(parentFragmentManager, "DeviceAliasDialog")
    }
    /**
     * A position past the end, or the trailing null, opens VipActviity and leaves pageIndex
     * unchanged. Otherwise pageIndex becomes the first index with the same userDeviceId, or 0 if
     * none. A factory other than 4 or 5 opens nothing but still updates pageIndex.
     */
    private fun handleItemClick(position: Int, dataList: List<unityDeviceListBean.Data?>) {
        // 获取实际数据（通过userDeviceId映射）
        val actualData = dataList.getOrNull(position)
        val actualIndex = dataList.indexOfFirst { it?.userDeviceId == actualData?.userDeviceId }
            .takeIf { it >= 0 } ?: 0
        // 处理加载全部按钮
        if (actualData == null) {
            startActivity(Intent(requireContext(), VipActviity::class.java))
            return
        }
        when (actualData.deviceFactory) {
            5 -> navigateToAliActivity(actualData)
            4 -> navigateToTencentCloudActivity(actualData)
        }
        pageIndex = actualIndex
    }

    private fun navigateToTencentCloudActivity(device: unityDeviceListBean.Data) {
        val intent = Intent(requireContext(), TencentActivity::class.java)
        intent.putExtra("userDeviceId", device.userDeviceId)
        intent.putExtra("specification", device.specification)//云机规格
        startActivity(intent)
    }

    /**
     * "Invalid" taps are silently ignored while a refetch is running, "reboot" shows a toast, and
     * an empty ticket or group id shows a failure toast. The pool thumbnail for that group id is
     * stopped before the device screen opens with the whole device object.
     */
    private fun navigateToAliActivity(device: unityDeviceListBean.Data) {
        if(device.aliTicket == "Invalid")
            return
        if (device.aliTicket == "reboot") {
            ToastUtil.showShortToast("设备重启中")
            return
        }
        // 检查必要参数
        if (device.aliAppInstanceGroupId.isEmpty() || device.aliTicket.isEmpty()) {
            ToastUtil.showShortToast("启动失败，请稍后再试")
            return
        }
        // 启动阿里云设备界面
        CloudPhonePool.getInstance().stopThumbnail(device.aliAppInstanceGroupId)
        val intent = Intent(requireContext(), AliCloudPhoneActivity::class.java).apply {
            putExtra("deviceId", device.userDeviceId)
            putExtra("deviceInfo", device as Serializable)  // 传递完整设备对象
        }
        startActivity(intent)
    }

    /**
     * imageView4 and imageView3 read the login state from KV each time, while the trial and add
     * buttons go through checkLoginThen, which uses the userinfo cached in onResume.
     */
    private fun setupListeners() {
        binding.ivScreenshotRefreshRate.setOnClickListener {
            startActivity(Intent(requireContext(), ScreenshotRateActivity::class.java))
        }
        binding.ivBatchOperation.setOnClickListener {
            startActivity(Intent(requireContext(), DeviceManagerActivity::class.java))
        }
        binding.includeTryout.imageView23.setOnClickListener {
            checkLoginThen {
                val intent = Intent(requireContext(), ExchangeActivity::class.java)
                startActivity(intent)
            }
        }
        // usedFlag 1 blocks a second claim. Otherwise the claim request starts and a
        // non-cancelable dialog appears; it is closed by the freeGetBean failure branch or by the
        // userinfo observer after a success.
        binding.includeTryout.imageView48.setOnClickListener {
            checkLoginThen {
                if (userinfo != null) {
                    if (userinfo?.usedFlag == 1) {
                        ToastUtil.showShortToast("24小时内仅有一次领取机会")
                    } else {
                        equipmentViewModel.fetchfreeGet()
                        loadingDialog = LoadingDialog(
                            requireContext(),
                            "领取试用中",
                            isCancelable = false,
                            isCanceledOnTouchOutside = false
                        )
                        loadingDialog?.show()
                    }
                }else{
                    LoginTypeUtils.getInstance().login(requireContext())
                }
            }
        }
        binding.btnAdd.setOnClickListener {
            checkLoginThen {
                startActivity(Intent(requireContext(), VipActviity::class.java))
            }
        }
        binding.imageView4.setOnClickListener {
            //判断登录状态
            if(KV.getUserInfo()!=null){
                if(deviceList.isEmpty()){
                    ToastUtil.showShortToast("当前没有云机展示")
                    return@setOnClickListener
                }
                // The pager/list toggle works only when statusSwitching is 1, so a grid mode must
                // first be left through the arrangement sheet.
                if(statusSwitching == 1){
                    stopAllAliThumbnail()
                    if(screenStatus == 1) equipmentArrangement(1) else equipmentArrangement(0)
                }else ToastUtil.showShortToast("不能切换横竖屏状态")
            }else{
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
        binding.imageView3.setOnClickListener {
            //判断登录状态
            if(KV.getUserInfo()!=null){
                if(deviceList.isEmpty()){
                    ToastUtil.showShortToast("当前没有云机展示")
                    return@setOnClickListener
                }
                // The layout sheet opens only when screenStatus is 1, which excludes the
                // single-column list. Its listener applies the arrangement picked there.
                if(screenStatus != 1){
                    ToastUtil.showShortToast("不能切换排列方式")
                    return@setOnClickListener
                }
                val bottomSheetFragment = BottomSheetFragment_1()
                bottomSheetFragment.setOnDeviceSelectedListener(EquipmentTypeSelectedListener(this@MainFragment))
                bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
            }else{
                LoginTypeUtils.getInstance().login(requireContext())
            }
        }
        // 点击跑马灯查看完整消息
        binding.laba.laba.setOnClickListener {
            DialogNotice(requireContext(),cont).show()
        }
    }

    /**
     * 0 shows the pager and 1 the single-column list, and only these two are saved. Any other
     * value shows a grid with that many columns. The list dims imageView3 because its sheet is
     * blocked there, and the grid dims imageView4 because the toggle is blocked there.
     */
    fun equipmentArrangement(screenOrientation: Int) {
        Log.e(TAG, "equipmentArrangement: $screenOrientation")
        when(screenOrientation){
            0 -> { // 横屏轮播
                SPUtil.putString(context, "equipment_arrangement", "0")
                binding.layContent.setClipChildren(false)
                binding.layContent.setClipToPadding(false)
                binding.viewPager2.visibility = View.VISIBLE
                binding.recycler.visibility = View.GONE
                screenStatus = 1
                statusSwitching = 1
                pagerRefresh()
                binding.imageView3.alpha = 1.0f
                binding.imageView4.alpha = 1.0f
                periodicAliThumbnailStop()
            }
            1 -> { // 竖屏条目
                SPUtil.putString(context, "equipment_arrangement", "1")
                binding.layContent.setClipChildren(true)
                binding.layContent.setClipToPadding(true)
                binding.viewPager2.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                screenStatus = 2
                statusSwitching = 1
                setRecyclerViewAdapter()
                binding.imageView3.alpha = 0.3f
                // Must come after setRecyclerViewAdapter, which stops and replaces
                // rvPeriodicAction for the new adapter.
                periodicAliThumbnailStart()
            }
            else -> { // 竖屏缩放
                binding.layContent.setClipChildren(true)
                binding.layContent.setClipToPadding(true)
                screenStatus = 1
                statusSwitching = screenOrientation
                setRecyclerViewAdapter()
                binding.viewPager2.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                binding.imageView4.alpha = 0.3f
                periodicAliThumbnailStart()
            }
        }
    }

    private fun stopAllAliThumbnail(){
        CloudPhonePool.getInstance().pauseAllThumbnails()
    }

    private fun periodicAliThumbnailStart(){
        rvPeriodicAction?.start(5000)
    }

    private fun periodicAliThumbnailStop(){
        rvPeriodicAction?.stop()
    }

    /**
     * The existing adapter is reused when its layout type matches statusSwitching. Otherwise the
     * old drag helper is detached first, so two helpers never act on the same RecyclerView. Two to
     * five columns get spacing of 15, 10, 8 and 7 dp, so statusSwitching 4 uses dip2px(8). With
     * spanCount 0 no adapter is built, and the current adapter and layout manager stay in place.
     */
    private fun setRecyclerViewAdapter() {
        Log.e("debug登录状态", "setRecyclerViewAdapter statusSwitching = $statusSwitching")
        if(adapter != null && adapter?.currentLayoutType == statusSwitching) {
            recyclerView = binding.recycler
            recyclerView.adapter = adapter
            // 更新RecyclerView的数据
            adapter!!.updateData(deviceList)
            return
        }
        // 清空旧监听器
        currentItemTouchHelper?.attachToRecyclerView(null)
        currentItemTouchHelper = null
        recyclerView = binding.recycler
        val spanCount: Int
        when (statusSwitching) {
            1 -> {
                spanCount = 1
            }
            2 -> {
                spanCount = 2
            }
            3 -> {
                spanCount = 3
            }
            4 -> {
                spanCount = 4
            }
            5 -> {
                spanCount = 5
            }
            else -> {
                spanCount = 0
            }
        }
        if(spanCount == 1) {
            // 单列设置
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            adapter = DeviceRecyclerAdapter(deviceList, statusSwitching, this)
        }else if(spanCount != 0) {
            // 多列设置
            val horizontalSpacingPixels:Int
            horizontalSpacingPixels = when (spanCount) {
                2 -> ScreenUtils.getInstance().dip2px(15)
                3 -> ScreenUtils.getInstance().dip2px(10)
                4 -> ScreenUtils.getInstance().dip2px(8)
                else -> {
                    ScreenUtils.getInstance().dip2px(7)
                }
            }
            recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
            // 移除所有旧的 ItemDecoration
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(
                DeviceRecyclerAdapter.GridSpacingItemDecoration(
                    spanCount,
                    horizontalSpacingPixels,
                    true
                )
            )
            adapter = DeviceRecyclerAdapter(deviceList, spanCount, this)
        }
        Log.e("adapter", "setRecyclerViewAdapter statusSwitching = $statusSwitching")
        adapter?.setupHandlerListener()
        recyclerView.adapter = adapter
        // The thumbnail refresh follows the new adapter; the caller starts it.
        periodicAliThumbnailStop()
        // The periodic thumbnail action and drag helper are rebuilt for whichever adapter is now
        // attached; the drag callback reports back through onItemDragFinished.
        rvPeriodicAction = adapter?.let { RecyclerViewPeriodicAction(recyclerView, it) }
        currentItemTouchHelper = adapter?.let { ItemTouchHelper(DeviceItemTouchHelperCallback(it, false)) }
        currentItemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    /**
     * Uses the userinfo read in onResume, so a login finished elsewhere counts only after the next
     * resume.
     */
    private fun checkLoginThen(action: () -> Unit) {
        if (userinfo != null) {
            action()
        } else {
            LoginTypeUtils.getInstance().login(requireContext())
        }
    }

    // 阿里 & 腾讯点击区域
    override fun onItemClick(position: Int) {
        scopeNetLife {
            // 检查设备状态，如果任一检查失败则直接返回
            if (!ensureDeviceOperable(position)) return@scopeNetLife
            handleItemClick(position, deviceList)
        }
    }

    // 子控件点击
    override fun onChildClick(id: Int, position: Int) {
        scopeNetLife {
            // 检查设备状态，如果任一检查失败则直接返回
            if (!ensureDeviceOperable(position)) return@scopeNetLife
            when (id) {
                R.id.iv_info -> {
                    BottomSheetFragment.newInstance(deviceList[position], position + 1)
                        .show(requireActivity().supportFragmentManager, "BottomSheet")
                }
                R.id.tv_device_name -> {
                    deviceList[position]?.id?.let { editName(it) }
                }
                //续费
                R.id.btn_renewal -> {
                    val intent = Intent(requireContext(), RenewalPackagesActivity::class.java).apply {
                        putExtra("mutableSetOf", mutableListOf(deviceList[position]) as Serializable)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Returns true at once for a missing entry or a device whose switching flag is false. For a
     * switching device, a failed status query blocks the tap, a still-switching answer shows the
     * server message and blocks it, a factory other than 5 passes, and a factory-5 device passes
     * only if fetchTicketFor stores a fresh ticket.
     */
    private suspend fun CoroutineScope.ensureDeviceOperable(position: Int): Boolean {
        val device = deviceList.getOrNull(position) ?: return true
        if (!device.switching) return true

        // 检查设备状态
        val switchStatusModel = try {
            Post<SwitchStatusModel>("cdUser/switchMaskStatus") {
                json("userDeviceId" to device.userDeviceId)
            }.await()
        } catch (e: Exception) {
            Timber.e(e, "SWITCH_STATUS query failed, block click")
            return false
        }

        if (switchStatusModel.switching) {
            ToastUtil.showShortToast(switchStatusModel.message)
            return false
        }

        if (device.deviceFactory != 5) return true

        return fetchTicketFor(device)
    }

    /**
     * Requests a ticket for this one device. A usable ticket is written through updateTickets, and
     * the tap goes ahead. A restart error marks the device "reboot" with no retry scheduled here,
     * and the tap is blocked either way.
     */
    private suspend fun CoroutineScope.fetchTicketFor(device: unityDeviceListBean.Data): Boolean {
        val ticketModels = Post<List<TicketModel>>("aliyun/cloud/batchConnect") {
            json("instanceIds" to listOf(device.userDeviceId))
        }.await()

        val success = ticketModels.filter { it.ticket.isNotEmpty() && it.appInstanceGroupId.isNotEmpty() }
        if (success.isNotEmpty()) {
            updateTickets(success, fullDeviceList)
            return true
        }

        //适配设备错误码，重启设备和获取不到票据
        val needRetry = ticketModels.any {
            it.errorCode.contains("app instance is not running") ||
                    it.errorCode.contains("UnsupportedInstanceStatus")
        }
        if (needRetry) {
            device.aliTicket = "reboot"
        }
        return false
    }

    // 拖拽监听
    override fun onItemDragFinished(orderedDeviceIds: List<String>, formPosition: Int, toPosition: Int) {
        // 调用数据管理器更新数据
        dataManager.updateDeviceOrderAfterDrag(
            fullDeviceList,
            deviceList,
            formPosition,
            toPosition
        )
        viewPager2Adapter?.notifyDataSetChanged()
    }

    /**
     * The drag helper is detached and both adapters are released before the view goes, and
     * EventBus is unregistered so no event reaches a destroyed binding. The periodic action is
     * stopped and dropped last.
     */
    override fun onDestroyView() {
        currentItemTouchHelper?.attachToRecyclerView(null)
        currentItemTouchHelper = null
        viewPager2Adapter?.onDestroy()
        adapter?.onDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        CountDownManager.unregisterAll()
        if(rvPeriodicAction != null) {
            periodicAliThumbnailStop()
            rvPeriodicAction = null
        }
    }

    /**
     * Matches by id, not userDeviceId. In the all-devices view the entry is updated and redrawn in
     * place; in a group view it is removed from deviceList. The group fetch that follows recounts
     * groups and its observer rebuilds deviceList through deviceListProcess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceDataChange(changeData: unityDeviceListBean.Data) {
        Log.e(TAG, "deviceDataChange: $changeData")
        val changed =  deviceList.indexOfFirst { it?.id == changeData.id }
        if(changed >= 0){
            if(chooseGroupId == "-1"){
                deviceList[changed]?.groupId = changeData.groupId
                deviceList[changed]?.groupName = changeData.groupName
                if (viewPager2Adapter != null && binding.viewPager2.isVisible) {
                    viewPager2Adapter?.notifyItemChanged(changed)
                }
                if (adapter != null && binding.recycler.isVisible) {
                    adapter?.notifyItemChanged(changed)
                }
            }else{
                deviceList.removeAt(changed)
                recyclerRefresh()
                pagerRefresh()
            }
        }
        val deviceChanged = fullDeviceList.find{ it.id == changeData.id}
        if(deviceChanged != null){
            deviceChanged.groupId = changeData.groupId
            deviceChanged.groupName = changeData.groupName
        }
        equipmentViewModel.getGroupList_2()
    }

    // 阿里云设备票不可用
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliTicketInvalid(deviceId: String) {
        Timber.e("deviceId $deviceId")
        val map = fullDeviceList
            .filter { it.userDeviceId == deviceId }
        map.forEach { data ->
            data.aliTicket = "Invalid"
            data.aliAppInstanceGroupId = "Invalid"
        }
        Timber.e("getAliTicket aliTicketInvalid")
        getAliTicket(map)
    }

    // 阿里云设备重启
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aliDeviceReboot(rebootEvent: RebootEvent) {
        Timber.e("deviceIds ${rebootEvent.type}")
        aliRebootRefresh(rebootEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMainThread(intent: Intent?) {
        // Only the "phoneUpgrade" action reloads the device list; intents with any other or empty
        // action are ignored.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.action == "phoneUpgrade") {
                Timber.e("phoneUpgrade")
                equipmentViewModel.fetchunityDeviceListBean()
            }
        }
    }

    /**
     * Type 0 is ignored. Every other type marks the listed devices "reboot", which blocks their
     * taps; type 1 stops there, and any other type also requests tickets, which keep retrying
     * every 9 s while the devices report a restart error.
     */
    private fun aliRebootRefresh(rebootEvent: RebootEvent) {
        if (rebootEvent.type == 0) return
        if(rebootEvent.deviceIds.isEmpty()) return
        val deviceIdSet = rebootEvent.deviceIds.toHashSet()
        val rebootList = mutableListOf<unityDeviceListBean.Data>()
        fullDeviceList.forEach { device ->
            if (deviceIdSet.contains(device.userDeviceId)) {
                device.aliTicket = "reboot"
                rebootList.add(device)
            }
        }
        if(rebootEvent.type != 1) {
            if (rebootList.isNotEmpty()) {
                getAliTicket(rebootList)
            }
        }
        Timber.e("aliDeviceReboot")
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_device
    }

    /**
     * The listener removes itself on the first layout pass, so it computes the height once. With
     * width 1000 px, 3 columns and 20 px spacing, the spacing totals 40 px, each item is 320 px
     * wide, and 320 / 0.56666666 gives a fixed height of 564 px.
     */
    private fun setupItemHeight(spanCount: Int, horizontalSpacingPixels: Int) {
        // 添加布局监听确保获取到宽度
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val widthAvailable = recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd
                if (widthAvailable > 0) {
                    val totalSpacing = (spanCount - 1) * horizontalSpacingPixels
                    val itemWidth = (widthAvailable - totalSpacing) / spanCount
                    val fixedHeight = (itemWidth / 0.56666666f).toInt()
                    adapter?.setFixedItemHeight(fixedHeight)
                }
            }
        })
    }

    fun getScope(): AndroidScope? {
        return scope
    }

    /**
     * Setting null ends the round guard, letting the next interval tick start a new screenshot
     * round.
     */
    fun setScope(scope: AndroidScope?) {
        this.scope = scope
    }

    /**
     * Creates screenshot tasks for all given ids in one call, then polls their status in batches
     * of up to 100 ids joined by commas; 250 tasks give polls of 100, 100 and 50 ids.
     */
    fun getTencentScreenshot(tencentIds: ArrayList<String>) {
        Log.e(TAG, "getTencentScreenshot: 1")
        // Only one screenshot round runs at a time. scope stays set until the round creates no
        // task, a status poll finds no pending task or a request fails, and interval ticks that
        // arrive in between are dropped.
        if (scope != null) return
        Log.e(TAG, "getTencentScreenshot: 2")
        scope = scopeNetLife {
            Log.e(TAG, "getTencentScreenshot: 3")
            //创建截图任务
            val screenshotModel = Post<TencentScreenshotModel>("tencent/cloud/createScreenshot") {
                json("instanceIds" to tencentIds)
            }.await()
            Log.e(TAG, "getTencentScreenshot: 4")
            // 分批查询任务状态
            screenshotModel.tasks.chunked(100).forEach { taskIds ->
                this@MainFragment.getTencentTaskStatus(taskIds.map { it.taskId }.joinToString(","))
            }
            // No task means no status poll to end the round.
            if (screenshotModel.tasks.isEmpty()) setScope(null)
        }.catch {
            setScope(null)
        }
    }

    // 递归查询任务状态
    private fun getTencentTaskStatus(taskIds: String) {
        Log.e(TAG, "getTencentTaskStatus: 1")
        scopeNetLife {
            delay(5000)
            Log.e(TAG, "getTencentTaskStatus: 2")
            val taskStatus = Get<TencentTaskStatusModel>("tencent/cloud/describeTaskStatus") {
                param("taskIds", taskIds)
            }.await()
            // 处理已完成任务
            taskStatus.tasks.filter { it.status == "SUCCESS" }.forEach { task ->
                val taskResult = task.taskResult
                val result = Gson().fromJson(taskResult, JsonObject::class.java)
                val url = result.get("URL")?.asString
                if (url != null) {
                    val index = deviceList.indexOfFirst { it?.userDeviceId == task.androidInstanceId }
                    // 设备不在当前列表中（如被分组筛选掉）时跳过
                    if (index < 0) return@forEach
                    val data = deviceList[index]
                    data?.imageUrl =  url
                    // 刷新适配器
                    if(viewPager2Adapter != null && binding.viewPager2.isVisible){
                        viewPager2Adapter?.notifyItemChanged(index, 0)
                    }
                    if(adapter != null && binding.recycler.isVisible){
                        adapter?.notifyItemChanged(index, 0)
                    }
                } else {
                    Log.w(TAG, "Tencent task SUCCESS but URL not found in TaskResult: $taskResult")
                }
            }
            // 继续查询未完成的任务
            val pendingTaskIds = taskStatus.tasks
                .filter { it.status == "PENDING" || it.status == "PROCESSING" }
                .map{ it.taskId }
            if (pendingTaskIds.isNotEmpty()) {
                Log.e(TAG, "getTencentTaskStatus: 3")
                this@MainFragment.getTencentTaskStatus(pendingTaskIds.joinToString(","))
            }else{
                setScope(null)
            }
        }.catch {
            setScope(null)
        }
    }

    private fun getFZSScreenshot(fzsIds: List<String>) {

    }

}
