/*
 * Keeps an in-memory list of cloud-phone devices and publishes it to the UI. It loads the user's
 * own devices and the authorized ones, keeps only unexpired FACTORY_ALI entries, and posts them
 * with a trailing null entry. It then runs a single ticket loop against batchConnect that retries
 * rebooting devices every TICKET_RETRY_DELAY_MS. Disconnect callbacks from CloudPhonePool and
 * reboot notifications put sentinel values into a device's ticket fields and restart that loop.
 * The loop and the callbacks share allDevices, ticketJob and ticketPending, and they edit the
 * device objects in place.
 */
package com.belmetor.cloudphone.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.DeviceListHolder
import com.belmetor.cloudphone.aliyun.model.TicketModel
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.http.model.AuthorizedModel
import com.belmetor.cloudphone.utils.stringToTimestamp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * 阿里云设备页面 ViewModel
 *
 * 负责设备加载、aliTicket 获取与缩略图管理
 */
class AliDeviceViewModel(
    private val networkManager: NetworkManager,
) : ViewModel() {

    /**
     * TICKET_REBOOT and TICKET_INVALID are sentinels stored in aliTicket (Invalid also in
     * aliAppInstanceGroupId); fetchAliTickets treats either as a device that still needs a ticket.
     */
    companion object {
        private const val FACTORY_ALI = 5
        const val TICKET_RETRY_DELAY_MS = 9000L
        const val TICKET_REBOOT = "reboot"
        const val TICKET_INVALID = "Invalid"
    }

    // ---- 数据 LiveData ----

    private val _displayDevices = MutableLiveData<List<unityDeviceListBean.Data?>>(emptyList())
    /**
     * Each published list ends with one null entry added by publishDevices, so observers must
     * accept a null item.
     */
    val displayDevices: LiveData<List<unityDeviceListBean.Data?>> = _displayDevices

    private val _displayMode = MutableLiveData(DeviceDisplayMode.CARD)
    val displayMode: LiveData<DeviceDisplayMode> = _displayMode

    private val _selectedDeviceId = MutableLiveData<String>()
    /** 选中的设备ID LiveData */
    val selectedDeviceId: LiveData<String> = _selectedDeviceId

    private val _toastEvent = SingleLiveEvent<String>()
    val toastEvent: LiveData<String> = _toastEvent

    // ---- 内部状态 ----

    /** 全量设备列表（内存缓存） */
    private val allDevices = ArrayList<unityDeviceListBean.Data>()
    /** 在途的 ticket 获取 Job */
    private var ticketJob: Job? = null
    /** 在途 ticket 循环当前仍在处理的设备 */
    private var ticketPending: List<unityDeviceListBean.Data> = emptyList()
    /** 在途的设备加载 Job，用于取消上一次请求 */
    private var loadJob: Job? = null

    // ---- 初始化 ----

    init {
        // The listener receives an id that onTicketInvalid matches against aliAppInstanceGroupId;
        // onCleared removes it again.
        CloudPhonePool.getInstance().setOnPhoneDisconnectedListener {
            onTicketInvalid(it)
        }
    }

    // ---- 设备加载 ----

    fun loadDevices() {
        // 取消上一次未完成的加载请求
        loadJob?.cancel()
        // Cancelling the previous loadJob first means only the latest load reaches mergeDevices;
        // the cancelled one rethrows its CancellationException.
        loadJob = viewModelScope.launch {
            try {
                val uniRes = networkManager.unityDeviceList()
                // Own devices are used only when code equals 10000, otherwise that part is empty;
                // the authorized devices are still fetched and appended after the own ones.
                val myDevices = if (uniRes.code == 10000) uniRes.data else emptyList()
                mergeDevices(myDevices + loadAuthorizedDevices())
            } catch (e: CancellationException) {
                // 协程被取消，不视为失败
                throw e
            } catch (e: Exception) {
                // A failure in either request skips mergeDevices, so allDevices and the published
                // list keep their previous contents.
                Timber.e(e, "loadDevices failed")
                _toastEvent.value = "设备列表加载失败"
            }
        }
    }

    /**获取被授权设备列表 */
    private suspend fun loadAuthorizedDevices(): List<unityDeviceListBean.Data> {
        // pageNum 1 with pageSize Int.MAX_VALUE asks for every record in one page; status is sent
        // as 1.
        val promise = viewModelScope.Post<AuthorizedModel>("api/instance/share/myReceivedDevices"){
            json("pageNum" to 1, "pageSize" to Int.MAX_VALUE, "status" to 1)
        }
        val authorizedModel = promise.await()
        // Each record becomes a Data whose endTime comes from stringToTimestamp, so the expiry
        // filter in mergeDevices also applies to authorized devices; asReversed returns the mapped
        // list in reverse order.
        val authorized = authorizedModel.records.map { detail ->
            unityDeviceListBean.Data(
                deviceAlias = detail.deviceAlias,  /**别名*/
                deviceFactory = detail.deviceFactory,/**厂商*/
                systemModel = detail.systemModel,
                userDeviceId = detail.instanceId,/**云机id*/
                specificationCode = "${detail.specificationCode}",/**设备代码*/
                endTime = stringToTimestamp(detail.authEndTime),
                deviceType ="-2" , // deviceType=-2 标记为被授权设备
                deviceCustomName = "被授权设备",
                sharedDevice = detail // 填入被授权设备
            )
        }.asReversed()
        return authorized
    }

    private fun mergeDevices(allDeviceList: List<unityDeviceListBean.Data>) {
        // endTime is parsed as a Long and compared with now in milliseconds: a device ending 1000
        // ms after now gives 1000 and is kept, while a null, non-numeric or past endTime gives a
        // value of 0 or less and is dropped.
        val now = System.currentTimeMillis()
        // 1. 过滤：只保留阿里云设备且未过期
        val ownDevices = ArrayList(
            allDeviceList
                .asSequence()
                .filter { it.deviceFactory == FACTORY_ALI }
                .filter { d -> (d.endTime?.toLongOrNull()?.let { it - now }?:0L) > 0 }
                .toList()
        )
        // 2. 保留已有设备的 aliTicket / appInstanceGroupId 已有数据,新加载的列表不带，保留之前已获取的票据避免重复请求
        val cached = allDevices.associateBy { it.userDeviceId }
        // The new objects get the ticket and group id of the cached device with the same
        // userDeviceId, so fetchAliTickets skips devices that already have one; a cached reboot or
        // Invalid value is carried over and still triggers a fetch.
        ownDevices.forEach { newDevice ->
            cached[newDevice.userDeviceId]?.let {
                newDevice.aliAppInstanceGroupId = it.aliAppInstanceGroupId
                newDevice.aliTicket = it.aliTicket
            }
        }

        // 3. 更新 MutableList
        allDevices.clear()
        // Replacing the contents does not disturb a running ticket loop, because it writes results
        // by looking up userDeviceId in allDevices and so updates the new objects.
        allDevices.addAll(ownDevices)
        // 4. 发布到 LiveData（占位项保持在列表末尾，每次 publishDevices 都重新加入）
        publishDevices()

        // 5. 加载 ticket
        fetchAliTickets()
    }

    // ---- 发布设备列表 ----

    /** 发布设备列表到 LiveData */
    private fun publishDevices() {
        // toList copies the list so later edits to allDevices do not change the posted list, but
        // the Data objects are shared and their ticket fields change in place.
        _displayDevices.value = (allDevices.toList() + null)
    }

    // ---- Ticket 获取 ----

    /** 获取 ticket */
    private fun fetchAliTickets() {
        // Empty, "Invalid" or "reboot" values trigger a fetch.
        val needTicket = allDevices.filter {
            // A device qualifies when either field is null or empty, or when the ticket holds one
            // of the two sentinels.
            it.aliTicket.isNullOrEmpty() || it.aliAppInstanceGroupId.isNullOrEmpty()
                    || it.aliTicket == TICKET_INVALID || it.aliTicket == TICKET_REBOOT
        }
        if (needTicket.isEmpty()) return
        startTicketFetch(needTicket)
    }

    /** 启动 ticket 获取协程 */
    private fun startTicketFetch(devices: List<unityDeviceListBean.Data>) {
        if (devices.isEmpty()) return
        // Only one ticket loop runs at a time. A new call replaces the loop in flight and also
        // fetches the devices that loop was still handling.
        val pending = if (ticketJob?.isActive == true) ticketPending else emptyList()
        // distinctBy keeps the first occurrence, so new devices win over pending ones: if the loop
        // holds [A, B] and the call passes [B, C], the merged list is [B, C, A].
        val merged = (devices + pending).distinctBy { it.userDeviceId }
        // The old loop is cancelled before the new launch, so only one loop runs at a time.
        ticketJob?.cancel()
        ticketJob = viewModelScope.launch {
            try {
                fetchTicketLoop(merged)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other error ends the loop, and unprocessed devices keep whatever ticket
                // value they had.
                Timber.e(e, "getAliTicket failed")
            }
        }
    }

    /** 批量获取 ticket（循环重试处理 reboot 状态），使用 batchConnect API */
    private suspend fun fetchTicketLoop(initialDevices: List<unityDeviceListBean.Data>) {
        var devices = initialDevices
        while (devices.isNotEmpty()) {
            // ticketPending is updated each round, so a replacing call only picks up the devices
            // still being retried.
            ticketPending = devices
            Timber.e("getAliTicket ${devices.map { it.userDeviceId }}")
            val promise = viewModelScope.Post<List<TicketModel>>("aliyun/cloud/batchConnect"){
                // Null userDeviceIds are dropped, so such devices are never requested.
                json("instanceIds" to devices.mapNotNull { it.userDeviceId })
            }
            val ticketList = promise.await()
            // while 分支：分类处理返回结果
            // - 成功: 收集 instanceId + 记录（后续 batch apply）
            // - reboot: 收集 instanceId + 记录（后续批量标记 + 重试）
            // - 错误: 收集 instanceId（后续批量清除 ticket）
            val rebootModels = ArrayList<TicketModel>()
            val errorIds = ArrayList<TicketModel>()
            val successModels = ArrayList<TicketModel>()
            // A success needs both a ticket and a group id. An errorCode containing either of the
            // two status texts counts as reboot, and every other result is an error.
            ticketList.forEach { model ->
                if (model.ticket.isNotEmpty() && model.appInstanceGroupId.isNotEmpty()) {
                    successModels.add(model)
                } else if (model.errorCode.contains("app instance is not running") || model.errorCode.contains("UnsupportedInstanceStatus")) {
                    rebootModels.add(model)
                } else {
                    errorIds.add(model)
                }
            }
            // 成功 → 批量写入 ticket
            if (successModels.isNotEmpty()) {
                applyTickets(successModels)
                // DeviceListHolder receives a snapshot that already includes the new tickets, and
                // publishDevices runs after it.
                DeviceListHolder.updateList(allDevices.toList())
                publishDevices()
            }
            // 错误 → 批量清除 ticket
            val errorIdSet = errorIds.map { it.instanceId }.toHashSet()
            if (errorIdSet.isNotEmpty()) {
                allDevices.forEach {
                    if (it.userDeviceId in errorIdSet) {
                        // An empty ticket makes fetchAliTickets request the device again later;
                        // the UI sees the cleared value on the next publishDevices.
                        it.aliTicket = ""
                    }
                }
            }
            // reboot → 批量标记 + 准备重试
            val rebootIdSet = rebootModels.map { it.instanceId }.toHashSet()
            // Only devices answered as rebooting stay in the loop; devices missing from the
            // response drop out. For example, if A succeeds and B is rebooting, the next round
            // requests only [B] after the delay.
            devices = devices.filter { it.userDeviceId in rebootIdSet }
            if (devices.isEmpty()) break

            allDevices.forEach {
                if (it.userDeviceId in rebootIdSet) {
                    // The reboot mark is published before the delay, so the UI shows the waiting
                    // state.
                    it.aliTicket = TICKET_REBOOT
                }
            }
            publishDevices()

            // 9s 后重试 reboot 的设备
            kotlinx.coroutines.delay(TICKET_RETRY_DELAY_MS)
        }
    }

    /** 批量应用成功返回的 ticket 到 allDevices */
    private fun applyTickets(successModels: List<TicketModel>) {
        // 构建 instanceId → Pair(ticket, appInstanceGroupId) 映射
        val ticketMap = successModels.associate { it.instanceId to (it.ticket to it.appInstanceGroupId) }
        allDevices.forEach { device ->
            ticketMap[device.userDeviceId]?.let {
                device.aliTicket = it.first
                device.aliAppInstanceGroupId = it.second
            }
        }
    }

    // ---- 断连 ----

    /**
     * 断连回调 - phoneId 是 appInstanceGroupId，需要找到对应到 aliDeviceId
     */
    fun onTicketInvalid(phoneId: String) {
        // Both fields are set to TICKET_INVALID below, so a repeated callback with the same
        // phoneId finds no device and returns early.
        val disconnected = allDevices.filter { it.aliAppInstanceGroupId == phoneId }
        if (disconnected.isEmpty()) return
        Timber.e("onTicketInvalid $phoneId")
        disconnected.forEach {
            it.aliTicket = TICKET_INVALID
            it.aliAppInstanceGroupId = TICKET_INVALID
        }
        startTicketFetch(disconnected)
    }

    /**
     * 断连回调 - 直接按设备 ID deviceId 查找
     */
    fun onTicketInvalidByDeviceId(deviceId: String) {
        val disconnected = allDevices.filter { it.userDeviceId == deviceId }
        if (disconnected.isEmpty()) return
        Timber.e("onTicketInvalidByDeviceId $deviceId")
        disconnected.forEach {
            it.aliTicket = TICKET_INVALID
            it.aliAppInstanceGroupId = TICKET_INVALID
        }
        startTicketFetch(disconnected)
    }

    // ---- 设备重置 ----

    /**
     * 设备重置回调 - 立刻更新指定设备的 ticket 为 "reboot"，并对指定设备单独获取 ticket
     * @param deviceIds 被重置的设备ID列表
     * @param type 0 时不处理；1 时只标记，不重新获取 ticket
     */
    fun onDeviceReboot(deviceIds: List<String>, type: Int) {
        // type 0 is ignored, type 1 only marks and publishes, and any other value also restarts
        // the ticket fetch.
        if (type == 0 || deviceIds.isEmpty()) return
        val deviceIdSet = deviceIds.toHashSet()
        val target = allDevices.filter { it.userDeviceId in deviceIdSet }
        if (target.isEmpty()) return
        target.forEach {
            it.aliTicket = TICKET_REBOOT
        }
        publishDevices()
        if (type == 1) return
        // 对目标设备单独获取 ticket（会取消在途的 ticket 请求）
        startTicketFetch(target)
    }

    // ---- 设置 ----

    /**设备别名 */
    fun updateDeviceAlias(deviceId: Int, alias: String) {
        viewModelScope.launch {
            try {
                // The resulting body is {"aliasAOList":[{"alias":alias,"id":deviceId}]}.
                val json = JsonObject().apply {
                    val aliasAOList = JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("alias", alias)
                            addProperty("id", deviceId)
                        })
                    }
                    add("aliasAOList", aliasAOList)
                }
                val res = networkManager.deviceAlias(json)
                if (res.code == 10000) {
                    _toastEvent.value = "修改成功"
                    // After a successful rename the whole list is reloaded; tickets survive
                    // because mergeDevices copies them by userDeviceId.
                    loadDevices()
                } else {
                    _toastEvent.value = res.msg ?: "修改失败"
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _toastEvent.value = "修改失败"
            }
        }
    }

    // ---- 其他操作 ----

    /** 手动切换显示模式 */
    fun setDisplayMode(mode: DeviceDisplayMode) {
        _displayMode.value = mode
    }

    /** 选中设备 */
    fun selectDevice(userDeviceId: String?) {
        userDeviceId?.let { _selectedDeviceId.value = it }
    }

    /** 根据 userDeviceId 查找设备在当前列表中的位置 */
    fun positionOfDevice(userDeviceId: String?): Int {
        // Returns 0 when there is no list or no match. A null id matches the trailing null entry:
        // with three devices, positionOfDevice(null) gives 3 unless a device has a null
        // userDeviceId.
        val list = _displayDevices.value ?: return 0
        val index = list.indexOfFirst { it?.userDeviceId == userDeviceId }
        return if (index >= 0) index else 0
    }

    // ---- 缩略图管理 ----

    fun pauseThumbnail(appInstanceGroupId: String) {
        // Thumbnails are addressed by appInstanceGroupId, not by userDeviceId.
        CloudPhonePool.getInstance().setThumbnailPaused(appInstanceGroupId, true)
    }

    fun resumeThumbnail(appInstanceGroupId: String) {
        CloudPhonePool.getInstance().setThumbnailPaused(appInstanceGroupId, false)
    }

    /** 页面不可见时暂停所有缩略图流 */
    fun onPageInvisible() {
        CloudPhonePool.getInstance().pauseAllThumbnails()
    }

    /** 页面重新可见时恢复所有缩略图流 */
    fun onPageVisible() {
        CloudPhonePool.getInstance().resumeAllThumbnails()
    }

    // ---- 清理 ----

    override fun onCleared() {
        super.onCleared()
        // Removing the listener stops the pool from calling onTicketInvalid on this cleared
        // ViewModel; viewModelScope jobs are cancelled by the framework.
        CloudPhonePool.getInstance().setOnPhoneDisconnectedListener(null)
        CloudPhonePool.getInstance().stopAllThumbnails()
    }
}
