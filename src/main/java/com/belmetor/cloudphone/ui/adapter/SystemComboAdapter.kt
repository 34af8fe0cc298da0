/*
 * Lists system configurations as toggle buttons and tracks one selected entry by index, seeded
 * from the systemName passed in. The init block turns that name into a position before any
 * binding. Binding draws the selected state and shows a tag only on the selected row. A click
 * moves the selection, stores the new name, calls onItemSelected, then rebinds the two affected
 * rows.
 */
package com.belmetor.cloudphone.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.PreProductBean
import com.belmetor.cloudphone.ui.view.activity.CustomButtonView

class SystemComboAdapter(
    private val context: Context,
    private val dataList: List<PreProductBean.Data.SystemConfig>,
    systemName: String?,
    private val onItemSelected: ((PreProductBean.Data.SystemConfig) -> Unit)? = null // 点击回调
) : RecyclerView.Adapter<SystemComboAdapter.ViewHolder>() {
    private var selectedPosition = -1
    private var systemName = systemName

    /**
     * The first entry whose systemName equals the given name wins, so duplicates resolve to the
     * earliest, and a null name matches an entry whose systemName is null. With an empty list
     * selectedPosition stays -1 and nothing is selected.
     */
    init {
        // 设置初始选中的位置
        selectedPosition = dataList.indexOfFirst { it.systemName == systemName }
        // 如果没有找到匹配项，默认选中第一项并更新 systemName
        if (selectedPosition == -1 && dataList.isNotEmpty()) {
            selectedPosition = 0
            this.systemName = dataList[0].systemName
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val customButton: CustomButtonView = itemView.findViewById(R.id.cus_button)
        val tvTag: ShapeTextView = itemView.findViewById(R.id.tv_system_tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.system_combo_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]

        // 设置按钮标题
        holder.customButton.setTitle(item.systemName ?: "")

        // 设置选中状态
        holder.customButton.setState(position == selectedPosition)

        // 设置标签
        if (position == selectedPosition) {
            // Visibility is set in every branch so that a recycled holder never keeps the tag from
            // the row it showed before.
            if (item.systemTag.isNullOrEmpty()) {
                // 如果标签为空，隐藏标签
                holder.tvTag.visibility = View.GONE
            } else {
                // 显示标签并设置值
                holder.tvTag.visibility = View.VISIBLE
                holder.tvTag.text = item.systemTag
            }
        } else {
            // 未选中的设备隐藏标签
            holder.tvTag.visibility = View.GONE
        }

        // 处理点击事件
        holder.customButton.setOnClickListener {
            // Re-tapping the selected button returns before the callback, so onItemSelected fires
            // only when the selection actually changes.
            if (selectedPosition == position) return@setOnClickListener // 防止重复点击

            val previousPosition = selectedPosition
            selectedPosition = position
            systemName = item.systemName // 更新 systemName

            // 触发回调
            onItemSelected?.invoke(item)

            // 通知RecyclerView刷新
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = dataList.size
}
