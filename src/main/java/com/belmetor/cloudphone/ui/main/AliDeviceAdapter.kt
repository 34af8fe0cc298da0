/*
 * Shows cloud phone devices in a RecyclerView, plus a trailing null entry that becomes an "add
 * device" tile, and uses a single layout chosen by displayMode for every row. onBindViewHolder
 * sends each row either to the add-device binding or to bindDeviceView, which fills in the name
 * and type, then runs the countdown, the authorization state and the CloudPhonePool thumbnail
 * request in turn. Four maps hold the shared state: timers by position, thumbnail ids by position
 * and by holder, and callbacks by id. Rebinding, recycling, updateData and onDestroy use these
 * maps to stop whatever is running. The thumbnail callback draws only if the holder's current
 * position still maps to the returned id.
 */
package com.belmetor.cloudphone.ui.main

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.CloudPhone
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.TempBitmapHolder
import com.belmetor.cloudphone.aliyun.ThumbnailCallback
import com.belmetor.cloudphone.aliyun.rotate
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.utils.CountdownTimer
import com.belmetor.cloudphone.utils.stampToDate
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * 阿里云设备列表适配器（统一处理所有展示模式）
 *
 * @param displayMode 展示模式
 * @param listener    设备动作回调
 */
class AliDeviceAdapter(
    val displayMode: DeviceDisplayMode,
    private val listener: OnDeviceActionListener
) : RecyclerView.Adapter<AliDeviceAdapter.DeviceViewHolder>() {

    companion object {
        private const val TAG = "AliDeviceAdapter"
    }

    /** 设备数据列表，末尾始终包含 null 作为"添加设备"占位项 */
    private val data = mutableListOf<unityDeviceListBean.Data?>()

    /** 缓存 position → CloudPhone.id 的请求映射，用于取消请求时查找 */
    private val requestMap = mutableMapOf<Int, String>()
    /** 缓存 CloudPhone.id → ThumbnailCallback 的映射 */
    private val callbackCache = mutableMapOf<String, ThumbnailCallback>()

    /** 缓存 ViewHolder → CloudPhone.id 的映射，用于 ViewHolder 复用时清理 */
    private val holderPhoneMap = mutableMapOf<DeviceViewHolder, String>()

    /** 存储每个列表项对应的 CountdownTimer，key 为 position */
    private val countdownTimers = mutableMapOf<
            Int, CountdownTimer
            >()

    /** 设备动作监听器接口，由 Activity/Fragment 实现，处理点击事件 */
    interface OnDeviceActionListener {
        /** 点击"添加设备"按钮 */
        fun onAddDeviceClick()
        /** 点击设备缩略图或整个设备卡片 */
        fun onDeviceClick(device: unityDeviceListBean.Data)
        /** 点击设备信息图标（ivInfo） */
        fun onInfoClick(device: unityDeviceListBean.Data, displayIndex: Int)
        /** 点击编辑名称图标（ivEditName） */
        fun onRenameClick(device: unityDeviceListBean.Data)
        /** 点击续费按钮（btnRenewal） */
        fun onRenewalClick(device: unityDeviceListBean.Data)
    }

    /**
     * 更新设备列表数据
     * @param newDataList 从 API 获取的原始设备数据列表，可能为 null 或不包含占位项
     */
    fun updateData(newDataList: List<unityDeviceListBean.Data>?) {
        // 1. 先停止所有计时器
        countdownTimers.values.forEach { it.stopCountdown() }
        // The timer map is keyed by position, so its entries no longer match once the list is
        // replaced; every timer is stopped and the map is emptied before the new data arrives.
        countdownTimers.clear()
        // 2. 清空旧数据
        data.clear()
        // A null list adds nothing, so the adapter ends up with just the placeholder: one item,
        // the add-device tile.
        newDataList?.let { data.addAll(it) }
        // 3. 末尾必须包含一个 null 占位项（用于显示"添加设备"按钮）
        if (data.isEmpty() || data.last() != null) {
            // For example, three devices from the API give a size of 4, with null at index 3. The
            // placeholder is appended only when the last entry is not already null.
            data.add(null)
        }
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged()
    }

    /** 安全获取指定位置的设备数据，越界返回 null */
    fun getItemAtPosition(position: Int): unityDeviceListBean.Data? = data.getOrNull(position)
    /** 获取当前数据列表的安全大小（包含末尾 null 占位项） */
    fun getItemCountSafe(): Int = data.size

    /**
     * The count includes the trailing placeholder, so it is never below 1 after updateData.
     */
    override fun getItemCount(): Int = data.size

    /**
     * 返回 viewType，使用 displayMode 的 value 值作为类型标识
     * 这样同一 displayMode 下始终使用同一种布局
     */
    override fun getItemViewType(position: Int): Int = displayMode.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // viewType is always displayMode.value, so fromValue maps it back to the same mode and
        // every row in this adapter inflates the same layout.
        val layoutRes = when (DeviceDisplayMode.fromValue(viewType)) {
            DeviceDisplayMode.CARD -> R.layout.home_device_item_pager
            DeviceDisplayMode.LIST -> R.layout.home_device_item_1
            DeviceDisplayMode.GRID_2 -> R.layout.home_device_item_2
            DeviceDisplayMode.GRID_3 -> R.layout.home_device_item_3
            DeviceDisplayMode.GRID_4 -> R.layout.home_device_item_4
            DeviceDisplayMode.GRID_5 -> R.layout.home_device_item_5
        }
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return DeviceViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }
    /**
     * 绑定ViewHolder
     * @param holder   ViewHolder 实例
     * @param position 在 data 列表中的位置
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // Only the trailing placeholder is null; every other position holds a device.
        val item = data[position]
        // cardview is null in layouts without R.id.cardview, and then the whole item view takes
        // the tap.
        val tapView = holder.cardview ?: holder.itemView

        // 统一设置点击事件：有 cardview 时点击整个卡片，否则点击整个条目
        tapView.setOnClickListener {
            // For a device, the image is handed to TempBitmapHolder before onDeviceClick runs.
            // This only happens when ivDevice holds a BitmapDrawable, so nothing is passed while
            // the empty placeholder is shown.
            if (item == null) {
                listener.onAddDeviceClick()
            } else {
                // 把当前截图交给 TempBitmapHolder
                (holder.ivDevice.drawable as? BitmapDrawable)?.let { drawable ->
                    TempBitmapHolder.setBitmap(drawable.bitmap)
                }
                listener.onDeviceClick(item)
            }
        }

        // 仅非卡片模式的"添加设备"项显示 viewPadding
        holder.viewPadding?.visibility =
            if (item == null && !displayMode.isCardMode) View.VISIBLE else View.GONE

        // Holders are reused, so both branches reset every visibility they touch; this keeps a
        // device row from keeping add-tile state and the reverse.
        if (item == null) {
            bindAddDeviceView(holder)
        } else {
            // bindAliThumbnail 内部会重新获取 bindingAdapterPosition 做校验
            bindDeviceView(holder, item, position)
        }
    }

    /**
     * 绑定"添加设备"占位项
     * @param holder ViewHolder 实例
     */
    private fun bindAddDeviceView(holder: DeviceViewHolder) {
        holder.layAddDevice.visibility = View.VISIBLE

        // Device info is hidden for the add tile. The name row stays INVISIBLE in card mode so the
        // card keeps its height, and is removed (GONE) in other modes.
        holder.layInfo.visibility = View.GONE
        // 设备名称行：卡片模式下"添加设备"时隐藏（INVISIBLE 保持空间占位）
        holder.layDeviceName.visibility = if (displayMode.isCardMode) View.INVISIBLE else View.GONE

        // 清理之前可能存在的截图请求（设备可能之前有截图请求）
        cancelRequestFor(holder)
    }

    /**
     * 绑定设备项（信息展示、倒计时、授权信息和阿里云截图）
     *
     * @param holder   ViewHolder 实例
     * @param item     设备数据
     * @param position 在 data 列表中的位置
     */
    private fun bindDeviceView(holder: DeviceViewHolder, item: unityDeviceListBean.Data, position: Int) {
        holder.layAddDevice.visibility = View.GONE
        holder.layInfo.visibility = View.VISIBLE
        // 设备名称行：有设备时所有模式都显示
        holder.layDeviceName.visibility = View.VISIBLE

        // An empty or null alias falls back to a 1-based label, so position 0 shows "设备1".
        holder.tvDeviceName.text = item.deviceAlias.takeIf { !it.isNullOrEmpty() } ?: "设备${position + 1}"
        // 根据 specification 显示设备类型文字
        holder.tvDeviceType.text = when (item.specification) {
            "1" -> "白银"
            "2" -> "钻石"
            "3" -> "王者"
            else -> ""
        }

        // The index passed is position + 1, which matches the numbering of the fallback name.
        holder.ivInfo.setOnClickListener { listener.onInfoClick(item, position + 1) }
        holder.ivEditName.setOnClickListener { listener.onRenameClick(item) }
        holder.btnRenewal.setOnClickListener { listener.onRenewalClick(item) }


        // The countdown sets btnRenewal's visibility, the auth binding sets ivEditName's, and the
        // thumbnail is bound last.
        bindCountdown(holder, item, position)
        bindAuthInfo(holder, item)
        bindAliThumbnail(holder, item, position)
    }

    /**
     * 绑定倒计时显示逻辑
     */
    private fun bindCountdown(holder: DeviceViewHolder, item: unityDeviceListBean.Data, position: Int) {
        // Any timer left at this position by an earlier bind is stopped before a new one may be
        // created.
        countdownTimers.remove(position)?.stopCountdown()

        if (item.authorizedDeviceModel == null) { // 被授权的设备不显示倒计时
            val remainingTime = try {
                val endTime = item.endTime
                // endTime is read as epoch milliseconds minus the current time. If it ends 2 hours
                // from now, that gives 7,200,000 ms, which falls in the countdown branch. An empty
                // value gives 0 and shows as expired.
                if (endTime.isNullOrEmpty()) 0L else endTime.toLong() - System.currentTimeMillis()
            } catch (e: NumberFormatException) {
                Timber.e("Invalid endTime format: ${e.message}")
                // An endTime that cannot be parsed is treated as 0, so the row shows "已过期" with
                // the renewal button.
                0L
            }

            when {
                // 超过24小时：隐藏倒计时和续费按钮
                remainingTime > TimeUnit.HOURS.toMillis(24) -> {
                    // The threshold is 86,400,000 ms. Anything beyond it hides both the countdown
                    // and the renewal button.
                    holder.tvRemainingTime.visibility = View.GONE
                    holder.btnRenewal.visibility = View.GONE // 隐藏续费按钮
                }
                // 未过期：显示倒计时
                remainingTime > 0 -> {
                    holder.tvRemainingTime.visibility = View.VISIBLE
                    holder.btnRenewal.visibility = View.VISIBLE
                    // The timer is stored by position so later binds, recycling, updateData and
                    // onDestroy can stop it.
                    countdownTimers[position] = CountdownTimer(remainingTime, holder.tvRemainingTime)
                }
                // 已过期：显示"已过期"
                else -> {
                    holder.tvRemainingTime.visibility = View.VISIBLE
                    holder.tvRemainingTime.text = "已过期"
                    holder.btnRenewal.visibility = View.VISIBLE // 显示续费按钮
                }
            }
        }else
        {
            // For an authorized device, the remaining time and renewal button are hidden whatever
            // endTime holds.
            holder.tvRemainingTime.visibility = View.GONE
            holder.btnRenewal.visibility = View.GONE
        }

    }

    /**
     * 绑定授权信息（被授权 / 已分享）
     *
     * @param holder ViewHolder 实例
     * @param item   设备数据
     */
    private fun bindAuthInfo(holder: DeviceViewHolder, item: unityDeviceListBean.Data) {
        // isShared is tested first, so a device that is both shared and has authorizedDeviceModel
        // shows the shared "授权中" state.
        when {
            // 已分享设备：显示授权中 + 分享到期时间
            item.isShared -> {
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "授权中"
                holder.tvAuthEndTime.text = "授权到期时间:" + item.shareEndTime.stampToDate()
                // 显示编辑按钮
                holder.ivEditName.visibility = View.VISIBLE
            }
            // 被授权设备：根据 displayMode 显示不同文案
            item.authorizedDeviceModel != null -> {
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = if (displayMode.isCardMode) "被授权设备" else "被授权"
                // authEndTime is joined as it stands, unlike shareEndTime, which is formatted
                // through stampToDate.
                holder.tvAuthEndTime.text ="授权到期时间:"+ item.authorizedDeviceModel?.authEndTime
                // 隐藏编辑按钮
                holder.ivEditName.visibility = View.GONE
            }
            // 普通设备：隐藏授权信息
            else -> {
                holder.layAuth.visibility = View.GONE
                // 显示编辑按钮
                holder.ivEditName.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 绑定阿里云截图
     */
    private fun bindAliThumbnail(
        holder: DeviceViewHolder,
        item: unityDeviceListBean.Data,
        position: Int
    ) {
        // 无 aliTicket / AppInstanceGroupId / reboot / Invalid → 无法获取截图，显示"无图片"占位
        if (item.aliTicket.isEmpty() || item.aliAppInstanceGroupId.isEmpty() ||
            (item.aliTicket == "reboot") || (item.aliTicket == "Invalid")) {
            // The empty-image placeholder is shown and ivDevice is hidden; no request is made for
            // this item.
            holder.layImageEmpty.visibility = View.VISIBLE
            holder.ivDevice.visibility = View.GONE
            // ⚠️ 需要取消可能存在的旧请求（设备可能从"有aliTicket"变为"无aliTicket"）
            cancelRequestFor(holder)
            return
        }

        // 创建截图设备对象
        val cloudPhone = CloudPhone(
            item.aliAppInstanceGroupId,
            item.aliTicket,
            item.deviceAlias
        )


        // 清理旧请求：如果该位置已绑定过截图，且 ID 变了，先取消旧请求
        requestMap[holder.bindingAdapterPosition]?.let { oldKey ->
            if (oldKey != cloudPhone.id) {
                // The old id is stopped before the new one is registered, so the pool is not left
                // producing thumbnails for a device this row no longer shows.
                CloudPhonePool.getInstance().stopThumbnail(oldKey)
                callbackCache.remove(oldKey)  // ⚠️ 清理旧 callback 缓存
            }
        }

        // 重置截图视图状态
        holder.ivDevice.setImageBitmap(null) // 防止显示旧截图
        // The placeholder stays visible until a callback for this id succeeds.
        holder.layImageEmpty.visibility = View.VISIBLE
        holder.ivDevice.visibility = View.GONE


        // 记录 position → id 映射（⚠️ 注意：使用的是 bindingAdapterPosition 做 key）
        requestMap[holder.bindingAdapterPosition] = cloudPhone.id
        // 记录 holder → id 映射（用于 ViewHolder 复用时取消对应请求）
        holderPhoneMap[holder] = cloudPhone.id


        try {
            // 使用弱引用持有 ViewHolder，防止 ViewHolder 被回收后回调仍然执行
                val weakHolder = WeakReference(holder)
                val id2 = cloudPhone.id
                // Only a successful result with a live bitmap is acted on. Error codes and
                // recycled bitmaps leave the placeholder in place.
                val callback = ThumbnailCallback { first, bitmap, errCode ->
                    if (errCode == 0 && bitmap != null && !bitmap.isRecycled ) {
                        val holder1 = weakHolder.get() ?: return@ThumbnailCallback
                        val currentPos = holder1.bindingAdapterPosition
                        // A holder that is no longer bound has no position to check, so the result
                        // is dropped.
                        if (currentPos == RecyclerView.NO_POSITION) return@ThumbnailCallback

                        val boundId = requestMap[currentPos]
                        // When the pool gives no CloudPhone back, the id captured at request time
                        // is used for the comparison.
                        val returnedId = first?.id ?: id2
                        // 双重校验：检查位置和ID是否匹配
                        if (boundId != returnedId) {
                            // A result for an id that is no longer mapped to the holder's current
                            // position is ignored. This happens when the holder has since been
                            // rebound to another device, so the wrong thumbnail is not shown.
                            return@ThumbnailCallback
                        }

                        holder1.ivDevice.setImageBitmap(correctOrientation(bitmap))
                        holder1.layImageEmpty.visibility = View.GONE
                        holder1.ivDevice.visibility = View.VISIBLE
                    }
                }
                // 先放入缓存，再请求
            callbackCache[id2] = callback
            // callbackCache is the only place this adapter keeps the callback, and the entry is
            // removed when its id is stopped.
            CloudPhonePool.getInstance().requestThumbnail(holder.itemView.context, cloudPhone, callback)
        }
        // ⚠️ 如果 requestThumbnail 本身抛异常，不重试
        catch (e: Exception) {
            // If the request throws, it is only logged, and the row keeps its empty placeholder.
            Timber.e("requestThumbnail Exception = $e")
        }
    }

    /**
     * LIST rows want landscape images and other modes want portrait. For example, a 720×1280
     * bitmap in LIST mode is rotated 90° to 1280×720. Square bitmaps are never rotated.
     */
    private fun correctOrientation(bitmap: Bitmap): Bitmap {
        return if (displayMode == DeviceDisplayMode.LIST) {
            if (bitmap.height > bitmap.width) rotate(bitmap, 90f) else bitmap
        } else {
            if (bitmap.width > bitmap.height) rotate(bitmap, 90f) else bitmap
        }
    }

    /**
     * 取消 holder 对应的截图请求
     */
    private fun cancelRequestFor(holder: DeviceViewHolder) {
        // The holder's own mapping is removed first, so containsValue then checks only the other
        // holders.
        holderPhoneMap.remove(holder)?.let { phoneId ->
            // 如果其他 ViewHolder 还在使用该 Id，不取消
            if (!holderPhoneMap.containsValue(phoneId)) {
                // The request is stopped and its callback dropped only when no other holder still
                // maps to the same id.
                CloudPhonePool.getInstance().stopThumbnail(phoneId)
                callbackCache.remove(phoneId)  // ⚠️ 清理 callback 缓存
            }
        }
    }

    override fun onViewRecycled(holder: DeviceViewHolder) {
        super.onViewRecycled(holder)
        // The timer is looked up by the holder's current bindingAdapterPosition, the same key
        // bindCountdown used.
        countdownTimers.remove(holder.bindingAdapterPosition)?.stopCountdown()
        // The holder's thumbnail id is released so a finished row does not keep its request
        // running.
        cancelRequestFor(holder)
    }

    /**
     * Adapter 销毁时的全局清理
     *
     * 取消所有倒计时、遍历所有截图 ID 取消阿里云请求、清空缓存
     */
    fun onDestroy() {
        // 取消所有倒计时
        countdownTimers.values.forEach { it.stopCountdown() }
        countdownTimers.clear()

        // 取消所有未完成的截图请求，清空缓存
        requestMap.values.forEach { CloudPhonePool.getInstance().stopThumbnail(it) }
        // Each id still in requestMap is stopped before the map is cleared.
        requestMap.clear()
        callbackCache.clear()
    }

    /**
     * 设备项ViewHolder
     *
     * 对应不同布局的控件绑定，使用可空类型处理部分布局中不存在的控件
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is null in layouts without a card, and onBindViewHolder then falls back to itemView
         * for taps.
         */
        val cardview: CardView? = itemView.findViewById(R.id.cardview)

        // "添加设备"布局控件
        val layAddDevice: RelativeLayout = itemView.findViewById(R.id.lay_add_device)
        val tvAddDevice: TextView = itemView.findViewById(R.id.tv_add_device) // "添加设备"文字
        // 无截图时的占位
        val layImageEmpty: FrameLayout = itemView.findViewById(R.id.lay_image_empty)

        // 设备信息布局控件
        val layInfo: CardView = itemView.findViewById(R.id.lay_info)
        val ivDevice: ImageView = itemView.findViewById(R.id.iv_device) // 所有模式都加载截图
        val ivInfo: ImageView = itemView.findViewById(R.id.iv_info) // 信息按钮
        val tvDeviceType: TextView = itemView.findViewById(R.id.tv_device_type) // 设备类型（白银/钻石/王者）
        val tvRemainingTime: TextView = itemView.findViewById(R.id.tv_remaining_time) // 剩余时间
        val btnRenewal: Button = itemView.findViewById(R.id.btn_renewal) // 续费按钮
        // 设备名称行
        val layDeviceName: LinearLayout = itemView.findViewById(R.id.lay_device_name)
        val tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        val ivEditName: ImageView = itemView.findViewById(R.id.iv_edit_name)

        // 授权信息布局控件
        val layAuth: ConstraintLayout = itemView.findViewById(R.id.lay_auth)
        val tvAuthStatus: TextView = itemView.findViewById(R.id.tv_auth_status) // 授权状态文本
        val tvAuthEndTime: TextView = itemView.findViewById(R.id.tv_auth_time) // 授权到期时间

        // 可能不存在的控件（使用可空类型避免空指针）
        val viewPadding: View? = itemView.findViewById(R.id.view_padding) // 占位留白 View
    }
}
