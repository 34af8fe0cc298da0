/*
 * Shows the user's cloud-phone devices in one of five item layouts, and always ends the list with
 * a null entry that renders as an "add device" tile. Each bind picks the device image from its
 * deviceFactory: a local screenshot file, an image URL, or a live thumbnail requested from
 * CloudPhonePool. requestMap (position to phone id), holderPhoneMap (holder to phone id) and
 * callbackCache track the live thumbnails. updateData, onItemMove and remapRequests keep
 * requestMap in step with dataList, recycling pauses a request, and onDestroy stops them all. In
 * layout 1, rows within 24 hours of expiry register with CountDownManager and visibleHolders, and
 * setupHandlerListener wires the tick callback that rewrites their countdown text.
 */
package com.belmetor.cloudphone.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.Log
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
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.listener.OnHomeItemClickListener
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.utils.CountDownManager
import com.belmetor.cloudphone.utils.CountdownTimer
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.RecyclerViewImageLoader
import com.belmetor.cloudphone.utils.stampToDate

import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * layoutType must be 1 to 5, because onCreateViewHolder throws for any other view type.
 * initialData is copied, so later changes to the caller's list do not reach the adapter.
 */
class DeviceRecyclerAdapter(
    initialData: List<unityDeviceListBean.Data?>,
    internal var layoutType: Int,
    private val itemClickListener: OnHomeItemClickListener
) : RecyclerView.Adapter<DeviceRecyclerAdapter.ViewHolder>() {
    /**
     * A value of 0 keeps each layout's XML height. A positive value is forced onto every layout
     * except 1.
     */
    private var fixedItemHeight: Int = 0

    val TAG = "DeviceRecyclerAdapter"
    /**
     * Indexed by adapter position and padded with nulls by handleCountdownTimer, so an entry can
     * be null.
     */
    private val mCountdownTimers = mutableListOf<CountdownTimer?>()
    /**
     * init and updateData append a null when the list does not already end in one, and
     * onBindViewHolder treats the last index as the add-device tile.
     */
    val dataList: MutableList<unityDeviceListBean.Data?> = initialData.toMutableList<unityDeviceListBean.Data?>()
    /**
     * Maps a holder to its userDeviceId. onAttach adds an entry only for layout-1 rows with a
     * countdown, and onDetach removes it when the holder is recycled.
     */
    private val visibleHolders = mutableMapOf<RecyclerView.ViewHolder, String?>()

    // 位置 -> 当前请求的缩略图 phone ID
    internal val requestMap = mutableMapOf<Int, String>()
    // 缓存每个 phone 对应的回调
    private val callbackCache = mutableMapOf<String, ThumbnailCallback>()
    /**
     * Filled only for deviceFactory 5 rows. onViewRecycled uses it to check whether another holder
     * still shows the same phone before pausing it.
     */
    private val holderPhoneMap = mutableMapOf<ViewHolder, String>()

    val currentLayoutType: Int
        get() = layoutType

    /**
     * The full notify rebinds every row, and onBindViewHolder then applies the new height to
     * holders that already exist.
     */
    fun setFixedItemHeight(height: Int) {
        fixedItemHeight = height
        notifyDataSetChanged()
    }

    init {
        // Example: initial [A, B] becomes [A, B, null] with size 3, an empty list becomes [null],
        // and [A, null] is left unchanged.
        Log.d(TAG, "CardPager2Adapter constructor called. Initial data size: ${dataList.size}")
        // 确保 dataList 总是包含一个 null 项用于显示“新增设备”视图
        if (dataList.isEmpty() || dataList.last() != null) {
            dataList.add(null)
            Log.d(TAG, "Added null for default view. New data size: ${dataList.size}")
        }
    }

    // 重写 getItemViewType，直接返回 layoutType
    override fun getItemViewType(position: Int): Int {
        // Every row shares one view type. After updateLayoutType changes it and notifies, rows
        // report the new type and get holders inflated from the matching layout.
        return layoutType
    }

    // 添加一个公共方法来更新数据
    fun updateData(newDataList: List<unityDeviceListBean.Data?>?) {
        // 对比数据列表，找出需要停止的设备
        Log.e(TAG, "updateData: newDataList.size = " + newDataList?.size)
        // Only non-empty aliAppInstanceGroupId values count. A null newDataList gives an empty
        // set, so every phone in requestMap is then stopped.
        val newIdSet = newDataList?.mapNotNull { it?.aliAppInstanceGroupId }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val oldIdSet = requestMap.values.toSet()
        // Example: tracked ids {p1, p2} and new ids {p2, p3} stop only p1. p3 starts later, when
        // its row is bound.
        val toStop = oldIdSet.filterNot { it in newIdSet }
        toStop.forEach { id ->
            CloudPhonePool.getInstance().stopThumbnail(id)
            // 同步清理回调缓存
            callbackCache.remove(id)
        }

        // 清空现有数据
        dataList.clear()

        // 添加新数据
        if (newDataList != null) {
            // Null entries in newDataList are kept as they are.
            dataList.addAll(newDataList)
        }

        // 确保 dataList 总是包含一个 null 项用于显示“新增设备”视图
        if (dataList.isEmpty() || dataList.last() != null) {
            // A list already ending in null gets no second null.
            dataList.add(null)
        }
        // This runs after dataList is rebuilt and before the notify. That way the oldId lookup in
        // onBindViewHolder and the position check in the thumbnail callback both see the new
        // positions.
        remapRequests()

        // 通知数据集改变
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = when (viewType) {
            1 -> R.layout.home_device_item_1
            2 -> R.layout.home_device_item_2
            3 -> R.layout.home_device_item_3
            4 -> R.layout.home_device_item_4
            5 -> R.layout.home_device_item_5
            else -> throw IllegalArgumentException("Unknown layout type")
        }

        // attachToRoot is false, so the parent's LayoutParams are created but the view is not
        // added. This gives layoutParams a non-null value that the height code below can modify.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The height is applied when a holder is created and again when it is bound, so
        // setFixedItemHeight reaches existing rows by rebinding them. Layout 1 keeps its XML height.
        if (fixedItemHeight > 0 && layoutType != 1) {
            val lp = view.layoutParams
            lp.height = fixedItemHeight
            view.layoutParams = lp
        }
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.e(TAG, "onBindViewHolder: item width = ${holder.itemView.width}")
        // This check reapplies the height to recycled holders created before setFixedItemHeight
        // was called.
        if (fixedItemHeight > 0 && layoutType != 1 && holder.itemView.layoutParams.height != fixedItemHeight) {
            val lp = holder.itemView.layoutParams
            lp.height = fixedItemHeight
            holder.itemView.layoutParams = lp
        }

        // The last index is always drawn as the add-device tile, whatever the list holds there.
        if (position == dataList.size - 1) {
            // 最后一个位置是新增设备视图
            holder.layAddDevice.visibility = View.VISIBLE
            holder.layInfo.visibility = View.GONE
            holder.layDeviceName.visibility = View.GONE
        } else {
            // 其他位置显示CloudPhone内容
            holder.layAddDevice.visibility = View.GONE
            holder.layInfo.visibility = View.VISIBLE
            holder.layDeviceName.visibility = View.VISIBLE
            // 绑定数据
            val item = dataList[position]

            // 设置设备名
            holder.tvDeviceName.text = if (item?.deviceAlias.isNullOrEmpty()) {
                "设备${position + 1}"
            } else {
                // An empty or missing alias falls back to a label numbered from position + 1, so
                // position 0 shows 设备1.
                item?.deviceAlias
            }

            // Gives the milliseconds left, as the parsed end timestamp minus now. Example: an
            // endTime one hour ahead yields 3,600,000. A null or empty value yields 0, and a
            // non-numeric value is caught and also yields 0.
            val endTime = try {
                item?.endTime?.takeIf { it.isNotEmpty() }?.toLong()?.minus(System.currentTimeMillis()) ?: 0L
            } catch (e: NumberFormatException) {
                Log.e(TAG, "Invalid endTime format: ${e.message}")
                0L // 给一个默认值
            }

            //剩余时间
            if (item?.authorizedDeviceModel != null) { // 被授权设备，不显示倒计时
                holder.tvRemainingTime.visibility = View.GONE
                holder.btnRenewal.visibility = View.GONE
            } else {    //非被授权设备
                // Zero or negative values (expired, missing or unparseable) fall into the else
                // branch, so the renewal button shows for them too.
                if (endTime > TimeUnit.HOURS.toMillis(24)) { // 大于24小时不显示
                    holder.btnRenewal.visibility = View.GONE
                    holder.tvRemainingTime.visibility = View.GONE
                } else {    //小于24小时且不为被授权设备
                    // Only layout 1 shows the live countdown. It registers the device with
                    // CountDownManager and adds this holder to visibleHolders so the ticks can
                    // find it.
                    if (layoutType == 1) {
                        holder.tvRemainingTime.visibility = View.VISIBLE
                        holder.bind(item!!)
                        holder.onAttach(item)
                    } else {
                        holder.tvRemainingTime.visibility = View.GONE
                    }
                    holder.btnRenewal.visibility = View.VISIBLE
                }
            }
            // 设置图片
            if (item?.deviceFactory == 1 && item?.userDeviceId != null) {
                val screenShotDir = File(holder.itemView.context.getExternalFilesDir(null), "Documents/screenshots")
                if (!screenShotDir.exists()) {
                    screenShotDir.mkdirs()
                }
                val localImage = File(screenShotDir, item.userDeviceId + ".png")
                if (localImage.exists()) {
                    loadImageWithGlide(
                        holder.itemView.context,
                        localImage,
                        holder.ivDevice,
                        holder.layImageEmpty,
                        position
                    )
                } else {
                    // Checked only when the first file is absent. If neither file exists, the
                    // placeholder is shown.
                    val localImagePath =
                        "/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/${item.userDeviceId}.png"
                    val localImageFile = File(localImagePath)
                    if (localImageFile.exists()) {
                        loadImageWithGlide(
                            holder.itemView.context,
                            localImageFile,
                            holder.ivDevice,
                            holder.layImageEmpty,
                            position
                        )
                    } else {
                        holder.layImageEmpty.visibility = View.VISIBLE
                        holder.ivDevice.visibility = View.GONE
                    }
                }
            } else if (item?.deviceFactory == 2 || item?.deviceFactory == 4) {
                // An empty or null imageUrl shows the placeholder. Otherwise the loader is given
                // the position and layoutType and the image view is made visible.
                if (item?.imageUrl.isNullOrEmpty()) {
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                } else {
                    RecyclerViewImageLoader.loadImageSmart(
                        holder.itemView.context,
                        item.imageUrl,
                        holder.ivDevice,
                        position,
                        true,
                        layoutType
                    )
                    holder.layImageEmpty.visibility = View.GONE
                    holder.ivDevice.visibility = View.VISIBLE
                }
            } else if (item?.deviceFactory == 5) {
                    // A live thumbnail needs both the group id and the ticket. Without either one,
                    // the row keeps the placeholder.
                    if (!item.aliAppInstanceGroupId.isNullOrEmpty() && !item.aliTicket.isNullOrEmpty()) {
                        val phone = CloudPhone(item.aliAppInstanceGroupId, item.aliTicket,item.deviceAlias)
                        // 保证旧的位置解绑
                        val oldId = requestMap[position]
                        if (oldId != null && oldId != phone.id) {
                            // 位置变化或重用，停止旧请求
                            CloudPhonePool.getInstance().stopThumbnail(oldId)
                            callbackCache.remove(oldId)
                        }
                        // Clears whatever bitmap a reused holder last showed. The placeholder then
                        // stays visible until this phone's callback delivers a frame.
                        holder.ivDevice.setImageBitmap(null)
                        // 写入当前位置 ID
                        requestMap[position] = phone.id
                        holderPhoneMap[holder] = phone.id

                        holder.layImageEmpty.visibility = View.VISIBLE
                        holder.ivDevice.visibility = View.GONE
                        try {
                            // The callback reads the holder through this reference and drops the
                            // frame when the reference is empty.
                            val holderRef = WeakReference(holder)
                            val callback = object : ThumbnailCallback {
                                override fun onFinished(phone: CloudPhone?, bitmap: Bitmap, errCode: Int) {
                                    // A non-zero errCode is ignored, so the placeholder stays.
                                    if (errCode == 0) {
                                        val refHolder = holderRef.get()
                                        val currentReqId = requestMap[holder.adapterPosition]
                                        // A frame is drawn only while requestMap still maps the
                                        // holder's current position to this phone. A late frame
                                        // arriving after a move, rebind or remap is logged and
                                        // dropped.
                                        if (refHolder != null && currentReqId == phone?.id) {
                                            // Layout 1 wants landscape frames, so a portrait
                                            // bitmap such as 720x1280 is turned 90 degrees. The
                                            // other layouts want portrait frames, so landscape
                                            // ones are turned instead.
                                            val displayBitmap = if (layoutType == 1) {
                                                if (bitmap.height > bitmap.width) {
                                                    rotate(bitmap, 90f)  // 旋转 90 度
                                                } else {
                                                    bitmap
                                                }
                                            } else {
                                                if (bitmap.width > bitmap.height) {
                                                    rotate(bitmap, 90f)  // 旋转 90 度
                                                } else {
                                                    bitmap
                                                }
                                            }
                                            refHolder.ivDevice.setImageBitmap(displayBitmap)
                                            refHolder.layImageEmpty.visibility = View.GONE
                                            refHolder.ivDevice.visibility = View.VISIBLE
                                        } else {
                                            // 记录丢弃原因日志
                                            Timber.e("Thumbnail callback dropped phone=${phone?.id} holder=${refHolder != null} adapterPos=${holder.adapterPosition} requestId=$currentReqId")
                                        }
                                    }
                                }
                            }
                            // 将回调对象存入缓存map
                            callbackCache[phone.id] = callback
                            Timber.e("Thumbnail bind request pos=$position phone=${phone.id}")
                            // The request is unpaused right after it is made, because
                            // onViewRecycled may have paused this id when an earlier holder
                            // showing it was recycled.
                            CloudPhonePool.getInstance().requestThumbnail(holder.itemView.context, phone, callback)
                            CloudPhonePool.getInstance().setThumbnailPaused(phone.id, false)
                        }catch (e:Exception) {
                            // Any exception from building or requesting the thumbnail is only
                            // logged. The row keeps the placeholder set above.
                            Timber.e("Exception = $e")
                        }
                    } else {
                        holder.layImageEmpty.visibility = View.VISIBLE
                        holder.ivDevice.visibility = View.GONE
                    }
            }

            // 设置设备类型
            holder.tvDeviceType.text = when (item?.specification) {
                "1" -> "白银"
                "2" -> "钻石"
                "3" -> "王者"
                else -> ""
            }

            // 授权标
            if (item?.isShared == true) {
                // A device this user shares out shows its share end date. Layout 1 puts it on one
                // line, and the other layouts break the line after the label.
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "授权中"
                if (layoutType == 1) {
                    holder.tvAuthEndTime.text = "授权到期时间:" + stampToDate(item.shareEndTime)
                } else {
                    holder.tvAuthEndTime.text = "授权到期时间:" + "\n" + stampToDate(item.shareEndTime)
                }
                // 显示修改名称按钮
                holder.ivEditName.visibility = View.VISIBLE
            } else if (item?.authorizedDeviceModel != null) {
                // A device shared to this user shows the grantor's end time and hides the rename
                // button.
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "被授权"
                if (layoutType == 1) {
                    holder.tvAuthEndTime.text = "授权到期时间:" + item?.authorizedDeviceModel?.authEndTime.toString()
                } else {
                    holder.tvAuthEndTime.text =
                        "授权到期时间:" + "\n" + item?.authorizedDeviceModel?.authEndTime.toString()
                }
                // 隐藏修改名称按钮
                holder.ivEditName.visibility = View.GONE
            } else {
                holder.layAuth.visibility = View.GONE
                // 显示修改名称按钮
                holder.ivEditName.visibility = View.VISIBLE
            }
        }

        // The spacer view appears only under the last (add-device) row.
        if (position == dataList.size - 1) {
            holder.viewPadding.visibility = View.VISIBLE
        } else {
            holder.viewPadding.visibility = View.GONE
        }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The position is read at click time, because the bound position may be stale after
            // moves. NO_POSITION (for example during a removal) ignores the click.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            // Uses the holder's current adapter position. The add-device entry asks for login when
            // there is no stored user, and otherwise opens the VIP screen.
            if (position == dataList.size - 1) {
                if (KV.getUserInfo() == null) {
                    LoginTypeUtils.getInstance().login(holder.itemView.context)
                } else {
                    holder.itemView.context.startActivity(
                        Intent(
                            holder.itemView.context,
                            VipActviity::class.java
                        )
                    )
                }
            } else {
                // The current bitmap is handed to TempBitmapHolder before onItemClick so the next
                // screen can use it. Placeholders or drawables that are not bitmaps are skipped.
                val drawable = holder.ivDevice.drawable
                if (drawable is BitmapDrawable) {
                    val bitmap = drawable.bitmap
                    TempBitmapHolder.setBitmap(bitmap)
                }
                itemClickListener.onItemClick(position)
            }
        }

        // Each child click reports the clicked view's id together with the current position, so
        // the listener can tell the actions apart.
        holder.ivInfo.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListener.onChildClick(R.id.iv_info, pos)
        }

        // 修改设备名称按钮点击
        holder.ivEditName.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListener.onChildClick(R.id.tv_device_name, pos)
        }

        // 续费按钮点击
        holder.btnRenewal.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) itemClickListener.onChildClick(R.id.btn_renewal, pos)
        }
    }

    /**
     * The phone is paused only when no other holder still maps to it. Its requestMap entry stays,
     * so a later rebind unpauses it instead of requesting again.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // 先从映射里取出 phone 再移除
        holderPhoneMap.remove(holder)?.let { phone ->
            // 如果所有 holder 都不再持有该 phone，暂停缩略图请求
            if (!holderPhoneMap.containsValue(phone)) {
                CloudPhonePool.getInstance().setThumbnailPaused(phone, true)
            }
        }
        // Removes the holder from visibleHolders, so countdown ticks no longer reach it.
        holder.onDetach()
    }

    /**
     * Walks a copy of the visibleHolders keys. Holders whose position is NO_POSITION (-1) or past
     * the end of dataList are skipped.
     */
    fun updateAllVisibleItems(currentTime: Long) {
        // 首先获取当前所有可见的 ViewHolder
        val visiblePositions = visibleHolders.keys.toList()

        // 遍历visibleHolders集合，更新每个ViewHolder的显示
        visiblePositions.forEach { holder ->
            // 获取holder对应的位置
            val position = holder.bindingAdapterPosition

            // 检查位置是否有效
            if (position != -1 && position < dataList.size) {
                val item = dataList[position]

                // 直接使用holder的updateCountDownText方法更新
                (holder as ViewHolder).updateCountDownText(currentTime, item!!)
            }
        }
    }


    // 设置倒计时更新监听器
    fun setupHandlerListener() {
        // Each tick updates only the first visible holder mapped to that itemId.
        // updateCountDownText does not read its first argument, and takes the shown value from
        // CountDownManager.getRemainingTime.
        CountDownManager.setOnTickListener { itemId, remainingTime ->
            // 找到对应的ViewHolder并只更新其倒计时显示
            visibleHolders.entries.firstOrNull { it.value == itemId }?.let { entry ->
                // 获取ViewHolder对应的位置
                val position = entry.key.bindingAdapterPosition

                // 检查位置是否有效
                if (position != -1 && position < dataList.size) {
                    val item = dataList[position]
                    // 直接更新ViewHolder的倒计时文本，而不是通过notifyItemChanged
                    (entry.key as ViewHolder).updateCountDownText(remainingTime,item!!)
                }
            }
        }
    }

    /**
     * Declared inner so onAttach and onDetach can reach the adapter's visibleHolders. All views
     * are looked up once here, so every item layout must contain all these ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layAddDevice: RelativeLayout = itemView.findViewById(R.id.lay_add_device)
        val tvAddDevice: TextView = itemView.findViewById(R.id.tv_add_device)

        val layImageEmpty: FrameLayout = itemView.findViewById(R.id.lay_image_empty)

        val layInfo: CardView = itemView.findViewById(R.id.lay_info)
        val ivDevice: ImageView = itemView.findViewById(R.id.iv_device)
        val ivInfo: ImageView = itemView.findViewById(R.id.iv_info)
        val tvDeviceType: TextView = itemView.findViewById(R.id.tv_device_type)
        val tvRemainingTime: TextView = itemView.findViewById(R.id.tv_remaining_time)
        val btnRenewal: Button = itemView.findViewById(R.id.btn_renewal)

        val layDeviceName: LinearLayout = itemView.findViewById(R.id.lay_device_name)
        val tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        val viewPadding: View = itemView.findViewById(R.id.view_padding)
        val ivEditName: ImageView = itemView.findViewById(R.id.iv_edit_name)

        val layAuth: ConstraintLayout = itemView.findViewById(R.id.lay_auth)
        val tvAuthStatus: TextView = itemView.findViewById(R.id.tv_auth_status)
        val tvAuthEndTime: TextView = itemView.findViewById(R.id.tv_auth_time)

        // 绑定方法，将设备注册到CountDownManager
        fun bind(item: unityDeviceListBean.Data) {
            // 为每个可见的ViewHolder创建CountDownManager条目
            CountDownManager.register(item.userDeviceId) // 使用用户设备ID作为唯一标识
        }

        // 更新倒计时显示的方法
        fun updateCountDownText(currentTime: Long,item: unityDeviceListBean.Data) {
            // 从CountDownManager获取剩余时间
            val userDeviceId = item.userDeviceId
            // A null endTime, or one that does not parse as a number, gives 0, which takes the
            // hide-and-unregister branch.
            val endTime = item.endTime
            // endTime should be a numeric string here. A null or non-numeric value counts as 0, which
            // hides the text.
            val remainingTime = endTime?.toLongOrNull()?.let { CountDownManager.getRemainingTime(userDeviceId, it) } ?: 0L

            // The range is (0, 24 h], so exactly 86,400,000 ms still shows. Example: 3,723,000 ms
            // is 1 h 2 min 3 s and prints 01时02分03秒. Hours are not wrapped, so the most shown is
            // 24.
            if (remainingTime <= TimeUnit.HOURS.toMillis(24) && remainingTime > 0L) { // 处于(0,24小时]时显示
                // 显示TextView
                tvRemainingTime.visibility = View.VISIBLE

                // 将剩余毫秒转换为时分秒格式
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60

                // 显示时分秒格式：00时00分00秒
                val timeText = String.format("%02d时%02d分%02d秒", hours, minutes, seconds)
                tvRemainingTime.text = timeText
            } else {
                // 隐藏TextView
                tvRemainingTime.visibility = View.GONE

                // Outside the range the device is unregistered, so ticks for it stop until a later
                // bind registers it again.
                CountDownManager.unregister(item.userDeviceId)
            }
        }

        // 设置ViewHolder绑定器方法
        fun onAttach(item: unityDeviceListBean.Data) {
            // 将当前ViewHolder与item关联并加入可见列表
            visibleHolders[this] = item.userDeviceId
        }

        // 设置ViewHolder分离器方法
        fun onDetach() {
            // 从可见列表移除
            visibleHolders.remove(this)
        }
    }

    /**
     * Only the upper bounds are checked. Adjacent swaps shift the items in between by one place.
     * Example: moving 0 to 2 in [A, B, C] gives [B, A, C] and then [B, C, A].
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // 添加数据有效性检查

        if (fromPosition >= dataList.size || toPosition >= dataList.size) {
            return
        }
        // 交换位置
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(dataList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(dataList, i, i - 1)
            }
        }
        // Positions are remapped before the move notification, so thumbnail callbacks compare
        // against the new layout.
        remapRequests()
        notifyItemMoved(fromPosition, toPosition)

        // 获取最新的设备ID列表
        val deviceIds = dataList.mapNotNull { it?.userDeviceId }
        // 通知位置变化
        itemClickListener.onItemDragFinished(
            deviceIds,
            fromPosition,
            toPosition
        )
    }

    // Re-keys requestMap to the positions where its phones now sit in dataList.
    private fun remapRequests() {
        // Only ids already in requestMap survive, re-keyed to wherever they now sit. Example: {0:
        // p1, 1: p2} over a reordered [p2, p1, null] becomes {0: p2, 1: p1}. Ids no longer in
        // dataList are dropped without being stopped.
        val kept = requestMap.values.toSet()
        requestMap.clear()
        dataList.forEachIndexed { i, d ->
            d?.aliAppInstanceGroupId?.takeIf { it in kept }?.let { requestMap[i] = it }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The full notify makes every row report the new view type, so holders are inflated from the
     * new layout.
     */
    fun updateLayoutType(newLayoutType: Int) {
        layoutType = newLayoutType
        notifyDataSetChanged()
    }

    /**
     * Returns null both out of range and for the add-device slot, so callers cannot tell these
     * apart by the result.
     */
    fun getItemAtPosition(position: Int): unityDeviceListBean.Data? {
        if (position >= 0 && position < dataList.size) {
            return dataList[position]
        }
        return null
    }

    // 使用 Glide 加载本地图片的辅助方法
    private fun loadImageWithGlide(
        context: Context,
        file: File,
        imageView: ImageView,
        imageEmptyLay: FrameLayout,
        position: Int
    ) {
        // The image view is shown before loading starts. Only exceptions thrown while starting the
        // load are caught, and they bring back the placeholder.
        try {
            imageView.visibility = View.VISIBLE
            imageEmptyLay.visibility = View.GONE

            RecyclerViewImageLoader.loadImageSmart(
                context,
                file,
                imageView,
                position,
                true,
                layoutType
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error loading image with Glide: ${e.message}", e)
            imageView.visibility = View.GONE
            imageEmptyLay.visibility = View.VISIBLE
        }
    }

    // 绑定 CountDownTimer 的辅助方法，用于处理倒计时
    private fun handleCountdownTimer(position: Int, countdownTime: Long, remainingTime: TextView) {
        // Any timer already at this position is stopped first. The list is padded with nulls up to
        // the position, so position 3 in a list of size 1 first grows it to size 4. A
        // countdownTime of 0 or less shows 已过期 and creates no timer.
        try {
            // 停止该位置已有的倒计时器
            if (position < mCountdownTimers.size && mCountdownTimers[position] != null) {
                // 移除旧的倒计时器实例
                val timer = mCountdownTimers[position]
                timer?.stopCountdown()
                mCountdownTimers[position] = null
            }

            // 创建新的倒计时器
            if (countdownTime > 0) {
                val newTimer = CountdownTimer(countdownTime, remainingTime)

                // 添加到列表
                if (position < mCountdownTimers.size) {
                    mCountdownTimers[position] = newTimer
                } else {
                    // 如果列表没有这个位置，添加空项直到索引有效
                    while (mCountdownTimers.size <= position) {
                        mCountdownTimers.add(null)
                    }
                    mCountdownTimers[position] = newTimer
                }
            } else {
                // 如果没有倒计时，直接设置一个默认值
                remainingTime.text = "已过期"
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in handleCountdownTimer: ${e.message}", e)
            remainingTime.text = "--:--:--" // 显示一个默认值
        }
    }


    // 暂停单个 Item 的缩略图请求
    fun suspendThumbnail(aliInstanceId: String) {
        // Failures in the pool are logged and not rethrown. resumeThumbnail below does the same.
        try {
            CloudPhonePool.getInstance().suspendThumbnail(aliInstanceId)
        }catch (e:Exception) {
            Timber.e("suspendThumbnail Exception $e")
        }
    }

    fun resumeThumbnail(aliInstanceId: String) {
        try {
            CloudPhonePool.getInstance().resumeThumbnail(aliInstanceId)
        }catch (e:Exception) {
            Timber.e("resumeThumbnail Exception $e")
       }
    }


    // 停止所有缩略图请求并清理映射
    fun onDestroy() {
        // Each tracked phone is stopped once, even if it sat at several positions. visibleHolders
        // and dataList are left as they are.
        requestMap.values.toSet().forEach { phoneId ->
            CloudPhonePool.getInstance().stopThumbnail(phoneId)
        }
        requestMap.clear()
        callbackCache.clear()
        holderPhoneMap.clear()
    }

    /**
     * Splits spacing across columns so every cell gets the same total horizontal offset.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 获取当前 item 的位置
            val position = parent.getChildAdapterPosition(view)
            // A view that is being removed has no adapter position and gets no offsets.
            if (position == RecyclerView.NO_POSITION) return

            // 计算当前 item 所在的列
            val column = position % spanCount

            // Example with spanCount 3 and spacing 30: the columns get left/right offsets of
            // 30/10, 20/20 and 10/30. Gaps between cells and at both edges are then 30. The top
            // offset goes only on the first row, and every row gets a bottom offset.
            if (includeEdge) {
                // 如果需要给最边缘的 item 也添加间隔
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                // 只给第一排加顶部 margin
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing

            } else {
                // 不给最边缘的 item 添加间隔
                outRect.left = column * spacing / spanCount
                // Same example without edges: the columns get 0/20, 10/10 and 20/0, which leaves
                // 30 between cells and none at the outer edges. Rows after the first get a top
                // offset.
                outRect.right = spacing - (column + 1) * spacing / spanCount

                // 非第一排 item，加顶部 margin
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
