/*
 * Binds device rows that show a product name, a style chosen by specification, the alias and a
 * select button. Selection is not kept here: the button mirrors each item's isSelected flag. A tap
 * only reports the row position to OnItemClickListener, so the caller must update the flags and
 * notify the adapter for the row to change.
 */
package com.belmetor.cloudphone.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.unityDeviceListBean

class DeviceManagerAdapter : RecyclerView.Adapter<DeviceManagerAdapter.GroupViewHolder> {

    /**
     * Holds the very list object the caller passed, so the caller's later edits show up after it
     * notifies the adapter.
     */
    private val listData: List<unityDeviceListBean.Data>
    private val itemClickListener: OnItemClickListener

    constructor(
        listData: MutableList<unityDeviceListBean.Data>,
        itemClickListener: OnItemClickListener
    ) {
        this.listData = listData
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_device_group_device, parent, false)
        val holder = GroupViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val bean = listData[position]

        // 设置设备类型
        holder.tv_type.setText(bean.productName)

        // 设置不同规格的样式
        when (bean.specification) {
            "1" -> {  // 低配
                // Specification "1" sets the low-tier background, text color and icon, and "2" and
                // "3" below do the same for the medium and high tiers. Any other value matches no
                // branch, so none of these styling calls runs for that row.
                holder.tv_type.shapeDrawableBuilder.setSolidColor(-1839361).intoBackground()
                holder.tv_type.setTextColor(Color.parseColor("#504BF0"))
                holder.iv_type.setImageResource(R.drawable.ic_device_manager_low)
            }

            "2" -> {  // 中配
                holder.tv_type.shapeDrawableBuilder.setSolidColor(-1837057).intoBackground()
                holder.tv_type.setTextColor(Color.parseColor("#39B1FF"))
                holder.iv_type.setImageResource(R.drawable.ic_device_manager_medium)
            }

            "3" -> {  // 高配
                holder.tv_type.shapeDrawableBuilder.setSolidColor(-658945).intoBackground()
                holder.tv_type.setTextColor(Color.parseColor("#7C40D7"))
                holder.iv_type.setImageResource(R.drawable.ic_device_manager_high)
            }
        }

        // 设置设备名别名
        holder.tv_name.setText(bean.deviceAlias)

        // 根据数据设置选中状态
        holder.ib_select.isSelected = bean.isSelected
        // 设置点击事件
        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time, not one read when the click happens.
            itemClickListener.onItemClick(position)

        }
    }

    /**
     * Finds each child view once when the holder is created, so every later bind reuses the
     * references.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_type: ShapeTextView
        val iv_type: ImageView
        val tv_name: TextView
        val tv_group: TextView
        val tv_remaining_time: TextView
        val ib_select: ImageButton

        init {
            tv_type = itemView.findViewById(R.id.tv_type)
            iv_type = itemView.findViewById(R.id.iv_type)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_group = itemView.findViewById(R.id.tv_group)
            tv_remaining_time = itemView.findViewById(R.id.tv_remaining_time)
            ib_select = itemView.findViewById(R.id.ib_select)
        }
    }

    /**
     * Implemented by the owner of the list, which receives the tapped row's position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
