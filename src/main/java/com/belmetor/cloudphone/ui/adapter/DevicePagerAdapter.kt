/*
 * Shows a paged list of cloud-phone device cards, with one extra "add device" card at the end, and
 * keeps each card's countdown timer and live thumbnail stream in step with what is on screen. The
 * backing list always ends with a null marker, and onBindViewHolder sends null to showDefaultView
 * and every device to showDataView. showDataView fills in the text and authorization state, starts
 * a countdown keyed by position, and picks an image source by deviceFactory: an image URL, a
 * CloudPhonePool thumbnail stream, or a local screenshot file. requestMap, holderPhoneMap and
 * callbackCache tie positions and holders to thumbnail stream ids, so updateData, onViewRecycled
 * and onDestroy can stop or pause streams that no card shows any more. Call onDestroy when the
 * host view goes away so that timers and streams do not outlive it.
 */
package com.belmetor.cloudphone.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.SparseArray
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.CloudPhone
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.TempBitmapHolder
import com.belmetor.cloudphone.aliyun.ThumbnailCallback
import com.belmetor.cloudphone.aliyun.rotate
import com.belmetor.cloudphone.data.model.SpecificationManager
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.data.repository.NetworkManager
import com.belmetor.cloudphone.data.repository.ProductRepository
import com.belmetor.cloudphone.ui.listener.OnHomeItemClickListener
import com.belmetor.cloudphone.utils.CountdownTimer
import com.belmetor.cloudphone.utils.RecyclerViewImageLoader
import com.belmetor.cloudphone.utils.stampToDate
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * The adapter owns a private copy of the caller's list, so later changes to initialData do not
 * reach it and updateData is the only way to replace the rows.
 */
