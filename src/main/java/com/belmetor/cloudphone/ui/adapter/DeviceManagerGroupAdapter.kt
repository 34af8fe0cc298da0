/*
 * Renders group chips labelled with the group name and device count, highlighted when the item's
 * selected flag is set. A tap reports the row position through OnItemClickListener. Changing the
 * highlight is left to whoever updates the selected flags and notifies this adapter.
 */
package com.belmetor.cloudphone.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.GroupBean

class DeviceManagerGroupAdapter : RecyclerView.Adapter<DeviceManagerGroupAdapter.GroupViewHolder> {

    /**
     * This is the same list object the caller passed, not a copy.
     */
    private val listData: MutableList<GroupBean.Data>
    private val itemClickListener: OnItemClickListener

    constructor(
        listData: MutableList<GroupBean.Data>,
        itemClickListener: OnItemClickListener
    ) {
        this.listData = listData
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view: View = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_device_group_group, parent, false)
        val holder = GroupViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val bean = listData.get(position)
        // For groupName "Work" and deviceNumber 3 the label reads "Work(3)".
        holder.tv_group_name.setText(bean.groupName + "(" + bean.deviceNumber + ")")
        // Both branches set background and text color, so a recycled view never keeps the previous
        // row's highlight.
        if (bean.selected) {
            holder.tv_group_name.shapeDrawableBuilder.setSolidColor(-0xff8f0d)
                .intoBackground()
            holder.tv_group_name.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.tv_group_name.shapeDrawableBuilder.setSolidColor(-0x1).intoBackground()
            holder.tv_group_name.setTextColor(Color.parseColor("#333333"))
        }
        // Captures the bind-time position rather than reading it at click time.
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position) }
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_group_name: ShapeTextView

        init {
            tv_group_name = itemView.findViewById(R.id.tv_group_name)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
