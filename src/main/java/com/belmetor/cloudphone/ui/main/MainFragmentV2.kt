/*
 * Hosts the device home screen, showing the same device list either as a horizontal
 * one-device-per-page pager or as a vertical list or multi-column grid in a RecyclerView. Device
 * data, the selected device id, the display mode and toast messages all come from the ViewModel as
 * LiveData, and each update is routed to whichever adapter the current mode has on screen.
 * Switching modes hides one container, shows the other, and hands the latest list to the adapter
 * now in use, so the inactive adapter may hold stale data until it is shown again. Item callbacks
 * from the adapters open device, renewal, alias and info screens. Bus events for reboots and
 * ticket invalidation are forwarded to the ViewModel between register in initView and unregister
 * in onDestroyView.
 */
package com.belmetor.cloudphone.ui.main

import android.content.Intent
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.AliCloudPhoneActivity
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.RebootEvent
import com.belmetor.cloudphone.base.BaseFragment
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.FragmentMainV2Binding
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.adapter.DeviceRecyclerAdapter
import com.belmetor.cloudphone.ui.adapter.HomePagerTransform
import com.belmetor.cloudphone.ui.view.activity.DeviceManagerActivity
import com.belmetor.cloudphone.ui.view.activity.RenewalPackagesActivity
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.ui.view.dialog.BottomSheetFragment
import com.belmetor.cloudphone.ui.view.dialog.DeviceAlias
import com.belmetor.cloudphone.ui.view.fragment.BottomSheetFragment_1
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.SPUtil
import com.belmetor.cloudphone.utils.ScreenUtils
import com.belmetor.cloudphone.utils.ToastUtil

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页（阿里云版）。
 *
 * 三档显示（卡片 / 列表 / 宫格）共用 [AliDeviceAdapter]；
 * 设备启动走 [AliCloudPhoneActivity]。
 */
class MainFragmentV2 : BaseFragment(), AliDeviceAdapter.OnDeviceActionListener {

    private lateinit var binding: FragmentMainV2Binding
    // CARD 模式下走 ViewPager2 直接持有的实例；非 CARD 模式（LIST / GRID_2/3/4）走这个动态创建的 listAdapter
    private var listAdapter: AliDeviceAdapter? = null
    /**
     * Created once in setupPager and kept for the whole view lifetime, unlike listAdapter, which
     * is replaced on every non-card mode change.
     */
    private lateinit var pagerAdapter: AliDeviceAdapter
    private lateinit var viewModel: AliDeviceViewModel
    /**
     * Read by the data observer to decide which adapter receives new lists, so it must be assigned
     * before any such update, which applyDisplayMode does first.
     */
    private var currentMode: DeviceDisplayMode = DeviceDisplayMode.CARD

    override fun getLayoutView(): Int = R.layout.fragment_main_v2

    override fun initView(rootView: View) {
        binding = FragmentMainV2Binding.bind(rootView)
        viewModel = ViewModelProvider(
            this,
            AliDeviceViewModelFactory(NetworkManager(ProductRepository()))
        )[AliDeviceViewModel::class.java]

        // 设置缩略图轮询间隔
        CloudPhonePool.setThumbnailInterval(3000L)

        icon(false)
        // Registration must be paired with the unregister in onDestroyView, otherwise a recreated
        // view would register this instance a second time.
        EventBus.getDefault().register(this)

        // The pager, the attach listener and the toolbar are wired before observeData and
        // applyDisplayMode, because both of those assume pagerAdapter and the recycler listeners
        // already exist.
        setupPager()
        setupRecyclerVisibilityControl()
        setupToolbar()
        observeData()

        // 读持久化的排列方式（数值 -> DeviceDisplayMode），保存为 LIST 时以卡片方式打开
        val savedMode = DeviceDisplayMode.fromValue(
            SPUtil.getString(context, "equipment_arrangement", "0")?.toIntOrNull() ?: 0
        )
        // A saved value that maps to LIST still opens in card mode, so the list view is only
        // reachable by toggling from card mode in the same session; a missing or non-numeric
        // preference falls back to 0.
        val initial = if (savedMode == DeviceDisplayMode.LIST) {
            DeviceDisplayMode.CARD
        } else savedMode
        applyDisplayMode(initial)
        // Loading starts only after the initial mode is applied, so the first list delivered by
        // the observer goes to an adapter that is already attached.
        viewModel.loadDevices()
    }