class DevicePagerAdapter(
    private val fragmentActivity: FragmentActivity,
    initialData: List<unityDeviceListBean.Data?>?
) : RecyclerView.Adapter<DevicePagerAdapter.ViewHolder>() {

    // 列表末尾的 null 表示默认（添加设备）视图
    private val data: MutableList<unityDeviceListBean.Data?> = initialData?.toMutableList() ?: mutableListOf()
    private val TAG: String = "DevicePagerAdapter"
    // 存储倒计时，键为位置 (position)
    private val mCountdownTimers: MutableMap<Int, CountdownTimer> = mutableMapOf()

    /**
     * The NetworkManager is built on first access only, together with a new ProductRepository.
     */
    private val networkManager: NetworkManager by lazy { NetworkManager(ProductRepository()) }

    /**
     * Maps positions to load-state strings like those that generateLoadState builds.
     */
    private val loadStates = SparseArray<String>()

    // 位置 -> 缩略图请求的设备 ID
    internal val requestMap: MutableMap<Int, String> = mutableMapOf()

    // 设备 ID -> 缩略图回调
    private val callbackCache: MutableMap<String, ThumbnailCallback> = mutableMapOf()

    // Holder -> 设备 ID
    private val holderPhoneMap: MutableMap<ViewHolder, String> = mutableMapOf()

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface OnItemNameListener {
        fun onItemName(devId: Int?)
    }

    /**
     * The one listener that gets whole-card taps by position and child taps as a view id plus a
     * position.
     */
    private var onHomeItemClickListener: OnHomeItemClickListener? = null

    fun setOnItemClickListener(listener: OnHomeItemClickListener) {
        onHomeItemClickListener = listener
    }

    private val MAX_ELEVATION_FACTOR = 8
    private var mBaseElevation = 0f

    /**
     * If initialData already ends with null, no second marker is added. For example, [a, b]
     * becomes [a, b, null] and [a, null] stays as it is.
     */
    init {
        Log.d(TAG, "CardPager2Adapter constructor called. Initial data size: ${data.size}")
        // 确保初始数据中添加一个 null 标记作为默认视图
        // 仅当 initialData 为空或者最后一个元素不是 null 时才添加
        if (data.isEmpty() || data.last() != null) {
            data.add(null)
            Log.d(TAG, "Added null for default view. New data size: ${data.size}")
        }
    }

    /**
     * Replaces every row, for example two devices give three rows, the last one being the
     * add-device card. Thumbnail streams for ids missing from the new list are stopped first,
     * while ids that are still present keep their streams running.
     */
    fun updateData(newDataList: List<unityDeviceListBean.Data?>?) {
        Log.e(TAG, "updateData: newDataList.size = ${newDataList?.size}")

        // 1. 停止不再需要的缩略图请求，并清理缓存
        val validIds = newDataList
            ?.mapNotNull { it?.aliAppInstanceGroupId }
            ?.filter { it.isNotEmpty() }
            ?.toSet() ?: emptySet()

        // 找到 RequestMap 中不在新列表中的 ID，进行停止和清理
        val idsToStop = requestMap.values.toSet().filter { it !in validIds }
        // Each distinct id is stopped once, because the values are turned into a set before
        // filtering.
        idsToStop.forEach { id ->
            CloudPhonePool.getInstance().stopThumbnail(id)
            callbackCache.remove(id)
        }

        // 2. 更新新数据
        // 停止并清理所有 CountdownTimer
        mCountdownTimers.forEach { (_, timer) ->
            timer.stopCountdown()
        }
        // Timers are keyed by position, and positions mean nothing once the list is replaced, so
        // all timers are stopped rather than only the changed ones.
        mCountdownTimers.clear()//清空旧的数据

        data.clear()
        if (!newDataList.isNullOrEmpty()) {
            data.addAll(newDataList)
        }

        // 再次确保默认视图的 null 标记存在
        if (data.isEmpty() || data.last() != null) {
            data.add(null)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size // 数据大小已包含默认视图的 null 标记
    }

    /**
     * Every row, the add-device card included, inflates the same layout. The bind methods switch
     * between its sections by visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        Log.d(TAG, "onCreateViewHolder called, viewType: $viewType")
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_device_item_pager, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder called, position: $position")

        val item = data[position]
        val context = holder.itemView.context

        // Before telling the listener, this hands the card's current image to TempBitmapHolder,
        // but only when the drawable is a BitmapDrawable. The add-device card also gets this
        // listener.
        holder.cardview.setOnClickListener {
            // 记录位图
            val drawable = holder.ivDevice.drawable
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                TempBitmapHolder.setBitmap(bitmap)
            }
            onHomeItemClickListener?.onItemClick(position)
        }
        if (item == null) {
            showDefaultView(holder)
        } else {
            showDataView(context, holder, item, position)
        }
    }

    /**
     * Shows only the add-device section. The name row is set to INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    @SuppressLint("SetTextI18n")
    private fun showDefaultView(holder: ViewHolder) {
        Log.e(TAG, "showDefaultView: ", )
        holder.layAddDevice.visibility = View.VISIBLE
        holder.layInfo.visibility = View.GONE
        holder.layDeviceName.visibility = View.INVISIBLE
    }

    /**
     * Any exception thrown here is logged, and the rest of the card is left as far as binding got.
     */
    @SuppressLint("SetTextI18n")
    private fun showDataView(
        context: Context,
        holder: ViewHolder,
        item: unityDeviceListBean.Data,
        position: Int
    ) {
        Log.e(TAG, "showDataView: ", )

        try {
            // 基础视图状态
            holder.layAddDevice.visibility = View.GONE
            holder.layInfo.visibility = View.VISIBLE
            holder.layDeviceName.visibility = View.VISIBLE

            // 点击事件处理
            holder.btnRenewal.setOnClickListener {
                onHomeItemClickListener?.onChildClick(R.id.btn_renewal, position)
            }
            holder.ivEditName.setOnClickListener {
                onHomeItemClickListener?.onChildClick(R.id.tv_device_name, position)
            }

            // 设备信息显示
            holder.tvDeviceName.text = if (!item.deviceAlias.isNullOrEmpty()) {
                item.deviceAlias
            } else {
                "设备${position + 1}"
            }

            val specification = item.specification
            // Only the codes "1", "2" and "3" map to a tier label. Any other value, null included,
            // leaves the text empty.
            holder.tvDeviceType.text = when (specification) {
                "1" -> "白银"
                "2" -> "钻石"
                "3" -> "王者"
                else -> ""
            }

            // 倒计时处理
            val timer = mCountdownTimers[position]
            timer?.stopCountdown()
            mCountdownTimers.remove(position)

            // 剩余时间显示（被授权设备不显示）
            if (item.authorizedDeviceModel == null) {
                holder.tvRemainingTime.visibility = View.VISIBLE
                // endTime is read as epoch milliseconds, so the result is the time left. An empty
                // or non-numeric value counts as 0, which shows as expired.
                val endTimeMillis = try {
                    val endTimeStr = item.endTime
                    if (!endTimeStr.isNullOrEmpty()) {
                        endTimeStr.toLong() - System.currentTimeMillis()
                    } else {
                        0L
                    }
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Invalid endTime format: ${e.message}")
                    0L
                }

                // For example, 30 hours left hides the renewal button and 5 hours left shows it.
                // At 0 or less the card reads "已过期" and no timer is created.
                if (endTimeMillis > 0) {
                    holder.btnRenewal.text = "续费"
                    val countdownTimer = CountdownTimer(endTimeMillis, holder.tvRemainingTime)
                    mCountdownTimers[position] = countdownTimer

                    if (endTimeMillis > TimeUnit.HOURS.toMillis(24)) {
                        holder.btnRenewal.visibility = View.GONE
                    } else {
                        holder.btnRenewal.visibility = View.VISIBLE
                    }
                } else {
                    holder.tvRemainingTime.text = "已过期"
                    holder.btnRenewal.visibility = View.VISIBLE
                }
            } else {
                holder.tvRemainingTime.visibility = View.GONE
                holder.btnRenewal.visibility = View.GONE
            }

            // 图片加载逻辑
            if (item.deviceFactory == 4) {
                Log.e(TAG, "loadImageWithGlide: file = ${item.imageUrl}" + "position = ${position}")
                if (item.imageUrl.isNullOrEmpty()) {
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                } else {
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                    RecyclerViewImageLoader.loadImageSmart(
                        context,
                        item.imageUrl,
                        holder.ivDevice,
                        position,
                        true,
                        0
                    )
                    holder.layImageEmpty.visibility = View.GONE
                    holder.ivDevice.visibility = View.VISIBLE
                }
            } else if (item.deviceFactory == 5) {
                // If either the group id or the ticket is missing, no stream can be requested. Any
                // stream this position had is stopped, and the holder's link is dropped so that
                // recycling it pauses nothing.
                if (item.aliAppInstanceGroupId.isNullOrEmpty() || item.aliTicket.isNullOrEmpty()) {
                    requestMap.remove(position)?.let { oldId ->
                        CloudPhonePool.getInstance().stopThumbnail(oldId)
                        callbackCache.remove(oldId)
                    }
                    holderPhoneMap.remove(holder)
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                }
                else {
                    // 阿里云设备，根据 aliAppInstanceGroupId 和 aliTicket 构建云手机
                    val phone = CloudPhone(item.aliAppInstanceGroupId!!, item.aliTicket!!, item.deviceAlias)

                    // 阿里云设备，针对此位置发起新的缩略图请求
                    val oldId = requestMap[position]

                    // 1. Cancel/Remove old request if new phone ID is different.
                    if (oldId != null && oldId != phone.id) {
                        CloudPhonePool.getInstance().stopThumbnail(oldId)
                        callbackCache.remove(oldId)
                    }
                    // Clear old bitmap and prepare for new request
                    holder.ivDevice.setImageBitmap(null)
                    // 2. Register the new request.
                    requestMap[position] = phone.id
                    holderPhoneMap[holder] = phone.id // 记录 Holder 到 ID 的映射

                    // Show the empty placeholder until the thumbnail arrives
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE

                    try {
                        // The callback may be called after the holder is recycled. Holding the
                        // holder weakly means the callback does not keep it from being
                        // garbage-collected.
                        val weakHolder = WeakReference(holder)
                        // 3. Request the new thumbnail
                        val callback = object : ThumbnailCallback {
                            override fun onFinished(
                                phone: CloudPhone?,
                                bitmap: Bitmap,
                                errorCode: Int
                            ) {
                                // Any non-zero error code drops the frame, so the placeholder
                                // stays up.
                                if (errorCode != 0) {
                                    return
                                }

                                // 仅当 Holder 仍存在且该位置仍对应此设备时才更新图片
                                val holderRef = weakHolder.get()
                                // The frame is shown only if the holder's current position still
                                // maps to this phone's id. A recycled or rebound holder ignores a
                                // late frame that belongs to another device.
                                if (holderRef != null && requestMap[holderRef.adapterPosition] == phone?.id) {
                                    // 横向截图旋转为竖向
                                    val finalBitmap: Bitmap = if (bitmap.width > bitmap.height) {
                                        rotate(bitmap, 90f)
                                    } else {
                                        bitmap
                                    }
                                    holderRef.ivDevice.setImageBitmap(finalBitmap)
                                    holderRef.layImageEmpty.visibility = View.GONE
                                    holderRef.ivDevice.visibility = View.VISIBLE
                                }
                            }
                        }
                        // callbackCache keeps a strong reference to the callback under the phone
                        // id until that id is stopped.
                        callbackCache[phone.id] = callback

                        // Unpausing after the request resumes a stream that onViewRecycled paused
                        // when this id left the screen.
                        CloudPhonePool.getInstance().requestThumbnail(holder.itemView.context, phone, callback)
                        // 恢复该设备的缩略图刷新
                        CloudPhonePool.getInstance().setThumbnailPaused(phone.id, false)
                    } catch (e: Exception) {
                        Timber.e("Exception = $e")
                    }
                }
            }
            else {
                // Every other factory goes to loadDeviceImage.
                loadDeviceImage(context, item, holder.ivDevice, holder.layImageEmpty, position)
            }

            // 其他信息显示
            holder.ivInfo.setOnClickListener {
                onHomeItemClickListener?.onChildClick(R.id.iv_info, position)
            }

            // Shared devices show the share end time and keep name editing. Authorized devices
            // show their auth end time and hide the edit icon. Any other device hides the
            // authorization block.
            if (item.isShared) {
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "授权中"
                holder.tvAuthEndTime.text = "授权到期时间:${stampToDate(item.shareEndTime)}"
                holder.ivEditName.visibility = View.VISIBLE
            } else {
                if (item.authorizedDeviceModel != null) {
                    holder.layAuth.visibility = View.VISIBLE
                    holder.tvAuthStatus.text = "被授权设备"
                    holder.tvAuthEndTime.text = "授权到期时间:${item.authorizedDeviceModel?.authEndTime}"
                    holder.ivEditName.visibility = View.GONE
                } else {
                    holder.layAuth.visibility = View.GONE
                    holder.ivEditName.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in showDataView: ${e.message}", e)
        }
    }

    // 生成唯一的 loadState 标识
    private fun generateLoadState(position: Int, imageSource: Any?): String {
        // Builds source_position_timestamp, for example "a.png_3_" followed by the current
        // milliseconds. A null source becomes the literal "null".
        return if (imageSource == null) {
            // 即使 source 为 null，为了唯一性也添加 position
            "null_${position}_${System.currentTimeMillis()}"
        } else {
            // 组合 source, position 和时间戳
            "${imageSource}_${position}_${System.currentTimeMillis()}"
        }
    }

    // 辅助方法：加载本地截图作为设备图片
    private fun loadDeviceImage(
        context: Context,
        item: unityDeviceListBean.Data,
        imageView: ImageView,
        imageEmptyLay: FrameLayout,
        position: Int
    ) {
        // Only factory 1 has a branch here. For any other value the image views are left
        // unchanged.
        when (item.deviceFactory) {
            1 -> {
                // The app-specific external files directory is checked first, then the fixed
                // absolute path below, using the same file name.
                val imagePath = File(context.getExternalFilesDir(null), "Documents/screenshots")
                val file = File(imagePath, "${item.userDeviceId}.png")

                if (file.exists()) {
                    loadImageWithGlide(context, file, imageView, imageEmptyLay, position)
                } else {
                    val externalFile = File("/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/${item.userDeviceId}.png")
                    if (externalFile.exists()) {
                        loadImageWithGlide(context, externalFile, imageView, imageEmptyLay, position)
                    } else {
                        // 图片不存在，显示空布局
                        imageEmptyLay.visibility = View.VISIBLE
                        imageView.visibility = View.GONE
                    }
                }
            }
        }
    }

    // 辅助方法：加载图片文件
    private fun loadImageWithGlide(
        context: Context,
        file: File,
        imageView: ImageView,
        imageEmptyLay: FrameLayout,
        position: Int
    ) {
        // The image view is made visible before the load call, and a synchronous exception
        // switches back to the placeholder.
        try {

            imageEmptyLay.visibility = View.GONE
            imageView.visibility = View.VISIBLE

            Log.e(TAG, "loadImageWithGlide: file = ${file.name}", )
            RecyclerViewImageLoader.loadImageSmart(
                context,
                file,
                imageView,
                position,
                true,
                0
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error loading image with Glide: ${e.message}", e)
            imageEmptyLay.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }
    }

    // 辅助方法：获取规格文本
    private fun getSpecificationText(specification: String?, factory: Int): String {
        // Scans every entry, so the last entry that matches wins. No match, or a null
        // specificationInfo, returns an empty string.
        val info = SpecificationManager.getSpecificationInfo()
        var specificationInfo = ""

        for (specificationInfoList in info) {
            if (specification == specificationInfoList.specification) {
                specificationInfo = specificationInfoList.specificationInfo ?: ""
            }
        }
        return specificationInfo
    }

    /**
     * Looks up each child view once per inflated row. It is an inner class so it can use the
     * adapter's TAG.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardview: CardView = itemView.findViewById(R.id.cardview)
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
        val ivEditName: ImageView = itemView.findViewById(R.id.iv_edit_name)
        val layAuth: ConstraintLayout =
            itemView.findViewById(R.id.lay_auth)
        val tvAuthStatus: TextView = itemView.findViewById(R.id.tv_auth_status)
        val tvAuthEndTime: TextView = itemView.findViewById(R.id.tv_auth_time)

        init {
            Log.e(TAG, "ViewHolder init: ")
        }

    }
    /**
     * adapterPosition can be NO_POSITION for a holder that is already detached. In that case the
     * timer and the Glide load are not cleared here, but the thumbnail link is still handled
     * below.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val position = holder.adapterPosition
        // 位置无效时跳过倒计时和图片清理
        if (position != RecyclerView.NO_POSITION) {
            // 通过位置获取并停止对应的倒计时器
            val timer = mCountdownTimers[position]
            timer?.stopCountdown()
            //从 Map 中移除，防止内存泄漏
            mCountdownTimers.remove(position)
            // 在这里取消 Glide 加载，如果 item 即将被回收
            Glide.with(holder.ivDevice.context).clear(holder.ivDevice)
        }
        // Pause the thumbnail request stream associated with this holder.
        val phoneId = holderPhoneMap.remove(holder)
        // A stream is paused only when no other bound holder maps to the same id. Two cards
        // showing one device keep it running until both are recycled.
        if (phoneId != null) {
            // 只有当没有其他 Holder 正在使用这个 ID 时才暂停线流
            if (!holderPhoneMap.containsValue(phoneId)) {
                CloudPhonePool.getInstance().setThumbnailPaused(phoneId, true)
            }
        }
    }

    /**
     * Cleanup that should be invoked when the hosting view is destroyed.
     * Stops all countdown timers and all recorded thumbnail requests.
     */
    fun onDestroy() {
        // 停止并清理所有 CountdownTimer
        mCountdownTimers.forEach { (_, timer) ->
            timer.stopCountdown()
        }
        // After every timer is stopped, each distinct stream id is stopped once and all the maps
        // are emptied. The adapter then holds no timers or stream references until it is bound
        // again.
        mCountdownTimers.clear()
        // 停止所有已记录的缩略图线流
        requestMap.values.toSet().forEach { phoneId ->
            CloudPhonePool.getInstance().stopThumbnail(phoneId)
        }
        requestMap.clear()
        callbackCache.clear()
        holderPhoneMap.clear()
    }
}
