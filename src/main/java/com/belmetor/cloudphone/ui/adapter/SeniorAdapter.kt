/*
 * Lists products in a RecyclerView as rows showing name, subtitle and price, and highlights at
 * most one row by index. selectedPosition links binding to clicks. onBindViewHolder styles each
 * row from it. A tap on a row's container moves it, asks RecyclerView to rebind the old and new
 * rows, and then notifies the optional listener. That field is read at click time, so the listener
 * may be set at any point.
 */
package com.belmetor.cloudphone.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.ProductBean

class SeniorAdapter(private val itemList: List<ProductBean.ProductBeanItem>) :
    RecyclerView.Adapter<SeniorAdapter.MyViewHolder>() {

    // 定义一个接口，用于处理点击事件
    interface OnItemClickListener {
        fun onItemClick(item: ProductBean.ProductBeanItem, position: Int)
    }

    // 用来保存点击事件的回调函数
    private var onItemClickListener: OnItemClickListener? = null

    // 设置点击事件监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    // 记录当前选中的位置
    private var selectedPosition: Int = 0

    // ViewHolder类
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView54)
        val cons: ConstraintLayout = itemView.findViewById(R.id.constraint)
        val text1:TextView= itemView.findViewById(R.id.textView1)
        val text2:TextView= itemView.findViewById(R.id.jiage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.seni_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.textView.text = item.productName
        // Price is wrapped with a currency sign and suffix, so a price of 30 shows as "¥30元".
        holder.text2.text="¥"+item.price+"元"
        holder.text1.text=item.subTitle
        // 根据选中状态设置字体颜色和背景
        holder.text1.setTextColor(Color.parseColor("#757575"))
        // Default colors are reapplied on every bind because holders are recycled; without this, a
        // reused holder would keep the highlight colors.
        holder.text2.setTextColor(Color.parseColor("#333333"))
        // Selection starts at 0, so the first row is highlighted before any tap; an empty list
        // shows nothing highlighted.
        if (position == selectedPosition) {
            holder.text2.setTextColor(Color.parseColor("#7C40D7"))
            holder.text1.setTextColor(Color.parseColor("#7C40D7"))
            holder.cons.setBackgroundResource(R.drawable.selected_background)
        } else {
            holder.cons.setBackgroundResource(R.drawable.unselected_background)
        }


        // 设置点击事件
        holder.cons.setOnClickListener {
            // The old index is saved before it is overwritten so both rows rebind. For example,
            // moving from 0 to 2 refreshes row 0 and then row 2, and tapping the selected row
            // refreshes it twice.
            val previousPosition = selectedPosition
            selectedPosition = position
            // 更新选中的项
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
            // The listener runs after the redraw is requested; with no listener set, the selection
            // still moves.
            onItemClickListener?.onItemClick(item, position)
        }


    }

    override fun getItemCount(): Int = itemList.size
}