    /**
     * CARD 模式专用：ViewPager2 横向翻页，每页一台设备。
     */
    private fun setupPager() {
        pagerAdapter = AliDeviceAdapter(DeviceDisplayMode.CARD, this)
        binding.viewPager2.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = pagerAdapter
            // 预缓存前后各 1 页
            offscreenPageLimit = 1
            setPageTransformer(HomePagerTransform())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // 切换页 = 切换主设备；唯一一份 selectedDeviceId 由 ViewModel 维护
                    viewModel.selectDevice(pagerAdapter.getItemAtPosition(position)?.userDeviceId)
                }
            })
        }
    }

    /**
     * 列表子项进入窗口即恢复缩略图；离开窗口立刻暂停。
     * 本逻辑只对非 CARD 模式的 RecyclerView 生效。
     */
    private fun setupRecyclerVisibilityControl() {
        binding.recycler.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // Attach and detach give per-item visibility, so only rows currently in the
                    // window keep polling thumbnails, and scrolling a row off screen pauses it
                    // right away.
                    val device = deviceOfView(view) ?: return
                    viewModel.resumeThumbnail(device.aliAppInstanceGroupId)
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    val device = deviceOfView(view) ?: return
                    viewModel.pauseThumbnail(device.aliAppInstanceGroupId)
                }
            }
        )
    }

    private fun deviceOfView(child: View): unityDeviceListBean.Data? {
        // bindingAdapterPosition can be NO_POSITION while the adapter is changing, in which case
        // no device is resolved and the listener does nothing.
        val position = binding.recycler.getChildViewHolder(child).also { if (it == null) return null }
            .bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return null
        val device = listAdapter?.getItemAtPosition(position) ?: return null
        // Devices with an empty group id are dropped here, so resumeThumbnail and pauseThumbnail
        // never receive an empty id.
        return device.aliAppInstanceGroupId.takeIf { it.isNotEmpty() }?.let { device }
    }

    private fun setupToolbar() {
        binding.ivBatchOperation.setOnClickListener {
            startActivity(Intent(requireContext(), DeviceManagerActivity::class.java))
        }
        binding.btnAdd.setOnClickListener {
            checkLoginThen {
                startActivity(Intent(requireContext(), VipActviity::class.java))
            }
        }
        binding.tvRefresh.setOnClickListener {
            viewModel.loadDevices()
        }
        binding.ivOrientationSwitch.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            // Grid modes block the card and list toggle. Otherwise the button flips between CARD
            // and LIST, for example CARD goes to LIST and LIST goes back to CARD.
            if (currentMode.isGridMode()) {
                ToastUtil.showShortToast("不能切换横竖屏状态")
                return@setOnClickListener
            }
            switchDisplayMode(
                if (currentMode.isCardMode()) DeviceDisplayMode.LIST
                else DeviceDisplayMode.CARD
            )
        }
        binding.ivLayoutSwitch.setOnClickListener {
            if (!checkLogin()) return@setOnClickListener
            // The sheet's selected type goes through DeviceDisplayMode.fromValue, so the numeric
            // type is the same value that switchDisplayMode later writes to the preference.
            if (currentMode == DeviceDisplayMode.LIST) {
                ToastUtil.showShortToast("不能切换排列方式")
                return@setOnClickListener
            }
            BottomSheetFragment_1().apply {
                setOnDeviceSelectedListener(object : BottomSheetFragment_1.OnDeviceSelectedListener {
                    override fun onTypeItemSelected(type: Int) {
                        switchDisplayMode(DeviceDisplayMode.fromValue(type))
                    }
                })
                show(parentFragmentManager, tag)
            }
        }
    }

    private fun observeData() {
        // Only the adapter for the active mode is updated. The other one is refreshed from
        // displayDevices.value when its mode is next applied.
        viewModel.displayDevices.observe(viewLifecycleOwner) { list ->
            if (currentMode.isCardMode()) pagerAdapter.updateData(list)
            else listAdapter?.updateData(list)
        }
        viewModel.displayMode.observe(viewLifecycleOwner) { mode ->
            applyDisplayMode(mode)
        }
        viewModel.toastEvent.observe(viewLifecycleOwner) { msg ->
            ToastUtil.showShortToast(msg)
        }
    }

    /** 用户点击“切换排列方式”重选后的入口：写持久化 + 通知 ViewModel。 */
    fun switchDisplayMode(mode: DeviceDisplayMode) {
        // The preference is written even when the mode is unchanged, so reselecting the current
        // layout still stores it.
        SPUtil.putString(context, "equipment_arrangement", mode.value.toString())
        // When the requested mode equals the ViewModel's current one, the UI is re-applied
        // directly instead of going through setDisplayMode.
        if (viewModel.displayMode.value == mode) {
            // 同一档点击 —— 直接刷一次 UI 状态，避免 LiveData 不触发观察者
            applyDisplayMode(mode)
        } else {
            viewModel.setDisplayMode(mode)
        }
    }

    /** 把 mode 落到 UI：显隐切换 + 重建 LayoutManager + adapter 数据绑定 */
    private fun applyDisplayMode(mode: DeviceDisplayMode) {
        currentMode = mode
        val isCard = mode.isCardMode()

        if (isCard) {
            // CARD：两个切换图标全亮
            binding.layContent.clipChildren = false
            binding.layContent.clipToPadding = false
            binding.recycler.visibility = View.GONE
            binding.viewPager2.visibility = View.VISIBLE
            // 淡入过渡
            binding.viewPager2.alpha = 0f
            // The pager starts fully transparent and fades in over 200 ms each time card mode is
            // applied, including repeated applies of the same mode.
            binding.viewPager2.animate().alpha(1f).setDuration(200).start()
            // CARD 模式同步刷新 pager 数据
            pagerAdapter.updateData(viewModel.displayDevices.value)
            // 切换后定位到当前选中设备
            binding.viewPager2.setCurrentItem(
                viewModel.positionOfDevice(viewModel.selectedDeviceId.value), false
            )
            binding.ivOrientationSwitch.alpha = 1f
            binding.ivLayoutSwitch.alpha = 1f
        } else {
            // LIST / GRID_N：宫格时旋转图标变暗，列表时排列图标变暗
            binding.layContent.clipChildren = true
            binding.layContent.clipToPadding = true
            binding.viewPager2.visibility = View.INVISIBLE
            binding.recycler.visibility = View.VISIBLE
            // Each non-card apply builds a fresh LayoutManager and adapter, even when only the
            // span count changes.
            rebuildRecycler(mode)

            // The list is positioned on the same device that was selected in the pager, so the
            // selection carries over between modes.
            binding.recycler.scrollToPosition(viewModel.positionOfDevice(viewModel.selectedDeviceId.value))
            // Grid modes dim the orientation icon to 0.3 and LIST dims the layout icon, matching
            // the toasts that block those buttons in each mode.
            binding.ivOrientationSwitch.alpha = if (mode.isGridMode()) 0.3f else 1f
            binding.ivLayoutSwitch.alpha = if (mode.isGridMode()) 1f else 0.3f
        }
    }

    /** 切换时重建 LayoutManager + 全新 adapter。 */
    private fun rebuildRecycler(mode: DeviceDisplayMode) {
        // The previous adapter is told to clean up before it is replaced, because once the
        // recycler adapter is reassigned this fragment no longer holds it.
        listAdapter?.onDestroy()

        val recycler = binding.recycler
        // 清空旧装饰，避免叠加
        while (recycler.itemDecorationCount > 0) recycler.removeItemDecorationAt(0)

        if (mode == DeviceDisplayMode.LIST) {
            recycler.layoutManager = LinearLayoutManager(requireContext())
        } else {
            val spans = mode.spanCount
            recycler.layoutManager = GridLayoutManager(requireContext(), spans)
            recycler.addItemDecoration(
                DeviceRecyclerAdapter.GridSpacingItemDecoration(
                    spans,
                    ScreenUtils.getInstance().dip2px(
                        when (mode) {
                            // Spacing is given in dp and converted to pixels: 15 for two columns,
                            // 10 for three, 8 for four, and 7 for any other grid mode. For
                            // example, GRID_3 gets 3 spans with 10 dp gaps.
                            DeviceDisplayMode.GRID_2 -> 15
                            DeviceDisplayMode.GRID_3 -> 10
                            DeviceDisplayMode.GRID_4 -> 8
                            else -> 7
                        }
                    ),
                    true
                )
            )
        }
        listAdapter = AliDeviceAdapter(mode, this).also {
            // The new adapter is seeded with the ViewModel's current list, because the observer
            // only pushes lists that arrive later.
            it.updateData(viewModel.displayDevices.value)
        }
        recycler.adapter = listAdapter
    }

    /* ===== 项目侧回调处理 ===== */

    override fun onDeviceClick(device: unityDeviceListBean.Data) {
        // An aliTicket equal to "reboot" marks a device as restarting, and tapping it only shows a
        // toast.
        if (device.aliTicket == "reboot") {
            ToastUtil.showShortToast("设备重启中")
            return
        }
        if (device.aliAppInstanceGroupId.isEmpty() || device.aliTicket.isEmpty()) {
            ToastUtil.showShortToast("启动失败，请稍后再试")
            return
        }
        // 进入云手机前停止该设备的缩略图请求
        CloudPhonePool.getInstance().stopThumbnail(device.aliAppInstanceGroupId)
        startActivity(
            Intent(requireContext(), AliCloudPhoneActivity::class.java).apply {
                putExtra("deviceId", device.userDeviceId)
                putExtra("deviceInfo", device)
            }
        )
    }

    override fun onAddDeviceClick() {
        checkLoginThen {
            startActivity(Intent(requireContext(), VipActviity::class.java))
        }
    }

    override fun onInfoClick(device: unityDeviceListBean.Data, displayIndex: Int) {
        BottomSheetFragment.newInstance(device, displayIndex)
            .show(requireActivity().supportFragmentManager, "BottomSheet")
    }

    override fun onRenameClick(device: unityDeviceListBean.Data) {
        // Renaming is keyed on device.id, not userDeviceId, and a device without an id opens no
        // dialog.
        val userDeviceId = device.id ?: return
        DeviceAlias(object : DeviceAlias.DeviceAliasListener {
            override fun onConfirm(input: String) {
                viewModel.updateDeviceAlias(userDeviceId, input)
            }
        }).show(parentFragmentManager, "DeviceAliasDialog")
    }

    override fun onRenewalClick(device: unityDeviceListBean.Data) {
        startActivity(
            Intent(requireContext(), RenewalPackagesActivity::class.java).apply {
                // The single device is wrapped in a list and cast to Serializable, so the renewal
                // screen receives it under the "mutableSetOf" key as a one-element collection.
                putExtra("mutableSetOf", mutableListOf(device) as Serializable)
            }
        )
    }

    /* ===== 跨页事件 ===== */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceReboot(event: RebootEvent) {
        // The event's ids are copied into a list before being passed on. Bus delivery is on the
        // main thread, so the ViewModel is called from there.
        viewModel.onDeviceReboot(event.deviceIds.toList(), event.type)
    }

    /** 某台设备的 ticket 失效时，交给 ViewModel 按设备 id 处理。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliTicketInvalid(deviceId: String) {
        viewModel.onTicketInvalidByDeviceId(deviceId)
    }

    /* ===== 页面生命周期 ===== */

    override fun onResume() {
        super.onResume()
        // Visibility is reported to the ViewModel on every resume and pause, so its behaviour can
        // follow whether the page is in the foreground.
        viewModel.onPageVisible()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPageInvisible()
    }

    override fun onDestroyView() {
        // Both adapters are torn down and bus delivery stops before the base class destroys the
        // view, so no event or callback reaches a dead binding afterwards.
        pagerAdapter.onDestroy()
        listAdapter?.onDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun checkLogin(): Boolean {
        // A missing user profile is treated as logged out. It triggers the login flow and returns
        // false, so callers skip their action instead of running it after login.
        if (KV.userInfo == null) {
            LoginTypeUtils.getInstance().login(requireContext())
            return false
        }
        return true
    }

    private inline fun checkLoginThen(action: () -> Unit) {
        // Because the function is inline, the action lambda is expanded at each call site. The
        // toolbar add button and onAddDeviceClick share this same guard.
        if (checkLogin()) action()
    }

}
