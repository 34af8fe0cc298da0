/*
 * Drives the home screen that lists the user's cloud phones, lets them filter the list by group,
 * switch between gallery, single-column and grid layouts, rename or renew a device, and open it in
 * the screen for its provider. Each resume re-requests the free-trial flag. When a logged-in user
 * is not eligible for the trial, handleFreeTryVisibility requests the device list. The list
 * observer filters out expired devices, merges the saved drag order into fullDeviceList, then
 * getAuthorizedList prepends shared devices and calls deviceListProcess. deviceListProcess
 * rebuilds the visible deviceList and starts thumbnails for each provider: CloudSdk screenshots
 * for factory 1, polled Tencent screenshots for factory 4 and Ali tickets for factory 5.
 * fullDeviceList is the master list, while deviceList, chooseGroupId and the Tencent polling scope
 * are shared by the popup, EventBus and network callbacks.
 */
package com.belmetor.cloudphone.ui.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.drake.net.time.Interval
import com.drake.net.utils.scopeNetLife
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sq.sdk.cloudgame.CloudSdk
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.AliCloudPhoneActivity
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.model.TicketModel
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.cloudphone.FengzhoushouActivity
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.SystemUtils
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.HomeNoticeModel
import com.belmetor.cloudphone.data.model.TencentScreenshotModel
import com.belmetor.cloudphone.data.model.TencentTaskStatusModel
import com.belmetor.cloudphone.data.model.UserinfoBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean.Data
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentHomeBinding
import com.belmetor.cloudphone.http.model.AuthorizedModel
import com.belmetor.cloudphone.http.model.FZSDeviceInfo
import com.belmetor.cloudphone.tencent.TencentActivity
import com.belmetor.cloudphone.ui.adapter.DeviceRecyclerAdapter
import com.belmetor.cloudphone.ui.adapter.device.DeviceItemTouchHelperCallback
import com.belmetor.cloudphone.ui.adapter.device.DisplayStyle
import com.belmetor.cloudphone.ui.adapter.device.HomeDeviceListAdapter
import com.belmetor.cloudphone.ui.adapter.device.HomePageLayoutManager
import com.belmetor.cloudphone.ui.view.activity.DeviceManagerActivity
import com.belmetor.cloudphone.ui.view.activity.GroupManagerActivity
import com.belmetor.cloudphone.ui.view.activity.RenewalPackagesActivity
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.dialog.BottomSheetFragment
import com.belmetor.cloudphone.ui.view.dialog.DeviceAlias
import com.belmetor.cloudphone.ui.view.dialog.DialogNotice
import com.belmetor.cloudphone.ui.view.dialog.DialogNoticeImage
import com.belmetor.cloudphone.ui.view.dialog.pop.LoadingDialog
import com.belmetor.cloudphone.ui.viewmodel.EquipmentViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.utils.CountDownManager
import com.belmetor.cloudphone.utils.DeviceDataManager
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ScreenUtils
import com.belmetor.cloudphone.utils.ToastUtil
import com.belmetor.cloudphone.utils.stringToTimestamp
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceGroupPopupWindow

/**
 * Fragment for the device list. It implements DeviceRecyclerAdapter.OnItemClickListener with the
 * same handlers that the HomeDeviceListAdapter listener in initAdapter uses, so both routes reach
 * the same click, rename, renew and drag logic.
 */
