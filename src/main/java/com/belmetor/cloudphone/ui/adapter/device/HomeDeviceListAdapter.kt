/*
 * Binds device entries to cards in a RecyclerView whose layout depends on a chosen display style,
 * and treats the final list entry as an add-device tile rather than a device. For each device
 * card, onBindViewHolder sets the name, the expiry countdown, the renewal button, a screenshot
 * chosen by deviceFactory, the specification label and the authorization status. It forwards
 * clicks through OnItemClickListener using the adapter position read at click time. Countdown text
 * is driven from outside: holders with 24 hours or less left register their id with
 * CountDownManager and are recorded in visibleHolders. The tick listener installed by
 * setupHandlerListener then finds the holder for a ticked id and rewrites its text. Dragging swaps
 * two entries, submits the new list and reports the resulting id order.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.CloudPhone
import com.belmetor.cloudphone.aliyun.CloudPhonePool
import com.belmetor.cloudphone.aliyun.ThumbnailCallback
import com.belmetor.cloudphone.data.model.SpecificationManager
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.mmkv.KV
import com.belmetor.cloudphone.ui.view.activity.VipActviity
import com.belmetor.cloudphone.utils.CountDownManager
import com.belmetor.cloudphone.utils.LoginTypeUtils
import com.belmetor.cloudphone.utils.RecyclerViewImageLoader
import com.belmetor.cloudphone.utils.stampToDate

import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.TimeUnit

import timber.log.Timber

class HomeDeviceListAdapter(private val itemClickListener: OnItemClickListener) :
    ListAdapter<unityDeviceListBean.Data, HomeDeviceListAdapter.HomeDeviceViewHolder>(
        DeviceDiffCallback()
    ) {
    val TAG = "HomeDeviceAdapter"
    /**
     * Starts as GALLERY and is read by getItemViewType, onCreateViewHolder and onBindViewHolder,
     * so one value decides the view type, the inflated layout and the label formatting.
     */
    private var currentStyle: DisplayStyle = DisplayStyle.GALLERY

    // 管理当前可见的 ViewHolder 和对应的 ID
    // Key: ViewHolder 实例, Value: 设备ID
    private val visibleHolders = mutableMapOf<RecyclerView.ViewHolder, String>()

    /**
     * Only records the style and notifies nothing, so the caller has to trigger a rebind or
     * relayout before getItemViewType and onCreateViewHolder use the new value.
     */
    fun setStyle(style: DisplayStyle) {
        currentStyle = style
    }

    /**
     * Every position gets the same type because the result depends only on currentStyle. The
     * distinct numbers keep pooled holders of one layout apart from another: after switching from
     * GRID_3 (2) to GRID_4 (3), holders inflated as type 2 are not reused.
     */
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
     * The layout comes from currentStyle rather than from viewType; the two agree because
     * getItemViewType maps the same style to its type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceViewHolder {
        // 将样式值（viewType）映射到布局文件
        val layoutId = when (currentStyle) {
            DisplayStyle.GALLERY -> R.layout.home_device_item_default
            DisplayStyle.FULL_WIDTH -> R.layout.home_device_item_1
            DisplayStyle.GRID_3 -> R.layout.home_device_item_3
            DisplayStyle.GRID_4 -> R.layout.home_device_item_4
            DisplayStyle.GRID_5 -> R.layout.home_device_item_5
        }
        val itemView =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return HomeDeviceViewHolder(itemView)
    }

    /**
     * The position is read from the holder instead of the parameter. onDetach runs first so a
     * reused holder stops receiving ticks for its previous device, and it is re-added only in the
     * countdown branch below.
     */
    override fun onBindViewHolder(holder: HomeDeviceViewHolder, position: Int) {
        val bindingAdapterPosition = holder.absoluteAdapterPosition
        holder.onDetach()
        if (bindingAdapterPosition == RecyclerView.NO_POSITION){
            return
        }
        Timber.e("bindingAdapterPosition = $bindingAdapterPosition")
        // The last entry of currentList is drawn as the add-device tile with device info and name
        // hidden. With 3 entries, positions 0 and 1 are devices and position 2 is the tile.
        if (bindingAdapterPosition == currentList.size - 1) {
            holder.layAddDevice.visibility = View.VISIBLE
            holder.layInfo.visibility = View.GONE
            holder.layDeviceName.visibility = View.INVISIBLE
        } else {
            holder.layAddDevice.visibility = View.GONE
            holder.layInfo.visibility = View.VISIBLE
            holder.layDeviceName.visibility = View.VISIBLE
            //设备别名
            val item = getItem(bindingAdapterPosition)
            val deviceAlias = item?.deviceAlias
            if (!deviceAlias.isNullOrEmpty()) {
                holder.tvDeviceName.text = deviceAlias
            } else {
                // The fallback name uses the one-based position, so the device at position 0 is
                // labelled 设备1.
                holder.tvDeviceName.text = "设备" + (bindingAdapterPosition + 1)
            }

            //设备时间：如果<24小时，就开启定时器
            //设置时效
            var remainingTime = 0L
            // endTime is parsed as milliseconds and compared with System.currentTimeMillis. When
            // it is null, empty or not numeric, remainingTime stays 0, which counts as 24 hours or
            // less below and so shows the renewal button.
            try {
                val endTime = item?.endTime
                if (endTime != null) {
                    if (endTime.isNotEmpty()) {
                        val endTimeMillis = endTime.toLong()
                        remainingTime = endTimeMillis - System.currentTimeMillis()
                    }
                }
            } catch (e: NumberFormatException) {
                Log.e(
                    TAG, "Invalid endTime format: " + e.message
                )
            }

            //授权设备
            if (item?.authorizedDeviceModel != null) {
                // Devices authorized to this user by someone else show neither the countdown nor
                // the renewal button, whatever their endTime.
                holder.tvRemainingTime.visibility = View.GONE
                holder.btnRenewal.visibility = View.GONE
            } else {
                //自己的设备
                if (remainingTime > TimeUnit.HOURS.toMillis(24)) {
                    // More than 24 hours left hides both time controls. For example, 30 hours left
                    // hides them, while 5 hours left, or an expired device, takes the else branch.
                    holder.btnRenewal.visibility = View.GONE
                    holder.tvRemainingTime.visibility = View.GONE
                } else {
                    // Only the two wide layouts show a live countdown: bind registers the id and
                    // onAttach records this holder so tick callbacks can reach it. In the grid
                    // layouts the text stays hidden and nothing is registered.
                    if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                        holder.tvRemainingTime.visibility = View.VISIBLE
                        holder.bind(item!!)
                        holder.onAttach(item)
                    }else{
                        holder.tvRemainingTime.visibility = View.GONE
                    }
                    // The renewal button appears in every style once 24 hours or less remain.
                    holder.btnRenewal.visibility = View.VISIBLE
                }
            }
            //设备图片
            if (item != null) {
                // Factory 1 devices show a locally saved screenshot named after userDeviceId. The
                // app's external files directory is tried first, then the fixed shared-storage
                // path below; if neither has the file, the placeholder is shown.
                if ((item.deviceFactory == 1) && (item.userDeviceId != null)) {
                    val dir = File(
                        holder.itemView.context.getExternalFilesDir(null),
                        "Documents/screenshots"
                    )
                    if (!dir.exists()) {
                        // Creates the screenshots folder on first use so later screenshots have
                        // somewhere to go; its absence only affects the exists checks.
                        dir.mkdirs()
                    }
                    val targetFile =
                        File(dir, item.userDeviceId + ".png")

                    if (targetFile.exists()) {
                        // 优先加载缓存的截图
                        loadImageWithGlide(
                            holder.itemView.context,
                            targetFile,
                            holder.ivDevice, holder.layImageEmpty,
                            bindingAdapterPosition
                        )
                    } else {
                        val externalFile = File(
                            "/storage/emulated/0/Android/data/com.belmetor.cloudphone/files/Documents/screenshots/" + item.userDeviceId + ".png"
                        )
                        if (externalFile.exists()) {
                            // 优先加载缓存的截图
                            loadImageWithGlide(
                                holder.itemView.context,
                                externalFile,
                                holder.ivDevice, holder.layImageEmpty,
                                bindingAdapterPosition
                            )
                        } else {
                            // 没有截图，显示占位图
                            holder.layImageEmpty.visibility = View.VISIBLE
                            holder.ivDevice.visibility = View.GONE
                        }
                    }
                } else if ((item.deviceFactory == 2) || (item.deviceFactory == 4)) {
                    // Factories 2 and 4 load from imageUrl, and an empty URL shows the
                    // placeholder. The last loader argument is 1 for FULL_WIDTH and 0 for every
                    // other style.
                    if (item.imageUrl.isEmpty()) {
                        holder.layImageEmpty.visibility = View.VISIBLE
                        holder.ivDevice.visibility = View.GONE
                    } else {
                        RecyclerViewImageLoader.loadImageSmart(
                            holder.itemView.context,
                            item.imageUrl,
                            holder.ivDevice,
                            bindingAdapterPosition,
                            true,
                            if (currentStyle == DisplayStyle.FULL_WIDTH) 1 else 0
                        )
                        holder.layImageEmpty.visibility = View.GONE
                        holder.ivDevice.visibility = View.VISIBLE
                    }
                } else if (item.deviceFactory == 5) {
                    // Factory 5 starts on the placeholder and asks CloudPhonePool for a thumbnail.
                    // The image view only becomes visible if the callback later delivers a bitmap
                    // with errorCode 0.
                    holder.layImageEmpty.visibility = View.VISIBLE
                    holder.ivDevice.visibility = View.GONE
                    // The weak reference keeps the pending request from holding the holder; if the
                    // holder has been collected, the callback returns without doing anything.
                    val holderRef = WeakReference(holder)
                    val cloudPhone = CloudPhone(
                        item.aliAppInstanceGroupId,
                        item.aliTicket,
                        item.deviceAlias
                    )


                    // The item id is captured now and checked when the thumbnail arrives, because
                    // by then the holder may have been rebound to another device.
                    val boundId = item.id
                    val callback = ThumbnailCallback { cloudPhone, bitmap, errorCode ->
                        if (errorCode != 0) {
                            return@ThumbnailCallback
                        }
                        val target = holderRef.get() ?: return@ThumbnailCallback
                        val pos = target.absoluteAdapterPosition
                        // Drops the bitmap when the holder is unbound, sits on the add-device
                        // tile, or shows a different item id. For example, a holder rebound from
                        // id 7 to id 9 ignores a late thumbnail meant for 7.
                        if (pos == RecyclerView.NO_POSITION || pos >= currentList.size - 1 || getItem(pos)?.id != boundId) {
                            return@ThumbnailCallback
                        }
                        //设置图片
                        target.ivDevice.setImageBitmap(bitmap)
                        target.layImageEmpty.visibility = View.GONE
                        target.ivDevice.visibility = View.VISIBLE
                    }

                    // Entries are keyed by cloudPhone.id, so binding the same device again
                    // replaces its earlier callback in the map.
                    callbackCache[cloudPhone.id] = callback
                    //因为在onBind方法中调用，所以需要保留callback对象，不然会回收
                    CloudPhonePool.getInstance().requestThumbnail(
                        holder.itemView.context,
                        cloudPhone,
                        callback
                    )
                }
            }

            //设备类型

            for ((key, value) in SpecificationManager.getSpecificationInfo()) {
                // Scans the specification pairs and sets the type text to the value whose key
                // equals item.specification.
                if (item?.specification == key) {
                    holder.tvDeviceType.text = value
                }
            }

            //授权和到期时间
            if (item != null && item.isShared) {
                // Devices this user shares out show 授权中 with shareEndTime formatted by
                // stampToDate, and they keep the rename icon.
                holder.layAuth.visibility = View.VISIBLE
                holder.tvAuthStatus.text = "授权中"

                if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                    holder.tvAuthEndTime.text = "授权到期时间:" + stampToDate(item.shareEndTime)
                } else {
                    // The narrow grid layouts put the date on its own line after the label.
                    holder.tvAuthEndTime.text = "授权到期时间:\n" + stampToDate(item.shareEndTime)
                }
                holder.ivEditName.visibility = View.VISIBLE
            } else {
                if (item?.authorizedDeviceModel != null) {
                    // Devices received from others show 被授权 with authEndTime appended as it is,
                    // without stampToDate, and the rename icon is hidden.
                    holder.layAuth.visibility = View.VISIBLE
                    holder.tvAuthStatus.text = "被授权"
                    if (currentStyle == DisplayStyle.GALLERY || currentStyle == DisplayStyle.FULL_WIDTH) {
                        holder.tvAuthEndTime.text =
                            "授权到期时间:" + item.authorizedDeviceModel?.authEndTime
                    } else {
                        holder.tvAuthEndTime.text =
                            "授权到期时间:\n" + item.authorizedDeviceModel?.authEndTime
                    }
                    //授权不可以修改设备名
                    holder.ivEditName.visibility = View.GONE
                } else {
                    // Devices that are neither shared nor received hide the whole authorization
                    // block.
                    holder.layAuth.visibility = View.GONE
                    //可以修改设备名
                    holder.ivEditName.visibility = View.VISIBLE
                }
            }
        }
        // viewPadding shows only on the add-device tile and only in non-gallery styles. Every
        // other case hides it explicitly, so a reused holder never keeps a stale padding view.
        if (currentStyle != DisplayStyle.GALLERY) {
            if (bindingAdapterPosition == currentList.size - 1) {
                holder.viewPadding.visibility = View.VISIBLE
            } else {
                holder.viewPadding.visibility = View.GONE
            }
        } else {
            holder.viewPadding.visibility = View.GONE
        }
        // The listeners are set again on every bind and read the position when the click happens,
        // so they stay correct after items move without a rebind. A click on the tile opens login
        // when KV has no user info, and VipActviity otherwise.
        holder.itemView.setOnClickListener {
            val clickPosition = holder.absoluteAdapterPosition
            if (clickPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            if (clickPosition == currentList.size - 1) {
                //添加手机
                if (KV.getUserInfo() == null) {
                    LoginTypeUtils.getInstance().login(holder.itemView.context)
                } else {
                    val intent = Intent(holder.itemView.context, VipActviity::class.java)
                    holder.itemView.context.startActivity(intent)
                }
            } else {
                itemClickListener.onItemClick(clickPosition)
            }
        }

        // The child callbacks identify the tapped control by view id. The edit icon reports
        // R.id.tv_device_name rather than its own id, so receivers must match on that value.
        holder.ivInfo.setOnClickListener {
            val clickPosition = holder.absoluteAdapterPosition
            if (clickPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener.onChildClick(R.id.iv_info, clickPosition)
        }

        holder.ivEditName.setOnClickListener {
            val clickPosition = holder.absoluteAdapterPosition
            if (clickPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener.onChildClick(R.id.tv_device_name, clickPosition)
        }

        holder.btnRenewal.setOnClickListener {
            val clickPosition = holder.absoluteAdapterPosition
            if (clickPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener.onChildClick(R.id.btn_renewal, clickPosition)
        }
    }

    /**
     * The image view is made visible before the load starts. Only an exception thrown during the
     * loadImageSmart call switches the card back to the placeholder.
     */
    private fun loadImageWithGlide(
        context: Context,
        file: File,
        imageView: ImageView,
        imageEmptyLay: FrameLayout,
        position: Int
    ) {
        try {
            //显示图片
            imageView.visibility = View.VISIBLE
            imageEmptyLay.visibility = View.GONE
            // 加载截图
            RecyclerViewImageLoader.loadImageSmart(
                context,
                file,
                imageView,
                position,
                true,
                if (currentStyle == DisplayStyle.FULL_WIDTH) 1 else 0
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error loading image with Glide: " + e.message, e)
            imageView.visibility = View.GONE
            imageEmptyLay.visibility = View.VISIBLE
        }
    }


    /**
     * Shared by all holders, with one entry per cloudPhone id; a bound device's latest callback
     * stays here while its request is outstanding.
     */
    private val callbackCache = mutableMapOf<String, ThumbnailCallback>()

    //设置监听
    fun setupHandlerListener() {
        // Must be called for the countdown text to change. Each tick searches visibleHolders
        // linearly for the first holder with the ticked id, then re-reads the item at that
        // holder's current position, so the text reflects current data.
        CountDownManager.setOnTickListener { itemId, currentTime ->
            // 倒计时更新回调
            // 1. 找到当前可见的 ViewHolder
            val holderEntry = visibleHolders.entries.firstOrNull { it.value == itemId }
            if (holderEntry != null) {
                val holder = holderEntry.key
                val position = holder.bindingAdapterPosition
                // The position can be NO_POSITION during layout changes, or past the end after a
                // shorter list has been submitted; in both cases the update is skipped.
                if (position != RecyclerView.NO_POSITION && position < currentList.size) {
                    // 2. 找到对应的数据项
                    val data = getItem(position)
                    // 3. 直接更新 TextView
                    (holder as HomeDeviceViewHolder).updateCountDownText(
                        currentTime,
                        data
                    )
                }
            }
        }
    }

    /**
     * Exchanges only the two positions: moving from 0 to 3 in one call swaps items 0 and 3 instead
     * of shifting 1 through 3. The reported order comes from the local copy, not from currentList,
     * and skips entries whose userDeviceId is null.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        val currentList = currentList
        val oldList = currentList.toMutableList()
        // 确保 position 不越界
        if (fromPosition < oldList.size && toPosition < oldList.size) {
            // 核心排序逻辑
            Collections.swap(oldList, fromPosition, toPosition)
            // 提交新列表
            submitList(oldList)

            // 数据已更新，把新的顺序通知给监听者
            val newOrderedIds = oldList.mapNotNull { it?.userDeviceId } // 提取新顺序的ID
            itemClickListener.onItemDragFinished(newOrderedIds, fromPosition, toPosition)
        }
    }

    /**
     * Looks up every view once at creation. All five layouts share this holder, so each must
     * define every id listed; a missing one makes the non-null property throw when the holder is
     * created. Being an inner class, it reaches the adapter's visibleHolders.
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


         fun bind(item: unityDeviceListBean.Data) {

             // Registers the id in its string form, the same form updateCountDownText later passes
             // to unregister and getRemainingTime.
             CountDownManager.register(item.id.toString())
        }


        /**
         * 由倒计时回调调用，直接更新已存在的 TextView 文本。
         */
        fun updateCountDownText(currentTime: Long,item: unityDeviceListBean.Data) {
            val itemId = item.id.toString()
            // A null or non-numeric endTime hides the text and stops ticking for this id.
            val endTime = item.endTime?.toLongOrNull()
            if (endTime == null) {
                tvRemainingTime.visibility = View.GONE
                CountDownManager.unregister(itemId)
                return
            }

            // The remaining time comes from CountDownManager for the parsed endTime. Above 24
            // hours, or at zero and below, the text hides and the id is unregistered, so ticking
            // stops for that device.
            val remainingTime = CountDownManager.getRemainingTime(itemId,endTime)
            if (remainingTime > TimeUnit.HOURS.toMillis(24) || remainingTime<=0) {
                tvRemainingTime.visibility = View.GONE
                //倒计时结束，卸载处理
                CountDownManager.unregister(item.id.toString())

            } else {
                tvRemainingTime.visibility = View.VISIBLE
                // Hours need no cap because this branch only runs below 24 hours. For example,
                // 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown
                // as 01时02分05秒.
                val hours = TimeUnit.MILLISECONDS.toHours(remainingTime)
                val min = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60
                val countTime = String.format("%02d时%02d分%02d秒", hours, min, seconds)
                tvRemainingTime.text = countTime

            }

        }

        /**
         * Called only from the countdown branch of onBindViewHolder; a holder holds one entry, so
         * rebinding overwrites its id.
         */
        fun onAttach(item: unityDeviceListBean.Data) {
            val itemId = item.id.toString()
            // 将 ViewHolder 注册到可见列表中
            visibleHolders[this] = itemId
        }

        /**
         * Runs at the start of every bind and on recycling, so a holder is listed only while it
         * shows a counting device.
         */
        fun onDetach() {
            // 将 ViewHolder 从可见列表中移除
            visibleHolders.remove(this)
        }
    }

    /**
     * Recycling stops tick updates to this holder, but the id stays registered with
     * CountDownManager here; only updateCountDownText unregisters it.
     */
    override fun onViewRecycled(holder: HomeDeviceViewHolder) {
        super.onViewRecycled(holder)
        // 确保 Holder 被完全回收时清理监听
        holder.onDetach()
    }

    /**
     * These are the numbers getItemViewType returns, one per DisplayStyle.
     */
    var TYPE_GALLERY = 0
        private set
    val TYPE_FULL_WIDTH = 1 // 全宽: 1 列
    val TYPE_GRID_3 = 2   // 3列网格
    val TYPE_GRID_4 = 3   // 4列网格
    val TYPE_GRID_5 = 4   // 5列网格

    /**
     * 自定义接口，用于向外部（如 Fragment/Activity）传递事件。
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)

        /**
         * Receives the device ids in their new order along with the two positions that were
         * swapped.
         */
        fun onItemDragFinished(orderedDeviceIds: List<String>, formPosition: Int, toPosition: Int)
        fun onChildClick(id: Int, position: Int)
    }


    /**
     * ListAdapter uses this when submitList runs: identity compares id, and contents compare
     * equals on Data, so any field that equals covers triggers a redraw.
     */
    class DeviceDiffCallback : DiffUtil.ItemCallback<unityDeviceListBean.Data>() {

        /**
         * 判断两个 Item 是否代表同一个实体（比较唯一ID）。
         */
        override fun areItemsTheSame(
            oldItem: unityDeviceListBean.Data, newItem: unityDeviceListBean.Data
        ): Boolean {
            // 仅比较唯一标识符，确保是同一个设备
            val result = oldItem.id == newItem.id
            Log.e("HomeDeviceListAdapter", "areItemsTheSame: " + result)
            return result
        }

        /**
         * 判断两个 Item 的内容是否相同（即是否需要重绘）。
         * 只有当 areItemsTheSame 返回 true 时，DiffUtil 才会调用此方法。
         */
        override fun areContentsTheSame(
            oldItem: unityDeviceListBean.Data, newItem: unityDeviceListBean.Data
        ): Boolean {
            val result = oldItem == newItem
            Log.e("HomeDeviceListAdapter", "areContentsTheSame: " + result)
            return result
        }
    }

    /**
     * Splits spacing so every column gets the same total horizontal inset. With spanCount 3 and
     * spacing 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10
     * and 30. Each gap between neighbours comes to 30, and each column loses 40.
     */
    class GridSpacingItemDecoration(
        private val spanCount: Int, private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {

            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            // Assumes every item takes one span and that rows fill from position 0.
            val column = position % spanCount

            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            // Only the first row gets a top inset, while every item gets a bottom inset, so rows
            // end up one spacing apart with spacing at both ends.
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }
}
