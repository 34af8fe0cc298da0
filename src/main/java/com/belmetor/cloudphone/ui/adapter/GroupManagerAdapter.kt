/*
 * Binds GroupBean.Data entries to item_group rows and passes taps on selectable rows to the
 * caller's OnItemClickListener. The adapter only reads selected, so changing it and refreshing the
 * list is up to the listener. An entry whose id is "0" shows a fixed label and the system marker
 * instead of its own name.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.GroupBean

class GroupManagerAdapter(
    private val listData: List<GroupBean.Data>,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<GroupManagerAdapter.GroupViewHolder>() {

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_group_name: TextView = itemView.findViewById(R.id.tv_group_name)
        val tv_system_group: TextView = itemView.findViewById(R.id.tv_system_group)
        val ib_select_group: ImageButton = itemView.findViewById(R.id.ib_select_group)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        return GroupViewHolder(v)
    }

    /**
     * Row count follows the list passed in at construction, so changes to that list need a notify
     * call from the owner.
     */
    override fun getItemCount(): Int = listData.size

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = listData[position]
        // The system entry always hides the selection button, so its selected flag is never shown.
        if (item.id == "0") {
            holder.tv_group_name.text = "系统分组"
            holder.tv_system_group.visibility = View.VISIBLE
            holder.ib_select_group.visibility = View.GONE
        } else {
            holder.tv_group_name.text = item.groupName
            // Every visibility is set again in each branch because a recycled holder may still
            // hold settings from a different kind of item.
            holder.tv_system_group.visibility = View.GONE
            if (item.selectable) {
                holder.ib_select_group.visibility = View.VISIBLE
                holder.ib_select_group.isSelected = item.selected
            } else {
                holder.ib_select_group.visibility = View.GONE
            }
        }

        // The listener is replaced on every bind and reports the position seen at bind time. Taps
        // on rows whose selectable is false are ignored.
        holder.itemView.setOnClickListener {
            if (item.selectable) {
                itemClickListener.onItemClick(position)
            }
        }
    }
}
