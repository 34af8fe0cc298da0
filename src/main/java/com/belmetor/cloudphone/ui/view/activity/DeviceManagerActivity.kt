/*
 * Shows the user's cloud devices grouped into chips, lets the user filter them by group or alias
 * search, select some or all, and send batch reboot, reset, regroup or upload actions. initView
 * asks the view model for groups. The groups observer then requests devices. The devices observer
 * adds the synthetic "0" (默认分组) and "-1" (全部设备) entries to groupList, fills allDeviceList and
 * calls deviceData. deviceData copies a filtered slice into deviceList, which backs the device
 * RecyclerView. selectedDeviceList and isSelectAll hold the selection, and allSelect keeps the
 * batch bar in step with it. Batch actions post the selected ids inside scopeNetLife and report
 * the result by toast.
 */
package com.belmetor.cloudphone.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.GsonBuilder
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.base.BaseActivity
import com.belmetor.cloudphone.data.model.BaseBean
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.RebootBean
import com.belmetor.cloudphone.data.model.ResetBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.databinding.ActivityDeviceManagementBinding
import com.belmetor.cloudphone.ui.adapter.DeviceManagerAdapter
import com.belmetor.cloudphone.ui.adapter.DeviceManagerGroupAdapter
import com.belmetor.cloudphone.ui.view.dialog.CommonDialog
import com.belmetor.cloudphone.ui.view.dialog.GroupChooseDialog
import com.belmetor.cloudphone.ui.viewmodel.DeviceManagerViewModel
import com.belmetor.cloudphone.ui.viewmodel.ProductViewModelFactory
import com.belmetor.cloudphone.upload.UploadActivity
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * 设备管理
 */
class DeviceManagerActivity : BaseActivity() {

    /**
     * Inflated in initView, and nearly every other method reads it, so none of them may run before
     * initView.
     */
    private lateinit var binding: ActivityDeviceManagementBinding

    private var deviceAdapter: DeviceManagerAdapter? = null
    private var groupAdapter: DeviceManagerGroupAdapter? = null

    /**
     * Internal, like deviceList and selectedDeviceList, so code elsewhere in the module can read
     * and change the selection. DeviceItemClick is handed this activity. clearStatus resets it to
     * false.
     */
    internal var isSelectAll = false

    private lateinit var viewModel: DeviceManagerViewModel

    /**
     * Backing list of groupAdapter, changed in place and then followed by notifyDataSetChanged.
     * After a device load its order is "-1" at index 0, then "0", then the server groups.
     */
    private val groupList: ArrayList<GroupBean.Data> = arrayListOf()
    /**
     * Full device list from the last load, never filtered. Search and group switching always
     * filter from here.
     */
    private val allDeviceList: ArrayList<unityDeviceListBean.Data> = arrayListOf()
    /**
     * Devices currently shown. clearStatus empties it and the caller refills it, so it is replaced
     * rather than appended to.
     */
    internal val deviceList: ArrayList<unityDeviceListBean.Data> = arrayListOf()
    internal val selectedDeviceList: ArrayList<unityDeviceListBean.Data> = arrayListOf()
    /**
     * Set after a successful regroup so the next device reload shows that group instead of all
     * devices. The devices observer reads it once and then clears it.
     */
    private var pendingGroupId: String? = null

