/*
 * Shows renewal products as selectable cards, with one card highlighted by the index in
 * selectedPosition. Binding paints each row from that index. A card click moves the index, asks
 * RecyclerView to rebind the old and new rows, then passes the tapped item and its position to the
 * listener registered through setOnItemClickListener. Until a listener is set, clicks only move
 * the highlight.
 */
package com.belmetor.cloudphone.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.renewProductBean

class RenewpackAdapter(private val itemList: List<renewProductBean.Data>) :
    RecyclerView.Adapter<RenewpackAdapter.MyViewHolder>() {

    /**
     * Starts at 0, so the first product is highlighted before any click; with an empty list no row
     * matches it.
     */
    private var selectedPosition = 0 // 保存选中位置
    private var onItemClickListener: OnItemClickListener? = null // 点击监听器

    // 点击回调接口
    interface OnItemClickListener {
        fun onItemClick(item: renewProductBean.Data, position: Int)
    }

    // Inner class for ViewHolder
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView = itemView.findViewById(R.id.textView54)
        val cons: ConstraintLayout = itemView.findViewById(R.id.constraint)
        val image: ImageView = itemView.findViewById(R.id.imageView44)
        val text: TextView = itemView.findViewById(R.id.textView) // 小类名称
        val text1: TextView = itemView.findViewById(R.id.textView1) // 标题
        val text2: TextView = itemView.findViewById(R.id.jiage) // 价格
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.seni_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Price reads as ¥, the price, then 元; for example a price of 30 shows ¥30元.
        val bean = itemList[position]

        // 主标题
        holder.textView.text = bean.productName
        // 价格
        holder.text2.text = "¥" + bean.price + "元"
        // 子标题
        holder.text1.text = bean.subTitle

        // 设置文字颜色
        holder.text1.setTextColor(Color.parseColor("#757575"))
        // Both colours are reset on every bind because holders are recycled; without this a row
        // that was once selected would keep its blue text after losing the highlight.
        holder.text2.setTextColor(Color.parseColor("#333333"))

        // 根据选中状态设置背景和文字颜色
        if (position == selectedPosition) {
            holder.text1.setTextColor(Color.parseColor("#249CFF"))
            holder.text2.setTextColor(Color.parseColor("#249CFF"))
            holder.cons.setBackgroundResource(R.drawable.selected_background_found)
        } else {
            holder.cons.setBackgroundResource(R.drawable.unselected_background_found)
        }

        // 点击事件
        holder.cons.setOnClickListener {
            // Clicking the card that is already highlighted still rebinds that row twice and still
            // calls the listener, unlike the other selection adapters.
            val oldPos = selectedPosition
            selectedPosition = position

            notifyItemChanged(oldPos)
            notifyItemChanged(selectedPosition)

            // 回传点击的数据
            onItemClickListener?.onItemClick(bean, position)
        }
    }

    // 设置点击监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
