/*
 * Shows a device list in which at most one row is selected at a time. A tap toggles that row
 * through toggleSelection, while selectAll and selectFirstItemIfAvailable set the selection from
 * code. All three assign selectedItem, call notifyDataSetChanged and then pass the new selection,
 * possibly null, to onSelectionChanged. Rows compare themselves to selectedItem with ==, so the
 * item type's equals decides which row shows the selected icon.
 */
package com.belmetor.cloudphone.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.utils.stampToDate

class DevAdapter (
    private val context: Context,
     private val dataList: MutableList<unityDeviceListBean.Data> = mutableListOf(),
    private val onSelectionChanged: ((unityDeviceListBean.Data?) -> Unit)? = null
) : RecyclerView.Adapter<DevAdapter.ViewHolder>() {
    // 单独选中的项
    var selectedItem: unityDeviceListBean.Data? = null
        /**
         * Only this class assigns it, and each assignment is followed by a full refresh and the
         * callback.
         */
        private set
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView89: TextView = itemView.findViewById(R.id.textView89)
        val textView90: TextView = itemView.findViewById(R.id.textView90)
        val shichang: TextView = itemView.findViewById(R.id.shichang)
        val xuanzhong: ImageView = itemView.findViewById(R.id.xuanzhong)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dev, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        holder.textView89.text = data.productName
        holder.textView90.setText(data.deviceAlias.toString())
        holder.shichang.setText(stampToDate(data.endTime))
        // 设置当前项的选中状态
        val isSelected = selectedItem == data
        holder.xuanzhong.setImageResource(
            if (isSelected) R.mipmap.ic_selected
            else R.mipmap.ic_unselected
        )
        // The listener is rebuilt on every bind and captures this row's item, so a recycled view
        // toggles the item it currently shows.
        holder.itemView.setOnClickListener {
            toggleSelection(data, position)
        }
    }
    override fun getItemCount(): Int = dataList.size

    /**
     * 单选切换逻辑
     */
    private fun toggleSelection(item: unityDeviceListBean.Data, position: Int) {
        // 如果点击的是已选中的项，则取消选中；否则选中新项
        selectedItem = if (selectedItem == item) null else item

        // 刷新所有项（更新选中状态）
        notifyDataSetChanged()

        // 通知选中变化
        onSelectionChanged?.invoke(selectedItem)
    }

    /**
     * 全选所有项（单选模式下只选中第一项）
     */
    fun selectAll(select: Boolean) {
        // With select true on an empty list, firstOrNull yields null, so the callback still fires,
        // with null.
        selectedItem = if (select) dataList.firstOrNull() else null
        notifyDataSetChanged()
        onSelectionChanged?.invoke(selectedItem)
    }
    // 将毫秒格式化为 "分:秒"，如 "15:01"
    private fun formatToTime(millis: Long): String {
        val seconds = millis / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }
    /**
     * 默认选中第一项（可选）
     */
    fun selectFirstItemIfAvailable() {
        // Unlike selectAll, an empty list leaves the selection untouched and fires no callback.
        if (dataList.isNotEmpty()) {
            selectedItem = dataList.first()
            notifyDataSetChanged()
            onSelectionChanged?.invoke(selectedItem)
        }
    }
}
