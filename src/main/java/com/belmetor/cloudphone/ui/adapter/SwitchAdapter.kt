/*
 * Adapter that gives a RecyclerView one row per DeviceItem, with every row inflated from one
 * layout picked by layoutType (1, 2 or 3). updateLayoutType swaps that layout and redraws all
 * rows. Binding reads only the position. The last row shows cons_1 and every other row shows cons.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.DeviceItem

class SwitchAdapter(
    private val dataList: List<DeviceItem>,
    private var layoutType: Int
) : RecyclerView.Adapter<SwitchAdapter.ViewHolder>() {

    /**
     * Every position reports the same view type, so which layout RecyclerView inflates depends
     * only on the current layoutType.
     */
    override fun getItemViewType(position: Int): Int {
        return layoutType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any value other than 1, 2 or 3 throws here, when the first holder is created, not when
        // the value is set.
        val layoutId = when (viewType) {
            1 -> R.layout.switch_adapter_1
            2 -> R.layout.switch_adapter_2
            3 -> R.layout.switch_adapter_3
            else -> throw IllegalArgumentException("Unknown layout type")
        }

        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 4 items, position 3 shows cons_1 and hides cons, and positions 0–2 do the reverse.
        // Both branches set both views because recycled holders keep their old visibility.
        if (position == dataList.size - 1) {
            // 如果是最后一个 item
            holder.cons_1.visibility = View.VISIBLE // 显示 cons_1
            holder.cons.visibility = View.GONE // 隐藏 cons
        } else {
            // 其他 item
            holder.cons_1.visibility = View.GONE // 隐藏 cons_1
            holder.cons.visibility = View.VISIBLE // 显示 cons
        }
    }

    override fun getItemCount(): Int = dataList.size

    // 添加更新 layoutType 的方法
    fun updateLayoutType(newLayoutType: Int) {
        layoutType = newLayoutType
        // A full refresh makes RecyclerView ask getItemViewType again, so rows are rebuilt with
        // the new layout.
        notifyDataSetChanged() // 通知适配器数据已更新
    }

    /**
     * Each of the three layouts must contain cons_1 and cons as ConstraintLayouts, or building a
     * holder fails.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cons_1: ConstraintLayout = itemView.findViewById(R.id.cons_1) // 获取 cons_1
        val cons: ConstraintLayout = itemView.findViewById(R.id.cons) // 获取 cons
    }
}
