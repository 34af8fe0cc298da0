/*
 * Shows a dropdown with an all-devices entry, an authorized-devices entry, a management entry and
 * a scrolling list of groups, each label carrying its device count. The base constructor inflates
 * and configures the window. The full constructor delegates to it first so contentView exists,
 * then fills the labels, highlights the current selection and wires the clicks. Group id "-1"
 * stands for all devices and "-2" for authorized devices; GroupAdapter matches any other value
 * against group ids. Every click reports to onPopClickListener and then dismisses the popup.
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
class DeviceGroupPopupWindow : PopupWindow {
    /**
     * Outside touches can dismiss the window because a background drawable is set, and isFocusable
     * false leaves input focus with the underlying screen.
     */
    constructor(context: Context) {
        contentView = View.inflate(context, R.layout.popup_layout, null)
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
        deviceNumber: Int,
        authDeviceNumber: Int,
        groupId: String = "-1",
        onPopClickListener: onPopClickListener,
    ) : this(context) {
        val tvAll = contentView.findViewById<TextView>(R.id.tv_all)
        val tvAuthorizedDevice = contentView.findViewById<TextView>(R.id.tv_authorized_device)
        val tvManager = contentView.findViewById<TextView>(R.id.tv_manager)
        val rvGroup = contentView.findViewById<RecyclerView>(R.id.rv_group)
        tvAll.text = "全部设备(${deviceNumber})"
        tvAuthorizedDevice.text = "被授权设备(${authDeviceNumber})"
        // Only the selected fixed entry is recoloured; the other entries keep the layout's color.
        if (groupId == "-1") {
            tvAll.setTextColor(context.resources.getColor(R.color.main_color,null))
        }else if (groupId == "-2"){
            tvAuthorizedDevice.setTextColor(context.resources.getColor(R.color.main_color,null))
        }
        tvAll.setOnClickListener {
            onPopClickListener.onAllDevice()
            dismiss()
        }
        tvAuthorizedDevice.setOnClickListener {
            // Authorized devices are reported through onGroupItemClick with id "-2", whereas all
            // devices use the separate onAllDevice callback.
            onPopClickListener.onGroupItemClick("-2")
            dismiss()
        }
        tvManager.setOnClickListener {
            onPopClickListener.onGroupManager()
            dismiss()
        }
        rvGroup.adapter = GroupAdapter(groupList, groupId,object : GroupAdapter.OnItemClickListener {
            override fun onItemClick(groupId: String) {
                onPopClickListener.onGroupItemClick(groupId)
                dismiss()
            }
        })
        rvGroup.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Binds each group's name and device count into one row and colors the row whose id equals the
     * selected groupId.
     */
    class GroupAdapter(
        private val listData: MutableList<GroupBean.Data>,
        private val groupId: String,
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
            // Both branches set a color because recycled holders would otherwise keep the
            // highlight from an earlier row.
            if (groupId == data.id) {
                holder.tv_group_name.setTextColor(holder.tv_group_name.resources.getColor(R.color.main_color,null))
            }else{
                holder.tv_group_name.setTextColor(holder.tv_group_name.resources.getColor(R.color.color_333,null))
            }
            holder.tv_group_name.text = "${data.groupName}(${data.deviceNumber})"
            holder.tv_group_name.setOnClickListener {
                itemClickListener.onItemClick(data.id)
            }
        }

        interface OnItemClickListener {
            fun onItemClick(groupId: String)
        }
    }

    /**
     * Receives the popup's choices; the popup dismisses itself after each call, so implementers
     * need not.
     */
    interface onPopClickListener {
        fun onAllDevice()
        fun onGroupManager()
        fun onGroupItemClick(groupId: String)
    }
}
