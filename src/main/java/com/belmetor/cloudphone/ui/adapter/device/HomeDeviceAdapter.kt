/*
 * Shows the user's cloud devices in a RecyclerView in one of five layouts, with one trailing null
 * entry rendered as an "add device" tile. onBindViewHolder fills each row: its name, the expiry
 * countdown, the renewal button, the device image, the specification label and the authorization
 * status. Rows expiring within 24 hours in gallery or full-width style register their device id
 * with CountDownManager and record themselves in visibleHolders. The tick listener installed by
 * setupHandlerListener then finds the holder by device id and rewrites its countdown text, and
 * onViewRecycled removes the holder from that map. Drag reordering goes through onItemMove, which
 * reports the new userDeviceId order to the listener.
 */
package com.belmetor.cloudphone.ui.adapter.device

import android.content.Context
import android.content.Intent
import android.graphics.Rect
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
import com.belmetor.cloudphone.data.model.SpecificationManager
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.utils.CountDownManager
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.RecyclerViewImageLoader
import com.belmetor.cloudphone.utils.stampToDate

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The constructor copies initialData as it is; only updateData appends the trailing null entry
 * that onBindViewHolder treats as the add tile.
 */
class HomeDeviceAdapter(
    initialData: List<unityDeviceListBean.Data>?,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<HomeDeviceAdapter.HomeDeviceViewHolder>() {

    /**
     * getItemViewType maps currentStyle onto these values, so every row shares one view type at a
     * time.
     */
    val TYPE_GALLERY = 0
    val TYPE_FULL_WIDTH = 1
    val TYPE_GRID_3 = 2
    val TYPE_GRID_4 = 3
    val TYPE_GRID_5 = 4
    val TAG = "HomeDeviceAdapter"

    /**
     * onChildClick receives a view resource id: R.id.iv_info for the info icon,
     * R.id.tv_device_name for the edit-name icon, or R.id.btn_renewal for the renewal button.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onChildClick(id: Int, position: Int)
        fun onItemDragFinished(
            orderedDeviceIds: List<String>,
            formPosition: Int,
            toPosition: Int,
        )
    }

    /**
     * Read by getItemViewType, onCreateViewHolder and onBindViewHolder, so a style change affects
     * layout choice, countdown visibility and text formatting together.
     */
    private var currentStyle = DisplayStyle.GALLERY
    private var dataList: MutableList<unityDeviceListBean.Data?> =
        initialData?.toMutableList() ?: mutableListOf()
    /**
     * Maps each countdown-capable holder to item.id as a string; filled by onAttach, cleared by
     * onDetach, and scanned on every tick.
     */
    private val visibleHolders = mutableMapOf<RecyclerView.ViewHolder, String>()

    /**
     * Only stores the style and does not notify the RecyclerView, so holders already created keep
     * their inflated layout until the caller refreshes the list.
     */
    fun setStyle(style: DisplayStyle) { currentStyle = style }

    override fun getItemViewType(position: Int): Int {
        return when (currentStyle) {
            DisplayStyle.GALLERY -> TYPE_GALLERY
            DisplayStyle.FULL_WIDTH -> TYPE_FULL_WIDTH
            DisplayStyle.GRID_3 -> TYPE_GRID_3
            DisplayStyle.GRID_4 -> TYPE_GRID_4
            DisplayStyle.GRID_5 -> TYPE_GRID_5
        }
    }

    /**
     * Replaces the contents and appends exactly one null. For example, three devices give a size
     * of 4, with position 3 as the add tile. Null or empty input leaves only the add tile.
     */
    fun updateData(newDataList: List<unityDeviceListBean.Data>?) {
        dataList.clear()
        newDataList?.let { dataList.addAll(it) }
        if (dataList.isEmpty() || dataList.last() != null) {
            dataList.add(null)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceViewHolder {
        // Uses currentStyle rather than viewType; both give the same answer because
        // getItemViewType derives from the same field.
        val layoutRes = when (currentStyle) {
            DisplayStyle.GALLERY -> R.layout.home_device_item_default
            DisplayStyle.FULL_WIDTH -> R.layout.home_device_item_1
            DisplayStyle.GRID_3 -> R.layout.home_device_item_3
            DisplayStyle.GRID_4 -> R.layout.home_device_item_4
            DisplayStyle.GRID_5 -> R.layout.home_device_item_5
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return HomeDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeDeviceViewHolder, position: Int) {
        // The last position is always treated as the add tile, whatever entry it holds.
        if (position == dataList.size - 1) {
            holder.layAddDevice.visibility = View.VISIBLE
            holder.layInfo.visibility = View.GONE
            holder.layDeviceName.visibility = View.INVISIBLE
        } else {
            holder.layAddDevice.visibility = View.GONE
            holder.layInfo.visibility = View.VISIBLE
            holder.layDeviceName.visibility = View.VISIBLE
            val data = dataList[position]
            val deviceName = data?.deviceAlias
            // --- 1. 设备名称 ---
            if (!deviceName.isNullOrEmpty()) {
                holder.tvDeviceName.text = deviceName
            } else {
                // 如果没有设置过名字，显示 "设备1"、"设备2"...
                holder.tvDeviceName.text = "设备${position + 1}"
            }
            // 距离到期的剩余毫秒数，无到期时间或转换失败时为0
            var endTime = 0L
            try {
                // 将 String 类型的 endTime 转换为 Long 类型进行计算
                val endTimeText = data?.endTime
                if (!endTimeText.isNullOrEmpty()) {
                    // endTime becomes the remaining milliseconds. An endTime string equal to now
                    // plus 3,600,000 gives 3,600,000 (one hour), which is within 24 hours, so the
                    // renewal branch runs. A missing or invalid value leaves 0, and an expired one
                    // goes negative; both also count as within 24 hours.
                    endTime = endTimeText.toLong() - System.currentTimeMillis()
                }
            } catch (e: NumberFormatException) {
                Log.e(TAG, "Invalid endTime format: ${e.message}")
            }
            // Devices authorized to this user by someone else never show the countdown or the
            // renewal button.
            if (data?.authorizedDeviceModel!=null){
                holder.tvRemainingTime.visibility = View.GONE
                holder.btnRenewal.visibility = View.GONE
            }else {
                // 如果设备到期时间大于24小时，则隐藏倒计时和续费按钮
                if (endTime > TimeUnit.HOURS.toMillis(24)) {
                    holder.btnRenewal.visibility = View.GONE
                    holder.tvRemainingTime.visibility = View.GONE
                } else {
                    // 画廊和全宽样式显示倒计时
                    if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                        holder.tvRemainingTime.visibility = View.VISIBLE
                        // 绑定数据并启动动态倒计时
                        holder.bind(data!!)
                        holder.onAttach(data)
                    } else {
                        // 其他样式隐藏倒计时
                        holder.tvRemainingTime.visibility = View.GONE
                    }
                    holder.btnRenewal.visibility = View.VISIBLE
                }
            }
            // --- 2. 图片加载 ---
            if (data?.deviceFactory != null && data?.deviceFactory == 1 && data?.userDeviceId != null) {
                val imageDir = File(
                    holder.itemView.context.getExternalFilesDir(null),
                    "Documents/screenshots"
                )
                // Creating the directory does not create the image, so the exists check below
                // still decides between the image and the placeholder.
                if (!imageDir.exists()) {
                    // If directory doesn't exist, create it so the path is valid for future use.
                    imageDir.mkdirs()
                }
                // Determine the image file name.
                val imageName = data?.userDeviceId + ".png"
                // Create File object pointing to the image
                val imageFile = File(imageDir, imageName)

                if (imageFile.exists()) {
                    loadImageWithGlide(
                        holder.itemView.context,
                        imageFile,
                        holder.ivDevice,
                        holder.layImageEmpty,
                        position
                    )
                } else {
                    // Second lookup at a fixed absolute path under the same package's external
                    // storage; if neither file exists, the empty placeholder is shown.
                    val externalImageFile = File("/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/"+data?.userDeviceId + ".png")
                    if (externalImageFile.exists()) {
                        loadImageWithGlide(
                            holder.itemView.context,
                            externalImageFile,
                            holder.ivDevice,
                            holder.layImageEmpty,
                            position
                        )
                    }else{
                        holder.layImageEmpty.visibility = View.VISIBLE
                        holder.ivDevice.visibility = View.GONE
                    }

                }
            } else if (data?.deviceFactory != null && (data?.deviceFactory == 2 || data?.deviceFactory == 4)) {
                // Factories 2 and 4 load from imageUrl. Any other factory value, or factory 1
                // without a userDeviceId, shows the empty placeholder.
                if (data?.imageUrl.isNullOrEmpty()) {
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                } else {
                    // The last argument is 1 for FULL_WIDTH and 0 otherwise, the same as in
                    // loadImageWithGlide.
                    RecyclerViewImageLoader.loadImageSmart(
                        holder.itemView.context,
                        data.imageUrl,
                        holder.ivDevice,
                        position, true,
                        if (currentStyle == DisplayStyle.FULL_WIDTH) 1 else 0
                    )
                    holder.layImageEmpty.visibility = View.GONE
                    holder.ivDevice.visibility = View.VISIBLE
                }
            } else {
                holder.layImageEmpty.visibility = View.VISIBLE
                holder.ivDevice.visibility = View.GONE
            }

            // Each (value, num) pair whose value equals the device's specification sets the type
            // label. If none match, the label keeps whatever text the recycled view last had.
            val specList = SpecificationManager.getSpecificationInfo()
            specList.forEach { spec ->
                val (value, num) = spec
                if (data?.specification == value) {
                    holder.tvDeviceType.text = num
                }
            }
            // 授权相关逻辑
            if (data?.isShared == true) {
                // There are three cases. A device this user shares shows "授权中" with shareEndTime
                // formatted by stampToDate, and renaming stays allowed. A device authorized to
                // this user shows "被授权" with authEndTime as it is, and renaming is hidden. Any
                // other device hides the auth panel. Grid styles put a line break before the time.
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "授权中"
                if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                    holder.tvAuthEndTime.text = "授权到期时间:" + stampToDate(data?.shareEndTime)
                } else {
                    holder.tvAuthEndTime.text = "授权到期时间:\n" + stampToDate(data?.shareEndTime)
                }
                holder.ivEditName.visibility = View.VISIBLE
            } else if (data?.authorizedDeviceModel != null) {
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "被授权"
                if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                    holder.tvAuthEndTime.text =
                        "授权到期时间:" + data?.authorizedDeviceModel?.authEndTime
                } else {
                    holder.tvAuthEndTime.text =
                        "授权到期时间:\n" + data?.authorizedDeviceModel?.authEndTime
                }
                holder.ivEditName.visibility = View.GONE
            } else {
                holder.layAuth.visibility = View.GONE
                holder.ivEditName.visibility = View.VISIBLE
            }
        }

        // The spacer is visible only on the add tile, and never in gallery style.
        if (currentStyle == DisplayStyle.GALLERY || position != dataList.size - 1) {
            holder.viewPadding.visibility = View.GONE
        } else {
            holder.viewPadding.visibility = View.VISIBLE
        }

        // Listeners read the holder's current position at click time.
        holder.itemView.setOnClickListener {
            // Listeners are set again on every bind and read bindingAdapterPosition at click time,
            // so rows moved by onItemMove without rebinding still report their current index.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // On the add tile, a user who is not logged in goes to the login flow; a logged-in
            // user opens VipActviity.
            if (position == dataList.size - 1) {
                if (KV.getUserInfo() == null) {
                    LoginTypeUtils.getInstance().login(holder.itemView.context)
                } else {
                    val intent = Intent(holder.itemView.context, VipActviity::class.java)
                    holder.itemView.context.startActivity(intent)
                }
            } else {
                itemClickListener.onItemClick(position)
            }
        }
        holder.ivInfo.setOnClickListener {
            holder.bindingAdapterPosition.let { if (it != RecyclerView.NO_POSITION) itemClickListener.onChildClick(R.id.iv_info, it) }
        }
        holder.ivEditName.setOnClickListener {
            // The edit-name icon reports R.id.tv_device_name, not its own id.
            holder.bindingAdapterPosition.let { if (it != RecyclerView.NO_POSITION) itemClickListener.onChildClick(R.id.tv_device_name, it) }
        }
        holder.btnRenewal.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            itemClickListener.onChildClick(
                R.id.btn_renewal,
                position
            )
        }
    }

    /**
     * onDetach stops ticks from reaching this holder; the id stays registered with
     * CountDownManager until updateCountDownText unregisters it.
     */
    override fun onViewRecycled(holder: HomeDeviceViewHolder) {
        super.onViewRecycled(holder)
        holder.onDetach()
    }

    /**
     * Views are looked up once per holder and reused across binds, so each bind must set every
     * view's visibility and text explicitly, or stale values from a previous row remain.
     */
    inner class HomeDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

        /**
         * Only registers the id string with CountDownManager; tick timing and the remaining-time
         * calculation belong to that manager.
         */
        fun bind(item: unityDeviceListBean.Data) {
            // ⭐️ 注册并启动该设备的动态倒计时
            CountDownManager.register(item.id.toString())
        }

        // ⭐️ 更新倒计时文本
        fun updateCountDownText(currentTime: Long, item: unityDeviceListBean.Data) {
            // A null or non-numeric item.endTime hides the countdown and unregisters the device.
            val deviceId = item.id.toString()
            // A null or non-numeric endTime hides the countdown and unregisters the device.
            val endTimeValue = item.endTime?.toLongOrNull()
            if (endTimeValue == null) {
                this.tvRemainingTime.visibility = View.GONE
                CountDownManager.unregister(deviceId)
                return
            }
            // 委托给 CountDownManager 来计算剩余时间
            val remainingTime = CountDownManager.getRemainingTime(deviceId, endTimeValue)
            // 剩余时间在24小时以内且大于0时显示，否则隐藏
            if (remainingTime <= TimeUnit.HOURS.toMillis(24) && remainingTime > 0) {
                this.tvRemainingTime.visibility = View.VISIBLE
                // Example: a remainingTime of 5,430,000 ms is 5430 s, giving hours 1, minutes 90 %
                // 60 = 30 and seconds 5430 % 60 = 30, shown as "01时30分30秒". A value of zero or
                // less, or above 24 hours, hides the text and unregisters the id.
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60
                this.tvRemainingTime.text =
                    String.format("%02d时%02d分%02d秒", hours, minutes, seconds)
            } else {
                this.tvRemainingTime.visibility = View.GONE
                // 倒计时结束，取消注册
                CountDownManager.unregister(item.id.toString())
            }
        }

        fun onAttach(item: unityDeviceListBean.Data) {
            // Keyed by holder, so rebinding the same holder to another device overwrites its entry
            // instead of adding a new one.
            visibleHolders[this] = item.id.toString()
        }

        fun onDetach() {
            visibleHolders.remove(this)
        }
    }

     /**
      * Must be called for countdown text to change. For each tick it takes the first visible
      * holder whose id matches, then reads the item from dataList at that holder's current
      * position rather than looking it up by id.
      */
     fun setupHandlerListener() {
        CountDownManager.setOnTickListener { deviceId, currentTime ->
            // 遍历所有 visibleHolders 来找到对应的 ViewHolder
            visibleHolders.entries.firstOrNull { it.value == deviceId }?.let {
                val viewHolder = it.key
                val position = viewHolder.bindingAdapterPosition
                // 确保索引有效
                if (position != RecyclerView.NO_POSITION && position < dataList.size) {
                    // The index is checked against bounds before the entry is read and passed on.
                    val item = dataList[position]
                    (viewHolder as HomeDeviceViewHolder).updateCountDownText(currentTime, item!!)
                }
            }
        }
    }

    /**
     * Includes the trailing add tile, so the count is the number of devices plus one after
     * updateData.
     */
    override fun getItemCount(): Int = dataList.size
    /**
     * Moves one entry with adjacent swaps, which works like remove-then-insert. For example,
     * [A,B,C,+] moved from 0 to 2 becomes [B,A,C,+], then [B,C,A,+]. Only the upper bound of each
     * index is checked.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // 确保位置有效
        if (fromPosition < dataList.size && toPosition < dataList.size) {
            // 交换数据
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    java.util.Collections.swap(dataList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    java.util.Collections.swap(dataList, i, i - 1)
                }
            }
            // 通知 RecyclerView 刷新
            notifyItemMoved(fromPosition, toPosition)
            // mapNotNull drops the null add tile and any device without a userDeviceId. The
            // listener is called on every move, with the full new order.
            val orderedDeviceIds = dataList.mapNotNull { it?.userDeviceId }

            // ⭐️ 在拖拽结束的回调中，调用接口方法，并传入 Id 列表 ⭐️
            itemClickListener.onItemDragFinished(orderedDeviceIds,fromPosition,toPosition)
        }
    }


    // --- 3. Glide 加载辅助函数 ---
    private fun loadImageWithGlide(
        context: Context,
        file: File,
        imageView: ImageView,
        imageEmptyLay: FrameLayout,
        position: Int
    ) {
        // The image view is shown and the placeholder hidden before loading. Only exceptions
        // thrown by the loadImageSmart call itself reach the catch, which restores the
        // placeholder.
        try {
            imageView.visibility = View.VISIBLE
            imageEmptyLay.visibility = View.GONE
            RecyclerViewImageLoader.loadImageSmart(
                context, file, imageView,
                position, true,
                if (currentStyle == DisplayStyle.FULL_WIDTH) 1 else 0
            )
        } catch (e: Exception) {
            // 捕获异常，打印日志
            Log.e(TAG, "Error loading image with Glide: ${e.message}", e)

            // 加载失败，显示占位图
            imageView.visibility = View.GONE
            imageEmptyLay.visibility = View.VISIBLE
        }
    }

    /**
     * Gives each column an equal share of horizontal spacing. With spanCount 3 and spacing 30, the
     * (left, right) pairs are (30,10), (20,20) and (10,30), so outer edges and gaps between items
     * all get 30. Integer division truncates when spacing is not a multiple of spanCount.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view) // item 的位置
            if (position == RecyclerView.NO_POSITION) return
            // Assumes each item occupies exactly one span and positions fill rows in order.
            val column = position % spanCount // item 在行中的列位置 (0, 1, 2, ...)
            // 我们不需要使用 parent.adapter.itemCount，直接根据位置计算即可
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // 只有第一行的 item 需要顶部的 spacing
            if (position < spanCount) {
                // Top spacing goes only on the first row. Because every item also gets bottom
                // spacing, each gap between rows equals spacing.
                outRect.top = spacing
            }
            // 所有行的底部都需要 spacing
            outRect.bottom = spacing
        }
    }
}
