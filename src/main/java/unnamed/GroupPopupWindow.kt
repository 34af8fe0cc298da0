/*
 * Shows a popup listing groups with their device counts and returns the chosen group's full
 * GroupBean.Data to the caller. The base constructor inflates and configures the window, and the
 * list constructor delegates to it before looking up the RecyclerView. Unlike
 * DeviceGroupPopupWindow, it has no fixed entries and does not highlight a current selection.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.GroupBean

@SuppressLint("InflateParams")
class GroupPopupWindow : PopupWindow {
    /**
     * Set up as in DeviceGroupPopupWindow but with its own layout: wrap-content size, transparent
     * background, outside touches dismiss, no focus.
     */
    constructor(context: Context) {
        contentView = View.inflate(context, R.layout.popup_switch_dialog_group, null)
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = false
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    constructor(
        context: Context,
        groupList: MutableList<GroupBean.Data>,
        groupId: String = "-1",
        onPopClickListener: onPopClickListener,
    ) : this(context) {
        val rvGroup = contentView.findViewById<RecyclerView>(R.id.rv_group)
        // Each row click forwards the whole data object and dismisses the popup.
        rvGroup.adapter = GroupAdapter(groupList, object : GroupAdapter.OnItemClickListener {
            override fun onItemClick(groupData: GroupBean.Data) {
                onPopClickListener.onGroupItemClick(groupData)
                dismiss()
            }
        })
        rvGroup.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Holds the caller's list reference and reads it by index, so the item count and bound rows
     * follow whatever that list holds when the RecyclerView asks.
     */
    class GroupAdapter(
        private val listData: MutableList<GroupBean.Data>,
        private val itemClickListener: OnItemClickListener,
    ) : RecyclerView.Adapter<GroupAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_group_name = itemView.findViewById<TextView>(R.id.tv_group_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_pop, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = listData.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = listData[position]
            // Every row gets the same white text, set on each bind.
            holder.tv_group_name.setTextColor(holder.tv_group_name.resources.getColor(R.color.white,null))
            holder.tv_group_name.text = "${data.groupName}(${data.deviceNumber})"
            holder.tv_group_name.setOnClickListener {
                itemClickListener.onItemClick(data)
            }
        }

        interface OnItemClickListener {
            fun onItemClick(groupData: GroupBean.Data)
        }
    }

    /**
     * Single callback for a chosen group; dismissal already happens inside the popup.
     */
    interface onPopClickListener {
        fun onGroupItemClick(groupData: GroupBean.Data)
    }
}
