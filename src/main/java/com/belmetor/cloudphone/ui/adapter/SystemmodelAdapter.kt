/*
 * Shows Android version names from an insertion-ordered set as toggle buttons, with one selected
 * by index. Positions follow the set's iteration order, so elementAt walks the set on each bind.
 * The selection starts at the given name or else the first entry. A click moves it and passes the
 * raw string to onItemSelected, and getSelectedItem reads the current choice back.
 */
package com.belmetor.cloudphone.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.ui.view.activity.CustomButtonView

class SystemmodelAdapter(
    private val context: Context,
    private val dataList: LinkedHashSet<String>,
    androidname: String,
    private val onItemSelected: ((String) -> Unit)? = null // 点击回调，传递选中的值
) : RecyclerView.Adapter<SystemmodelAdapter.ViewHolder>() {

    private var selectedPosition = -1
    private var androidname = androidname

    /**
     * The element equal to androidname is selected; otherwise the first element is selected.
     */
    init {
        // 默认选中第一项
        val index = dataList.indexOf(androidname)
        selectedPosition = if (index >= 0) index else if (dataList.isNotEmpty()) 0 else -1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val customButton: CustomButtonView = itemView.findViewById(R.id.cus_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.system_combo_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 从 LinkedHashSet 中获取当前位置的数据
        val item = dataList.elementAt(position)

        // 处理数据标题
        val title = item.lowercase().replace("android", "安卓")
        // The text is lowercased before the replacement, so "Android 12" and "ANDROID 12" both end
        // up as the replaced prefix followed by " 12"; the callback still receives the raw,
        // unchanged item.
        holder.customButton.setTitle(title)

        // 设置选中状态
        holder.customButton.setState(position == selectedPosition)

        // 点击事件处理
        holder.customButton.setOnClickListener {
            if (selectedPosition == position) return@setOnClickListener // 避免重复点击同一项

            val previousPosition = selectedPosition
            selectedPosition = position

            // 更新 androidname 并触发回调
            androidname = item
            onItemSelected?.invoke(item)

            // 通知 RecyclerView 更新
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = dataList.size

    fun getSelectedItem(): String? {
        // Returns null when the set is empty, because selectedPosition is then -1.
        return dataList.elementAtOrNull(selectedPosition)
    }
}