    /**
     * The adapters are created before data is requested, so the observers in observeData have
     * groupAdapter and rvGroupDevice ready to refresh.
     */
    override fun initView() {
        binding = ActivityDeviceManagementBinding.inflate(layoutInflater)
        val factory = ProductViewModelFactory(NetworkManager(ProductRepository()))
        viewModel = ViewModelProvider(this,factory).get(DeviceManagerViewModel::class.java)
        // The binding root replaces whatever lay_content holds in the base layout given by
        // getLayoutView.
        findViewById<FrameLayout>(R.id.lay_content).run {
            removeAllViews()
            addView(binding.root)
        }
        showTitleLayout(false)
        initGroupAdapter()
        initDeviceAdapter()
        viewModel.getGroupList_2()
        observeData()

        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.btnSearch.setOnClickListener {
            val sequence = binding.editText.text.toString().trim()
            if (sequence.isNotEmpty()) {
                clearStatus()
                binding.rvGroup.visibility = View.GONE
                // Matching is a case-sensitive substring test, so "ab" matches "lab1" but not
                // "AB1". A device with a null alias never matches.
                val search = allDeviceList.filter { info -> info.deviceAlias?.contains(sequence) == true }
                // clearStatus has just emptied deviceList and the selection, so the search results
                // replace the previous view.
                deviceList.addAll(search)
                binding.rvGroupDevice.setModels(deviceList)
                if (deviceList.isNullOrEmpty()) {
                    binding.clEmpty.visibility = View.VISIBLE
                    binding.rvGroupDevice.visibility = View.GONE
                } else {
                    binding.clEmpty.visibility = View.GONE
                    binding.rvGroupDevice.visibility = View.VISIBLE
                }
            } else {
                // An empty query falls back to all devices, marks only the "-1" chip selected and
                // shows the group row that a search hides.
                deviceData("-1")
                groupList.forEach { group ->
                    group.selected = group.id == "-1"
                }
                groupAdapter?.notifyDataSetChanged()
                binding.rvGroup.visibility = View.VISIBLE
            }
        }

        //全选
        binding.llSelect.setOnClickListener {
            // The selection is cleared before the toggle, so selecting all never adds duplicates.
            // Toggling off leaves it empty.
            selectedDeviceList.clear()
            isSelectAll = !isSelectAll
            if (isSelectAll) selectedDeviceList.addAll(deviceList)
            // Each shown item's isSelected flag is set to match selectedDeviceList before the list
            // is redrawn.
            if (isSelectAll) deviceList.forEach {
                it.isSelected = true
            } else deviceList.forEach {
                it.isSelected = false
            }
            binding.rvGroupDevice.adapter?.notifyDataSetChanged()
            // Turning select-all off leaves the selection empty, so allSelect hides the batch bar
            // again.
            allSelect()
        }

        //一键重启
        binding.tvReboot.setOnClickListener {
            CommonDialog.Builder(supportFragmentManager)
                .setTitle("一键重启")
                .setContent("确定批量重启云机？")
                .setNegativeButton()
                .setPositiveButton {
                    // Devices with a null id are dropped, so with 3 selected and one null id the
                    // toast reports "2台".
                    val deviceIds = selectedDeviceList.mapNotNull { it.id?.toString() }.toTypedArray()
                    fzsReboot(deviceIds)
                }
                .show()
        }
        //批量重制
        binding.tvReset.setOnClickListener {
            CommonDialog.Builder(supportFragmentManager)
                .setTitle("温馨提示")
                .setContent("云机重置即恢复出厂设置，会清空本台设备所以信息，请谨慎考虑!")
                .setNegativeButton()
                .setPositiveButton {
                    val deviceIds = selectedDeviceList.mapNotNull { it.id?.toString() }.toTypedArray()
                    fzsReset(deviceIds)
                }
                .show()
        }
        //切换分组
        binding.tvGroup.setOnClickListener { groupDialog() }
        //去充值
        binding.btnEmpty.setOnClickListener {
            startActivity(Intent(this@DeviceManagerActivity, VipActviity::class.java))
        }
        //批量上传
        binding.tvBatchUpload.setOnClickListener {
            // selectedDeviceList goes under the key "deviceList" as a Serializable extra, so its
            // elements must be serializable too.
            val intent = Intent(this, UploadActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("deviceList", selectedDeviceList)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * 切换分组清空状态
     */
    private fun clearStatus() {
        // Flags are cleared on every loaded device, not only the shown ones, so no hidden device
        // keeps a stale isSelected after switching groups.
        selectedDeviceList.clear()
        isSelectAll = false
        binding.layBatchOperation.visibility = View.GONE
        binding.llSelect.visibility = View.GONE
        allDeviceList.forEach {
            it.isSelected = false
        }
        deviceList.clear()
    }

    /**
     * 密钥设备批量重启
     * @param deviceIds Array<String>
     */
    private fun fzsReboot(deviceIds: Array<String>) {
        // Success means only a response code of 200. The toast count is the number of ids sent,
        // not the number of devices that rebooted.
        scopeNetLife {
            val fzsBean = Post<BaseBean>("dbRebootCloudPhone") {
                json("deviceIds" to deviceIds)
            }.await()
            if (fzsBean.code == 200) {
                ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送成功!")
            } else ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送失败!")
        }
    }

    /**
     * 腾讯已授权设备批量重启
     * @param deviceIds Array<String>
     */
    private fun tencentReboot(deviceIds: Array<String>) {
        scopeNetLife {
            // Ids are joined with "|", so ["a","b"] becomes "a|b". The raw string response is
            // parsed with Gson into RebootBean before its code is checked.
            val tencentBean = Post<String>("/tencent/tc/host/batchRebootArEquipment") {
                json(
                    "androidIdList" to deviceIds.joinToString(separator = "|")
                )
            }.await()
            //解析json
            val rebootBean =
                GsonBuilder().serializeNulls().create().fromJson(tencentBean, RebootBean::class.java)
            if (rebootBean.code == 200) {
                ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送成功!")
            } else ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送失败!")
        }
    }


    /**
     * 阿里已授权设备批量重启
     * @param deviceIds Array<String>
     */
    private fun aliReboot(deviceIds: Array<String>) {
        scopeNetLife {
            scopeNetLife {
                // Each id must be a decimal number, because toLong throws NumberFormatException on
                // anything else.
                val idList = ArrayList<Long>()
                deviceIds.forEach {
                    idList.add(it.toLong())
                }
                Post<String>("aliyun/cloud/reboot") {
                    json(
                        mapOf(
                            "resourceGroup" to "your-resource-group-id",
                            "instanceIdList" to idList,
                            "regionId" to "cn-guangzhou",
                            "cpTimeoutSecond" to (180)
                        )
                    )
                }.await().run {
                    val rebootBean =
                        GsonBuilder().serializeNulls().create().fromJson(this, RebootBean::class.java)

                    if (rebootBean.code == 200) {
                        ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送成功!")


                    } else ToastUtil.showShortToast("${deviceIds.size}台设备重启指令发送失败!")
                }
            }
        }
    }

    /**
     * 密钥设备批量重置
     * @param deviceIds Array<String>
     */
    private fun fzsReset(deviceIds: Array<String>) {
        scopeNetLife {
            val fzsBean = Post<BaseBean>("dbResetCloudPhone") {
                json("deviceIds" to deviceIds)
            }.await()
            if (fzsBean.code == 200) {
                ToastUtil.showShortToast("${deviceIds.size}台设备重置指令发送成功!")
            } else ToastUtil.showShortToast("${deviceIds.size}台设备重置指令发送失败!")
        }
    }


    /**
     * 腾讯已授权设备批量重置
     * @param deviceIds Array<String>
     */
    private fun tencentReset(deviceIds: Array<String>) {
        scopeNetLife {
            val tencentBean = Post<String>("/tencent/tc/host/batchResetArEquipment") {
                json(
                    "androidIdList" to deviceIds.joinToString(separator = "|")
                )
            }.await()

            //解析json
            val resetBean =
                GsonBuilder().serializeNulls().create().fromJson(tencentBean, ResetBean::class.java)
            if (resetBean.code == 200) {
                ToastUtil.showShortToast("${deviceIds.size}台设备重置指令发送成功!")
            } else ToastUtil.showShortToast("${deviceIds.size}台设备重置指令发送失败!")
        }
    }

    /**
     * 阿里已授权设备批量重置
     * @param deviceIds Array<String>
     */
    private fun aliReset(deviceIds: Array<String>) {
        scopeNetLife {
            Post<String>("aliyun/cloud/reset") {
                // The response body is not inspected. Both toasts appear whenever the request
                // completes, whatever the server returned.
                json("instanceIdList" to deviceIds.map { it.toLong() })
            }.await()
            ToastUtil.showShortToast("正在重置，请稍候")
            lifecycleScope.launch {
                ToastUtil.showShortToast("${deviceIds.size}台设备重置指令发送成功!")
            }
        }
    }


    /**
     * The "-1" entry is left out so devices cannot be moved into the all-devices view. Picking "0"
     * sends batchDeleteDeviceGroup instead of updateDeviceGroup.
     */
    private fun groupDialog() {
        GroupChooseDialog("0",
            groupList.filter { it.id != "-1" }, //删除全部设备分组
            object : GroupChooseDialog.OnChooseGroupListener {
                override fun onConfirm(groupData: GroupBean.Data) {
                    // Null ids are dropped, so only devices with an id are moved.
                    val ids = selectedDeviceList.mapNotNull { it.id }
                    //云机分组
                    scopeNetLife {
                        if (groupData.id == "0"){
                            val groupBean = Post<BaseBean>("batchDeleteDeviceGroup") {
                                json("deviceIds" to ids)
                            }.await()
                            if (groupBean.code == 200) {
                                ToastUtil.showShortToast("云机分组成功!")
                                binding.tvGroup.text = groupData.groupName
                                //刷新分组数据与设备数
                                viewModel.getGroupList_2()
                                clearStatus()
                                deviceData(groupData.id!!)
                                pendingGroupId = groupData.id
                            }
                        }else{
                            val groupBean = Post<BaseBean>("updateDeviceGroup") {
                                json(
                                    "groupId" to groupData.id,
                                    "deviceIds" to ids
                                )
                            }.await()
                            if (groupBean.code == 200) {
                                ToastUtil.showShortToast("云机分组成功!")
                                binding.tvGroup.text = groupData.groupName
                                //刷新分组数据与设备数
                                viewModel.getGroupList_2()
                                clearStatus()
                                deviceData(groupData.id!!)
                                pendingGroupId = groupData.id
                            }
                        }
                    }
                }
            }).show(supportFragmentManager, "GroupChooseDialog")
    }

    private fun observeData() {
        // Devices are requested only after groups arrive, because the devices observer needs
        // groupList to count devices and name their groups.
        viewModel.groupList.observe(this) {
            groupList.clear()
            groupList.addAll(it.data)
            viewModel.getDeviceListBean_2()
        }
        viewModel.deviceListBean.observe(this) {
            // Example: with group A id "7" and device groupIds ["7","7","0","9"], A gets 2, "0"
            // gets 1, the device in "9" is labelled "未知分组", and "-1" gets 4.
            groupList.add(0, GroupBean.Data("0", groupName = "默认分组"))
            //更新分组下设备数
            groupList.forEach { group ->
                val filter = it.data.filter { device -> device.groupId == group.id }
                group.deviceNumber = filter.size
            }
            allDeviceList.clear()
            //更新设备分组名
            val map = groupList.associate { info -> info.id to info.groupName }
            it.data.forEach { device ->
                device.groupName = map[device.groupId] ?: "未知分组"
            }
            allDeviceList.addAll(it.data)
            groupList.add(
                0, GroupBean.Data(
                    "-1",
                    groupName = "全部设备",
                    selected = true,
                    deviceNumber = it.data.size
                )
            )
            // Only the chip matching showGroupId stays selected, so after a regroup the chosen
            // group's chip is highlighted instead of "-1".
            val showGroupId = pendingGroupId ?: "-1"
            pendingGroupId = null
            groupList.forEach { group -> group.selected = group.id == showGroupId }
            groupAdapter?.notifyDataSetChanged()
            //默认显示全部设备
            deviceData(showGroupId)
        }
    }

    private fun initGroupAdapter() {
        val onItemClickListener = object : DeviceManagerGroupAdapter.OnItemClickListener {
            // If the tapped group's id is null the device list is left unchanged, but the chip is
            // still marked selected.
            override fun onItemClick(position: Int) {
                val groupInfo = groupList[position]
                groupInfo.id?.let { deviceData(it) }
                //选中当前
                groupInfo.selected = true
                groupList.forEach { group ->
                    if (group.id != groupInfo.id) group.selected = false
                }
                groupAdapter?.notifyDataSetChanged()
            }
        }
        groupAdapter = DeviceManagerGroupAdapter(groupList, onItemClickListener)
        binding.rvGroup.adapter = groupAdapter
        binding.rvGroup.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun initDeviceAdapter() {
        // One view type is registered.
        binding.rvGroupDevice.linear().setup {
            // A single row type is registered. DeviceItemBinder binds each row, and taps on
            // R.id.item go to DeviceItemClick, which receives this activity and the adapter.
            addType<unityDeviceListBean.Data>(R.layout.item_device_group_device)
            onBind(DeviceItemBinder)
            onClick(R.id.item, DeviceItemClick(this@DeviceManagerActivity, this))
        }
    }

    /**
     * "-1" means every loaded device; any other id keeps devices whose groupId equals it exactly.
     * Because clearStatus runs first, allSelect sees an empty selection and hides the batch bar.
     */
    private fun deviceData(groupId: String = "0") {
        clearStatus()
        allSelect()
        if (groupId == "-1") {
            deviceList.addAll(allDeviceList)
        } else {
            val list = allDeviceList.filter { it.groupId == groupId }
            deviceList.addAll(list)
        }

        binding.rvGroupDevice.setModels(deviceList)
        // The empty layout and its recharge button replace the list whenever the chosen group has
        // no devices.
        if (deviceList.isNullOrEmpty()) {
            binding.clEmpty.visibility = View.VISIBLE
            binding.rvGroupDevice.visibility = View.GONE
        } else {
            binding.clEmpty.visibility = View.GONE
            binding.rvGroupDevice.visibility = View.VISIBLE
        }
    }

    /**
     * 是否全选
     */
    internal fun allSelect() {
        // The select-all toggle is hidden together with the batch bar while nothing is selected,
        // so it only appears after a row has been selected.
        binding.ibSelect.isSelected = (isSelectAll)
        if (selectedDeviceList.isNotEmpty()) {
            binding.layBatchOperation.visibility = View.VISIBLE
            binding.llSelect.visibility = View.VISIBLE
        } else {
            binding.layBatchOperation.visibility = View.GONE
            binding.llSelect.visibility = View.GONE
        }
    }

    /**
     * BaseActivity is given this layout, and initView then places the binding root into its
     * lay_content container.
     */
    override fun getLayoutView(): Int {
        return R.layout.activity_device_management
    }

}