class HomeFragment :
    BaseFragment(),
    DeviceRecyclerAdapter.OnItemClickListener {
    // UI 相关
    private lateinit var binding: FragmentHomeBinding
    /**
     * Created near the end of initView. It keeps the local device order: mergeWithLocalOrder
     * applies that order on each load, and updateDeviceOrderAfterDrag records it after a drag.
     */
    private lateinit var dataManager: DeviceDataManager

    // ViewModel
    internal lateinit var equipmentViewModel: EquipmentViewModel

    // Adapter
    lateinit var adapter: HomeDeviceListAdapter
    /**
     * Read from SPUtil on every onResume. A null value means not logged in, both for
     * checkLoginThen and for the trial-card branch in handleFreeTryVisibility.
     */
    private var userinfo: UserinfoBean? = null
    private var TempMessage = ""
    private var LOG = "HomeFragment"
    /**
     * Marquee text from the temp message, doubled when short. Tapping the marquee shows the same
     * text in a DialogNotice.
     */
    private var cont = ""
    private var pageSnapHelper: PagerSnapHelper? = null
    /**
     * The list the adapter currently shows: either every entry of fullDeviceList or only one
     * group's entries, always followed by a trailing null. handleItemClick treats that null slot
     * as the "rent a device" tile. Adapter positions index into this list, not into
     * fullDeviceList.
     */
    var deviceList = mutableListOf<Data?>()

    /**
     * Set to true when the trial card is shown and to false when the user is not logged in. The
     * logged-in, not-eligible branch leaves it unchanged.
     */
    private var claimConditions = false
    private var recyclerView: RecyclerView? = null
    private var isDataLoaded: Boolean = false // 标志是否数据已经加载
    private var currentFilter: String? = null // 当前的筛选条件
    var loadingDialog: LoadingDialog? = null

    /**
     * Drives which toggles setupListeners allows. Grid styles block the orientation toggle, and
     * FULL_WIDTH blocks the column picker.
     */
    var currentStyle: DisplayStyle = DisplayStyle.GALLERY
    /**
     * Kept so the drag helper can be detached before each layout switch and in onDestroyView. This
     * keeps at most one helper attached to rvDevice.
     */
    private var currentItemTouchHelper: ItemTouchHelper? = null
    /**
     * Master list: unexpired owned devices in local order, with authorized devices prepended by
     * getAuthorizedList. The group observer fills in groupName. Entries are the same objects that
     * deviceList holds, so a field change through either list is seen by both.
     */
    private val fullDeviceList = mutableListOf<Data>()

    /**
     * Set by handleItemClick to the first index in deviceList whose id matches the tapped device.
     */
    private var pageIndex = 0
    /**
     * Single-flight gate for Tencent screenshot polling. It is non-null from the moment a round
     * starts until a status chain finds no running tasks or any request fails.
     */
    private var scope: AndroidScope? = null

    /**
     * Registers every LiveData observer before any data is requested, so the first responses are
     * not missed. EventBus registration here is paired with the unregister in onDestroyView.
     */
    override fun initView(rootView: View) {
        Log.e(LOG, "initView")
        binding = FragmentHomeBinding.bind(rootView)
        // 在 Fragment 中初始化 ViewModel
        equipmentViewModel =
            ViewModelProvider(this, ProductViewModelFactory(NetworkManager(ProductRepository())))
                .get(EquipmentViewModel::class.java)
        icon(false)
        EventBus.getDefault().register(this)
        observeLiveData()
        unityDeviceList()
        setupListeners()
        binding.includeNotify.laba.isSelected = true
        binding.tvRefresh.setOnClickListener {
            ToastUtil.showShortToast("刷新完成")
        }
        // The group popup needs both devices and groups. groupList is only filled by the group
        // observer, which runs after a device list load.
        binding.tvMyDevice.setOnClickListener {
            if (deviceList.isEmpty()) {
                ToastUtil.showShortToast("您还没有云机")
                return@setOnClickListener
            }
            if (groupList.isEmpty()) {
                ToastUtil.showShortToast("分组获取失败，请重试")
                return@setOnClickListener
            }
            devicePopup(groupList)
        }
        dataManager = DeviceDataManager(requireContext())
        initAdapter()
        getNotice()
    }

    /**
     * Runs on every return to the screen. The trial-flag response eventually triggers a device
     * list reload through handleFreeTryVisibility, so the list is refreshed on each resume.
     * userinfo is re-read so that a login done in another screen takes effect.
     */
    override fun onResume() {
        super.onResume()
        Log.e(LOG, "onResume")
        isDataLoaded = false
        equipmentViewModel.fetchIsShowFreeGetBean()
        equipmentViewModel.fetchTempMessage()
        userinfo = SPUtil.getObject(requireContext(), "userinfo")
    }

    override fun onPause() {
        super.onPause()
        // Stops the CloudSdk screenshots started by initSdkLineScreenshot. The Tencent Interval is
        // also tied to ON_PAUSE in deviceListProcess.
        CloudSdk.getInstance().stopScreenShot()
    }

    /**
     * Scrolls back to the top only after the diff has been committed, through the submitList
     * callback. The guard is needed because the adapter is created late in initView, after the
     * observers that may call this.
     */
    private fun recyclerRefresh(newList: List<Data?>) {
        if (::adapter.isInitialized) {
            adapter.submitList(newList) {
                binding.rvDevice.scrollToPosition(0)
            }
        }
    }

    /**
     * Builds the adapter with a listener whose positions index into deviceList, then restores the
     * saved arrangement code. The default "0" selects the gallery layout.
     */
    private fun initAdapter() {
        adapter =
            HomeDeviceListAdapter(
                object : HomeDeviceListAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        handleItemClick(position, deviceList)
                    }

                    override fun onChildClick(
                        id: Int,
                        position: Int,
                    ) {
                        when (id) {
                            R.id.tv_device_name -> {
                                // Renaming only applies to owned devices that have a numeric id.
                                // An entry without an id is ignored.
                                deviceList[position]?.id?.let { it1 -> editName(it1) }
                            }
                            R.id.iv_info -> {
                                BottomSheetFragment
                                    .newInstance(deviceList[position], position + 1)
                                    .show(requireActivity().supportFragmentManager, "BottomSheet")
                            }
                            R.id.btn_renewal -> {
                                val intent =
                                    Intent(requireContext(), RenewalPackagesActivity::class.java)
                                // Wraps the single device in a list so RenewalPackagesActivity
                                // receives it as a Serializable extra under the key
                                // "mutableSetOf".
                                intent.putExtra("mutableSetOf", mutableListOf(deviceList[position]) as Serializable)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onItemDragFinished(
                        orderedDeviceIds: List<String>,
                        formPosition: Int,
                        toPosition: Int,
                    ) {
                        // Passes both lists so that a reorder in the visible, possibly filtered,
                        // list can be written back into the master order by dataManager.
                        dataManager.updateDeviceOrderAfterDrag(
                            fullDeviceList,
                            deviceList,
                            formPosition,
                            toPosition,
                        )
                    }
                },
            ).also { adapter ->
                adapter.registerAdapterDataObserver(
                    object : RecyclerView.AdapterDataObserver() {
                        override fun onItemRangeChanged(
                            positionStart: Int,
                            itemCount: Int,
                        ) {
                            Log.e(TAG, "onItemRangeChanged: positionStart = $positionStart , itemCount = $itemCount")
                        }
                    },
                )
            }
        binding.rvDevice.adapter = adapter
        // Arrangement code written by equipmentArrangement each time the layout changes.
        val string = SPUtil.getString(context, "equipment_arrangement", "0")

        equipmentArrangement(string!!.toInt())
    }

    /**
     * Shows the activity notice at most once per calendar day, comparing an eight-digit yyyyMMdd
     * string with the last saved one. The date is saved only after a response with non-empty info,
     * so an empty response lets the next call try again. A type other than 1 or 2 still saves the
     * date without showing anything.
     */
    private fun getNotice() {
        // 今天的日期格式化
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

        // 获取上一次弹出的日期
        val lastPopupDate = SPUtil.getString(requireContext(), "last_popup_date", "")

        // 判断日期是否相同
        if (today != lastPopupDate) {
            // Bound to the fragment lifecycle, so the request is dropped if the view goes away
            // before it returns.
            scopeNetLife {
                val model =
                    Post<HomeNoticeModel>("cdFunction/activityMessage").await()
                if (model.info.isEmpty()) {
                    return@scopeNetLife
                }
                if (model.type == 1) {
                    DialogNotice(requireContext(), model.info).show()
                } else if (model.type == 2) {
                    DialogNoticeImage(requireContext(), model.info).show()
                }
                // 更新 SP 保存今日日期
                SPUtil.putString(requireContext(), "last_popup_date", today)
            }
        } else {
            Log.d("Popup", "今天已经弹过，不再弹出")
        }
    }

    private fun observeLiveData() {
        equipmentViewModel.deviceAlias.observe(
            viewLifecycleOwner,
            Observer {
                // 10000 is the success code used by every response check in this fragment. After a
                // rename the device list is requested again so the new alias appears.
                if (it.code == 10000) {
                    ToastUtil.showShortToast("修改成功")
                    isDataLoaded = false
                    equipmentViewModel.fetchunityDeviceListBean()
                }
            },
        )
        Log.e(LOG, "observeLiveData")
        equipmentViewModel.isShowFreeGetBean.observe(
            viewLifecycleOwner,
            Observer {
                Log.d("Test", "product_value = default")
                Log.e(LOG, "isShowFreeGetBean")
                // showProfitFlag decides between the trial card, a list reload and the
                // not-logged-in placeholder.
                handleFreeTryVisibility(it.showProfitFlag)
            },
        )
        // 领取免费试用结果
        equipmentViewModel.freeGetBean.observe(viewLifecycleOwner) {
            Log.e(LOG, "FreeGetBean")
            // On success, userinfo is re-fetched after 3 seconds. The loading dialog stays open
            // until the userinfo observer dismisses it. On failure it is dismissed right away.
            if (it.code == 10000) {
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    equipmentViewModel.fetchuserinfo()
                }, 3000)
            } else {
                loadingDialog?.dismiss()
                ToastUtil.showShortToast(it.msg)
            }
        }

        // Persists the new user info and asks for the trial flag again. That flag can now hide the
        // trial card and, through handleFreeTryVisibility, load the device list.
        equipmentViewModel.userinfo.observe(viewLifecycleOwner) {
            Log.e(LOG, "userinfo")
            SPUtil.setObject(requireContext(), "userinfo", it)
            equipmentViewModel.fetchIsShowFreeGetBean()
            loadingDialog?.dismiss()
        }

        equipmentViewModel.tempMessage.observe(viewLifecycleOwner, Observer {
            Log.e(LOG, "TempMessage")
            if (it.contentStr.isNotEmpty()) {
                TempMessage = it.contentStr
                binding.includeNotify.root.visibility = View.VISIBLE
                // Text shorter than 30 characters is repeated once, so a 12-character message
                // becomes 24 characters in the marquee.
                cont = if (it.contentStr.length < 30) {
                    it.contentStr + it.contentStr
                } else {
                    it.contentStr
                }
                binding.includeNotify.laba.text = cont
                // A TextView marquee only scrolls while the view is selected, so the flag is set
                // again after each text change.
                binding.includeNotify.laba.isSelected = true
            } else {
                binding.includeNotify.root.visibility = View.GONE
            }
        })

        // This local shadows the groupList field. Inside the observer, this.groupList is the field
        // that the popup reads.
        var groupList: LiveData<GroupBean> = equipmentViewModel.groupList
        groupList.observe(viewLifecycleOwner, Observer {
            this.groupList.clear()
            // Adds a "default group" entry with id "0" before the server groups, so devices with
            // groupId "0" get a name and a count.
            this.groupList.add(GroupBean.Data(id = "0", groupName = "默认分组"))
            this.groupList.addAll(it.data)
            // ① 建立 { id → groupName } 映射，避免后面频繁 find
            val idToNameMap: Map<String?, String?> = this.groupList.associate { it.id to it.groupName }
            // ② 遍历 fullDeviceList 填充分组名
            fullDeviceList.forEach { device ->
                device.groupName = idToNameMap[device.groupId] ?: "未知分组"
            }
            // Counts the devices in fullDeviceList for each group. The popup displays these
            // counts.
            this.groupList.forEach { group ->
                val devicesInGroup = fullDeviceList.filter { device -> device.groupId == group.id }
                group.deviceNumber = devicesInGroup.size
            }
        })
    }

    /**
     * Filled only by the group observer, with the default group first. The tvMyDevice click
     * refuses to open the popup while it is empty.
     */
    private var groupList: MutableList<GroupBean.Data> = mutableListOf()

    /**
     * Each selection rebuilds deviceList from fullDeviceList with the trailing null slot and
     * scrolls to the top. chooseGroupId keeps the choice, so deviceListProcess applies the same
     * filter after the next reload. "-1" means all devices.
     */
    private fun devicePopup(groupList: List<GroupBean.Data>) {
        val popup =
            DeviceGroupPopupWindow(
                requireContext(),
                groupList,
                fullDeviceList.size,
                authDeviceNum,
                chooseGroupId,
                object : DeviceGroupPopupWindow.onPopClickListener {
                    override fun onAllDevice() {
                        chooseGroupId = "-1"
                        deviceList.clear()
                        val list = mutableListOf<unityDeviceListBean.Data?>()
                        list.addAll(fullDeviceList)
                        list.add(null)
                        deviceList.addAll(list)
                        recyclerRefresh(list)
                    }

                    override fun onGroupManager() {
                        val intent =
                            Intent(requireContext(), GroupManagerActivity::class.java)
                        startActivity(intent)
                    }

                    override fun onGroupItemClick(groupId: String) {
                        chooseGroupId = groupId
                        deviceList.clear()
                        val filteredList =
                            fullDeviceList.filter { it.groupId == groupId }.toMutableList<Data?>()
                        filteredList.add(null)
                        deviceList.addAll(filteredList)
                        recyclerRefresh(filteredList)
                    }
                },
            )

        if (popup.isShowing) {
            popup.dismiss()
        } else {
            popup.showAsDropDown(binding.tvMyDevice)
            // Switches the arrow icon while the popup is open. The dismiss listener restores the
            // original icon.
            binding.tvMyDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_my_device_close, 0)
        }

        popup.setOnDismissListener {
            binding.tvMyDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.infor_1, 0)
        }
    }

    /**
     * Three outcomes: an eligible user sees the trial card; a logged-in user who is not eligible
     * gets the card hidden and a device list request; a logged-out user sees the placeholder. Only
     * the middle branch loads devices.
     */
    private fun handleFreeTryVisibility(isVisible: Boolean) {
        Log.e(LOG, "handleFreeTryVisibility")
        binding.includeTryout.apply {
            if (isVisible) {
                root.visibility = View.VISIBLE
                ConTryout.visibility = View.VISIBLE
                CnoDefault.visibility = View.GONE
                claimConditions = true
            } else if (userinfo != null) {
                Log.e("home", "不满足试用条件且登录了,展示设备列表")
                root.visibility = View.GONE
                equipmentViewModel.fetchunityDeviceListBean()
            } else {
                Log.e("home", "不满足试用条件未登录")
                claimConditions = false
                root.visibility = View.VISIBLE
                ConTryout.visibility = View.GONE
                CnoDefault.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Observer behind every device list load. A response whose code is not 10000 becomes an empty
     * list, so fullDeviceList is still cleared and rebuilt rather than keeping stale entries.
     */
    private fun unityDeviceList() {
        Log.e(LOG, "unityDeviceList")
        equipmentViewModel.unityDeviceListBean.observe(viewLifecycleOwner) { deviceListBean ->
            Log.e(LOG, "unityDeviceList: deviceListBean = $deviceListBean")
            Log.e(LOG, "unityDeviceList: isDataLoaded = $isDataLoaded")
            if (deviceListBean?.code != 10000) {
                deviceListBean.data = mutableListOf()
            }
            isDataLoaded = true // 标记数据已经加载
            Log.e(LOG, "isDataLoaded = $isDataLoaded")
            // 过滤已过期设备
            val filterData =
                deviceListBean.data.filter {
                    // endTime is a millisecond timestamp string, and a null value counts as 0, so
                    // that device is dropped. A device ending 60000 ms from now is kept, while one
                    // ending exactly now is removed.
                    val endTime = it.endTime?.toLong() ?: 0
                    endTime - System.currentTimeMillis() > 0
                }
            // 构建索引表
            val map = fullDeviceList.associateBy { it.id }
            // 对齐 tencent 保留 imageUrl
            filterData.forEach {
                val old = map[it.id]
                if (old != null && old.deviceFactory == 4) {
                    it.imageUrl = old.imageUrl
                }
            }
            fullDeviceList.clear()
            // mergeWithLocalOrder reapplies the user's saved drag order to the fresh server data.
            fullDeviceList.addAll(dataManager.mergeWithLocalOrder(filterData))
            // The authorized-device request is asynchronous and ends in deviceListProcess. The
            // group request runs in parallel and fills group names and counts when it returns.
            getAuthorizedList()
            equipmentViewModel.getGroupList_2()
        }
    }

    /**
     * Number of authorized devices from the last load, passed to the group popup.
     */
    private var authDeviceNum = 0
    private var authorizedScope: AndroidScope? = null

    /**
     * Cancels any earlier request first. Two overlapping loads would otherwise both prepend their
     * records to the same fullDeviceList.
     */
    private fun getAuthorizedList() {
        authorizedScope?.cancel()
        // Each record becomes a Data entry in the pseudo-group "-2". Inserting at index 0 one by
        // one reverses their order: records A, B end up as B, A ahead of the owned devices.
        authorizedScope = scopeNetLife {
            val model = Post<AuthorizedModel>("api/instance/share/myReceivedDevices") { }.await()
            // 遍历 records 列表，逐个创建 Data 对象
            model.records.forEach { record ->
                // 把接口返回的 record 信息映射到 Data
                val data =
                    Data(
                        instanceId = record.instanceId,
                        userDeviceId = record.deviceAlias,
                        groupId = "-2",
                        groupName = "被授权设备",
                        authorizedInfo = record,
                        deviceFactory = record.deviceFactory,
                        systemModel = record.systemModel,
                        deviceCode = record.specificationCode.toString(),
                        endTime = stringToTimestamp(record.authEndTime),
                    )
                // 插入到 fullDeviceList 的第一个位置
                fullDeviceList.add(0, data)
            }
            // Counted after the inserts, so the popup shows how many authorized devices this
            // response returned.
            authDeviceNum = model.records.size
            deviceListProcess()
        }
    }

    private var chooseGroupId = "-1" // 默认显示全部设备

    /**
     * Rebuilds the visible list without scrolling, then starts provider-specific thumbnails from
     * the full list whatever the current filter: CloudSdk for factory 1, Tencent polling for
     * factory 4 and Ali tickets for factory 5.
     */
    private fun deviceListProcess() {
        currentFilter = null // 重置筛选条件
        deviceList.clear()
        val list = mutableListOf<unityDeviceListBean.Data?>()
        if (chooseGroupId == "-1") {
            list.addAll(fullDeviceList)
        } else {
            // 如果有选择分组，则只显示该分组下的设备

            val filteredList = fullDeviceList.filter { it.groupId == chooseGroupId }
            list.addAll(filteredList)
        }
        // Trailing null that the adapter shows as the add tile and handleItemClick opens as the
        // rent screen.
        list.add(null)
        deviceList.addAll(list)
        if (::adapter.isInitialized) {
            adapter.submitList(list)
        }

        val collection =
            fullDeviceList
                .filter { it.deviceFactory == 1 }
                .mapNotNull { it.userDeviceId }
                .toMutableList()
        CloudSdk.getInstance().setDeviceList(collection)
        if (collection.isNotEmpty()) {
            // Only the first factory-1 device id is sent. getFzsDeviceInfo returns at once after
            // the credentials have been cached.
            getFzsDeviceInfo(collection[0])
        }

        // The ids are captured here. Every tick of the Interval copies this same list, so devices
        // loaded later only take part after the next deviceListProcess.
        val tencentIds =
            fullDeviceList
                .filter { it.deviceFactory == 4 } // Tencent
                .mapNotNull { it.userDeviceId }
                .toMutableList()
        // 链式调用
        Interval(5, TimeUnit.SECONDS) // 每 5 秒轮询
            .subscribe {
                getTencentScreenshot(ArrayList(tencentIds))
            }.life(this, Lifecycle.Event.ON_PAUSE) // 在 onPause 时停止
            .start()
        getAliTicket()
    }

    /**
     * Only factory 5 devices need tickets. Their userDeviceId values are sent as instanceIds, and
     * the call is skipped when there are none.
     */
    private fun getAliTicket() {
        val aliDeviceId =
            fullDeviceList
                .filter { it.deviceFactory == 5 }
        if (aliDeviceId.isEmpty()) return

        scopeNetLife {
            val list =
                Post<List<TicketModel>>("aliyun/cloud/batchConnect") {
                    json("instanceIds" to aliDeviceId.mapNotNull { it.userDeviceId })
                }.await()

            updateTickets(list, fullDeviceList)
        }
    }

    /**
     * Indexes the tickets by instanceId, then matches them against userDeviceId in listB. With
     * duplicate instanceIds, associate keeps the last one. Devices without a ticket are left
     * unchanged.
     */
    fun updateTickets(
        listA: List<TicketModel>,
        listB: List<Data>,
    ) {
        // 1. 建立索引，O(n)
        val ticketIndex =
            listA.associate { instanceId ->
                instanceId.instanceId to (instanceId.ticket to instanceId.appInstanceGroupId)
            }
        // 2. 单次循环更新，O(m)
        listB.forEach { b ->
            ticketIndex[b.userDeviceId]?.also { (t, g) ->
                b.aliTicket = t
                b.aliAppInstanceGroupId = g
                // The visible position can differ from the position in listB, and a device hidden
                // by the group filter is not notified. Payload 0 requests a partial rebind.
                val index = deviceList.indexOfFirst { a -> a?.userDeviceId == b.userDeviceId }
                if (index >= 0) adapter.notifyItemChanged(index, 0)
            }
        }
    }

    /**
     * Credentials fetched once per fragment instance and passed to FengzhoushouActivity. They may
     * still be null if that request has not returned.
     */
    private var fzsUserIdInfo: FZSDeviceInfo.UserIdVO? = null

    fun getFzsUserIdInfo(): FZSDeviceInfo.UserIdVO? = fzsUserIdInfo

    fun setFzsUserIdInfo(fzsUserIdInfo: FZSDeviceInfo.UserIdVO?) {
        this.fzsUserIdInfo = fzsUserIdInfo
    }

    /**
     * Skips the request while credentials are cached. Otherwise it stores them, persists them
     * under "fzsUserIdInfo" and starts CloudSdk line screenshots with an interval of 5, a quality
     * of 50 and compression on.
     */
    private fun getFzsDeviceInfo(deviceId: String) {
        if (fzsUserIdInfo != null) return
        scopeNetLife {
            val fzsUserIdInfo =
                Post<FZSDeviceInfo>("fengzhushou/unityfzsInfo") {
                    json("deviceId" to deviceId)
                }.await()
            // 设置给 Fragment 中的变量
            this@HomeFragment.fzsUserIdInfo = fzsUserIdInfo.userIdVO
            SPUtil.setObject(requireContext(), "fzsUserIdInfo", this@HomeFragment.fzsUserIdInfo)
            // 封装具体参数
            val params = Bundle()
            params.putString("accessToken", fzsUserIdInfo.userIdVO.clientToken)
            params.putString("secretKey", fzsUserIdInfo.userIdVO.clientSecretKey)
            params.putString("userId", fzsUserIdInfo.getEquipVO.userId)
            params.putInt("screenshotInterval", 5)
            params.putInt("quality", 50)
            params.putBoolean("compress", true)
            // 调用 SDK
            Log.e(TAG, "getFzsDeviceInfo: ")
            CloudSdk.getInstance().initSdkLineScreenshot(params)
        }
    }

    /**
     * Sends {"aliasAOList":[{"alias":input,"id":id}]}. The result arrives in the deviceAlias
     * observer, which reloads the list on success.
     */
    private fun editName(id: Int) {
        DeviceAlias(
            object : DeviceAlias.DeviceAliasListener {
                override fun onConfirm(input: String) {
                    val aliasAOListItem =
                        JsonObject().apply {
                            addProperty("alias", input)
                            addProperty("id", id)
                        }

                    val aliasAOList = JsonArray().apply { add(aliasAOListItem) }

                    val param =
                        JsonObject().apply {
                            add("aliasAOList", aliasAOList)
                        }
                    equipmentViewModel.fetchdeviceAlias(param)
                }
            },
        ).show(parentFragmentManager, "DeviceAliasDialog")
    }

    /**
     * An out-of-range position gives null through getOrNull and, like the trailing null slot,
     * opens the rent screen. A device from a factory other than 1, 4 or 5 opens nothing but still
     * updates pageIndex. Example: tapping position 2, whose id first appears at index 2, sets
     * pageIndex to 2. When no index matches, pageIndex falls back to 0.
     */
    private fun handleItemClick(
        position: Int,
        dataList: List<Data?>,
    ) {
        // ① 安全取 Item
        val device = dataList.getOrNull(position)
        // ② 取 id
        val deviceId: Int? = device?.id

        // ③ 查找该设备在列表中的索引
        val cachedSystemIndex =
            dataList.indexOfFirst { systemItem ->
                systemItem?.id == deviceId
            }.takeIf { it >= 0 } ?: 0

        if (device == null) {
            // 添加租机
            startActivity(Intent(requireContext(), VipActviity::class.java))
        } else {
            when (device.deviceFactory) {
                1 ->
                    // 安卓设备
                    navigateToFengzhoushouActivity(device)
                4 ->
                    // Tencent
                    navigateToTencentCloudActivity(device)
                5 ->
                    // 阿里云
                    navigateToAliActivity(device)
            }
            // ④ 更新分页索引
            pageIndex = cachedSystemIndex
        }
    }

    private fun navigateToFengzhoushouActivity(device: Data) {
        val intent = Intent(requireContext(), FengzhoushouActivity::class.java)
        intent.putExtra("userDeviceId", device.userDeviceId)
        intent.putExtra("userId", device.upUserId)
        intent.putExtra("userIdInfo", fzsUserIdInfo)
        startActivity(intent)
    }

    private fun navigateToTencentCloudActivity(device: Data) {
        val intent = Intent(requireContext(), TencentActivity::class.java)
        intent.putExtra("userDeviceId", device.userDeviceId)
        intent.putExtra("specification", device.specification)
        startActivity(intent)
    }

    private fun navigateToAliActivity(device: Data) {
        // Stops the thumbnail stream for the device's app instance group before the full Ali
        // session screen opens.
        CloudPhonePool.getInstance().stopThumbnail(device.aliAppInstanceGroupId)
        val intent = Intent(requireContext(), AliCloudPhoneActivity::class.java)
        intent.putExtra("deviceId", device.userDeviceId)
        intent.putExtra("deviceInfo", device)
        startActivity(intent)
    }

    private fun setupListeners() {
        binding.apply {
            // 批量操作
            ivBatchOperation.setOnClickListener {
                val intent = Intent(requireContext(), DeviceManagerActivity::class.java)
                startActivity(intent)
            }
            // 免费试用
            includeTryout.apply {
                imageView23.setOnClickListener {
                    // Both trial images run the same claim. The dialog stays open until the
                    // freeGetBean or userinfo observer dismisses it.
                    checkLoginThen {
                        loadingDialog = LoadingDialog(requireContext(), false).also { it.show() }
                        equipmentViewModel.fetchFreeget()
                    }
                }
                imageView48.setOnClickListener {
                    checkLoginThen {
                        loadingDialog = LoadingDialog(requireContext(), false).also { it.show() }
                        equipmentViewModel.fetchFreeget()
                    }
                }
            }
            // 租机
            btnAdd.setOnClickListener {
                checkLoginThen {
                    startActivity(Intent(requireContext(), VipActviity::class.java))
                }
            }
            // 列表/平铺
            ivHorVer.setOnClickListener {
                // This login check reads SPUtil directly, unlike checkLoginThen, which uses the
                // userinfo field.
                if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                    if (deviceList.isEmpty()) {
                        ToastUtil.showShortToast("当前没有云机展示")
                        return@setOnClickListener
                    }
                    // The orientation toggle only switches between gallery (0) and full width (1).
                    // Grid layouts must first be left through the column picker.
                    if (currentStyle == DisplayStyle.GRID_3 || currentStyle == DisplayStyle.GRID_4 || currentStyle == DisplayStyle.GRID_5) {
                        ToastUtil.showShortToast("不能切换横竖屏状态")
                        return@setOnClickListener
                    }
                    if (currentStyle == DisplayStyle.GALLERY) {
                        equipmentArrangement(1)
                    } else {
                        equipmentArrangement(0)
                    }
                } else {
                    LoginTypeUtils.getInstance().login(requireContext())
                }
            }
            // 单列/多列
            ivMultipleColumns.setOnClickListener {
                if (SPUtil.getObject(requireContext(), "userinfo") != null) {
                    if (deviceList.isEmpty()) {
                        ToastUtil.showShortToast("当前没有云机展示")
                        return@setOnClickListener
                    }

                    if (currentStyle == DisplayStyle.FULL_WIDTH) {
                        ToastUtil.showShortToast("不能切换排列方式")
                        return@setOnClickListener
                    }

                    BottomSheetFragment_1().apply {
                        setOnDeviceSelectedListener(
                            object : BottomSheetFragment_1.OnDeviceSelectedListener {
                                // Whatever device is selected, this callback applies arrangement
                                // 0, the gallery layout.
                                override fun onDeviceSelected(device: unityDeviceListBean.Data) {
                                    this@HomeFragment.equipmentArrangement(0)
                                }
                            },
                        )
                    }.show(parentFragmentManager, BottomSheetFragment_1().tag)
                } else {
                    LoginTypeUtils.getInstance().login(requireContext())
                }
            }
            includeNotify.laba.setOnClickListener {
                // Shows the current marquee text, possibly doubled, in a dialog.
                DialogNotice(requireContext(), cont).show()
            }
        }
    }

    /**
     * **安排设备展示的方式。**
     *
     * 该方法通过设置 `RecyclerView` 的布局管理器，来改变设备列表的展示方式。
     *
     * @param code 设备展示方式的代码。
     *   - 0: 单列大图展示，同时开启 Snap 效果。
     *   - 1: 单列模式。
     *   - 3: 三列模式。
     *   - 4: 四列模式。
     *   - 5: 五列模式。
     *   - 其他: 以 code 为列数的网格展示。
     */
    fun equipmentArrangement(code: Int) {
        // Detaching the old drag helper first ensures that only the helper created for the new
        // layout is attached.
        Log.e(TAG, "equipmentArrangement: $code")
        // 移除之前的拖拽支持
        currentItemTouchHelper?.attachToRecyclerView(null)
        currentItemTouchHelper = null
        when (code) {
            0 -> {
                // 单列大图展示
                SPUtil.putString(context, "equipment_arrangement", "0")
                // Gallery mode pages one item at a time through the PagerSnapHelper.
                setupSnapHelper()
                currentStyle = DisplayStyle.GALLERY
                binding.rvDevice.layoutManager =
                    HomePageLayoutManager(requireContext(), SystemUtils.dp2px(requireContext(), 30f))
                adapter.setStyle(DisplayStyle.GALLERY)
                binding.ivHorVer.alpha = 1.0f
                binding.ivMultipleColumns.alpha = 1.0f
            }

            1 -> {
                SPUtil.putString(context, "equipment_arrangement", "1")
                removeSnapHelper()
                // 单列模式
                currentStyle = DisplayStyle.FULL_WIDTH
                binding.rvDevice.setPadding(0, 0, 0, 0)
                binding.rvDevice.clipToPadding = true
                binding.rvDevice.layoutManager = LinearLayoutManager(requireContext())
                adapter.setStyle(DisplayStyle.FULL_WIDTH)
                // 移除所有自定义装饰
                while (binding.rvDevice.itemDecorationCount > 0) {
                    binding.rvDevice.removeItemDecorationAt(0)
                }
                binding.ivHorVer.alpha = 1.0f
                binding.ivMultipleColumns.alpha = 0.3f
            }

            else -> {
                removeSnapHelper()
                // `color` holds the grid spacing in dp: 3 columns use 10, 4 use 8 and 5 use 7. It
                // is converted to pixels below.
                val color =
                    when (code) {
                        3 -> {
                            currentStyle = DisplayStyle.GRID_3
                            10
                        }
                        4 -> {
                            currentStyle = DisplayStyle.GRID_4
                            8
                        }
                        5 -> {
                            currentStyle = DisplayStyle.GRID_5
                            7
                        }
                        else -> 0
                    }
                binding.rvDevice.setPadding(0, 0, 0, 0)
                binding.rvDevice.clipToPadding = true
                binding.rvDevice.layoutManager = GridLayoutManager(requireContext(), code)
                adapter.setStyle(currentStyle)
                // 移除所有旧的装饰
                while (binding.rvDevice.itemDecorationCount > 0) {
                    binding.rvDevice.removeItemDecorationAt(0)
                }
                // 添加新的间距
                binding.rvDevice.addItemDecoration(
                    HomeDeviceListAdapter.GridSpacingItemDecoration(
                        code,
                        ScreenUtils.getInstance().dip2px(color),
                    ),
                )
                binding.ivHorVer.alpha = 0.3f
                binding.ivMultipleColumns.alpha = 1.0f
            }
        }
        // 若是非Gallery模式，重新启用拖动功能
        if (code != 0) {
            currentItemTouchHelper =
                ItemTouchHelper(
                    DeviceItemTouchHelperCallback(
                        adapter,
                        false,
                    ),
                )
            currentItemTouchHelper?.attachToRecyclerView(binding.rvDevice)
        }
        adapter.setupHandlerListener()
    }

    /**
     * Relies on the userinfo field read in onResume. A logged-out user is sent to the login flow
     * and the action is dropped.
     */
    private fun checkLoginThen(action: () -> Unit) {
        if (userinfo != null) {
            action()
        } else {
            LoginTypeUtils.getInstance().login(requireContext())
        }
    }

    /**
     * 点击item，进入云机
     *
     * @param position 下标
     */
    override fun onItemClick(position: Int) {
        // Same dispatch as the adapter listener built in initAdapter, with positions into
        // deviceList.
        handleItemClick(position, deviceList)
    }

    override fun onChildClick(
        id: Int,
        position: Int,
    ) {
        when (id) {
            R.id.tv_device_name -> {
                deviceList[position]?.id?.let { editName(it) }
            }

            R.id.iv_info -> { // 添加当前设备位置出去
                BottomSheetFragment
                    .newInstance(deviceList[position], position + 1)
                    .show(requireActivity().supportFragmentManager, "BottomSheet")
            }

            R.id.btn_renewal -> {
                val intent = Intent(requireContext(), RenewalPackagesActivity::class.java)
                intent.putExtra("mutableSetOf", mutableListOf(deviceList[position]) as Serializable)
                startActivity(intent)
            }
        }
    }

    override fun onItemDragFinished(
        orderedDeviceIds: List<String>,
        formPosition: Int,
        toPosition: Int,
    ) {
        // Same reorder write-back as the adapter listener in initAdapter.
        dataManager.updateDeviceOrderAfterDrag(fullDeviceList, deviceList, formPosition, toPosition)
    }

    override fun getLayoutView(): Int = R.layout.fragment_home

    override fun onDestroyView() {
        // Detaches the drag helper and unregisters from EventBus, balancing initView before the
        // view is destroyed.
        currentItemTouchHelper?.attachToRecyclerView(null)
        currentItemTouchHelper = null
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        // 清理CountDownTimer资源
        CountDownManager.unregisterAll()
    }

    /**
     * Runs on the main thread after a device's group changes. In the all-devices view the entry is
     * updated in place. In a group view the entry is removed from the visible list, but only while
     * rvDevice is visible. The master entry is then updated and groups are re-requested so the
     * counts are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceDataChange(
        changeData: Data,
    ) {
        Log.e(TAG, "deviceDataChange: $changeData")
        // 修改 deviceList 中的设备数据
        val index = deviceList.indexOfFirst { deviceListData -> deviceListData?.id == changeData.id }
        if (index != -1) {
            if (chooseGroupId == "-1") {
                deviceList[index]?.groupId = changeData.groupId
                deviceList[index]?.groupName = changeData.groupName
                if (::adapter.isInitialized && binding.rvDevice.visibility == View.VISIBLE) {
                    adapter.notifyItemChanged(index)
                }
            } else {
                if (::adapter.isInitialized && binding.rvDevice.visibility == View.VISIBLE) {
                    // 当前为分组筛选时，直接从列表中移除该设备
                    deviceList.removeAt(index)
                    adapter.submitList(deviceList.toList())
                }
            }
        }
        // In the all-devices view this is the same object already changed above, because
        // deviceList holds the fullDeviceList references. In a group view the removed entry still
        // needs this update.
        for (device in fullDeviceList) {
            if (device.id == changeData.id) {
                device.groupId = changeData.groupId
                device.groupName = changeData.groupName
                break
            }
        }
        equipmentViewModel.getGroupList_2()
    }

    fun getScope(): AndroidScope? = scope

    fun setScope(scope: AndroidScope?) {
        this.scope = scope
    }

    /**
     * Single-flight: returns while a round is in progress. Creates screenshot tasks for all ids
     * and clears the gate when none come back. Tasks are polled in chunks of 100, so 250 tasks
     * start three status chains of 100, 100 and 50. The gate is cleared by the first chain that
     * finishes or by any error.
     */
    fun getTencentScreenshot(tencentIds: ArrayList<String>) {
        Log.e(TAG, "getTencentScreenshot: 1")
        if (scope != null) return
        Log.e(TAG, "getTencentScreenshot: 2")
        scope =
            scopeNetLife {
                Log.e(TAG, "getTencentScreenshot: 3")
                val model =
                    Post<TencentScreenshotModel>("tencent/cloud/createScreenshot") {
                        json("ids" to tencentIds)
                    }.await()
                Log.e(TAG, "getTencentScreenshot: 4")
                if (model.tasks.isEmpty()) setScope(null)
                model.tasks
                    .chunked(100)
                    .forEach { chunk ->
                        val taskIds = chunk.map { task -> task.taskId }
                        getTencentTaskStatus(taskIds.joinToString(","))
                    }
            }.catch {
                setScope(null)
            }
    }

    /**
     * Waits 5 seconds, then reads task status. For each SUCCESS task the TaskResult JSON is parsed
     * for "URL" and written to the matching device in deviceList. PENDING or PROCESSING tasks are
     * polled again through recursion, and the chain ends by clearing the gate when none remain.
     */
    private fun getTencentTaskStatus(taskIds: String) {
        Log.e(TAG, "getTencentTaskStatus: 1")
        scopeNetLife {
            delay(5000)
            Log.e(TAG, "getTencentTaskStatus: 2")
            val model =
                Get<TencentTaskStatusModel>("tencent/cloud/describeTaskStatus") {
                    param("taskIds", taskIds)
                }.await()
            val tasks = model.tasks
            val successTasks = tasks.filter { task -> task.status == "SUCCESS" }
            for (successTask in successTasks) {
                val taskResult = successTask.taskResult
                val dataUrl =
                    Gson()
                        .fromJson<JsonObject>(taskResult, JsonObject::class.java)
                        .get("URL")

                if (dataUrl != null) {
                    val urlString = dataUrl.asString
                    if (urlString != null) {
                        // 只有成功提取到 URL 时才执行 diff 和 notifyItemChanged
                        val index =
                            deviceList.indexOfFirst { it?.userDeviceId == successTask.androidInstanceId }
                        // The instance is not in the visible list, for example because a group
                        // filter hides it, so its URL is skipped.
                        if (index < 0) {
                            continue
                        }
                        deviceList[index]?.imageUrl = urlString
                        if (::adapter.isInitialized) {
                            if (binding.rvDevice.visibility == View.VISIBLE) {
                                // Payload 0 asks for a partial rebind, and only while the list is
                                // on screen.
                                adapter.notifyItemChanged(index, 0)
                            }
                        }
                        continue
                    }
                }
                // 如果没有提取到URL，记录警告
                android.util.Log.w(TAG, "Tencent task SUCCESS but URL not found in TaskResult: $taskResult")
            }
            val runningTaskIds =
                tasks
                    .filter { task -> task.status == "PENDING" || task.status == "PROCESSING" }
                    .map { task -> task.taskId }
            if (runningTaskIds.isEmpty()) {
                setScope(null)
                return@scopeNetLife // 没有进行中的任务，结束轮询
            }
            Log.e(TAG, "getTencentTaskStatus: 3")
            getTencentTaskStatus(runningTaskIds.joinToString(","))
        }.catch {
            setScope(null)
        }
    }

    /**
     * Created only once, because attaching a second SnapHelper to a RecyclerView that already has
     * a fling listener throws.
     */
    private fun setupSnapHelper() {
        if (pageSnapHelper == null) {
            pageSnapHelper =
                PagerSnapHelper().also {
                    it.attachToRecyclerView(binding.rvDevice)
                }
        }
    }

    /**
     * Detaches and forgets the helper, so the next gallery switch can attach a fresh one.
     */
    private fun removeSnapHelper() {
        pageSnapHelper?.attachToRecyclerView(null)
        pageSnapHelper = null
    }

    private fun getFZSScreenshot(fzsIds: List<String>) {
    }
}
