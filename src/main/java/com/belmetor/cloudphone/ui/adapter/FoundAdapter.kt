/*
 * Shows products as single-choice cards. onBindViewHolder fills each card from its ProductBean
 * item and marks it selected when its position equals selectedPosition. A tap moves the selection,
 * asks RecyclerView to rebind the old and new cards so only one stays highlighted, and then tells
 * the optional listener.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.ProductBean

/**
 * 基础版套餐列表（单选，默认选中第一项）
 */
class FoundAdapter(private val itemList: List<ProductBean.ProductBeanItem>) :
    RecyclerView.Adapter<FoundAdapter.MyViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ProductBean.ProductBeanItem, position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Starts at 0, so the first card shows as chosen before any tap. This holds even when the list
     * is empty and nothing is bound.
     */
    private var selectedPosition: Int = 0

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView54)
        val cons: ConstraintLayout = itemView.findViewById(R.id.constraint)
        val text1: TextView = itemView.findViewById(R.id.textView1)
        val text2: TextView = itemView.findViewById(R.id.jiage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.seni_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.textView.text = item.productName
        holder.text2.text = "¥" + item.price + "元"
        holder.text1.text = item.subTitle
        holder.cons.isSelected = position == selectedPosition
        holder.cons.setOnClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position
            // Rebinding the previous card clears its highlight; for example, moving from 0 to 2
            // redraws rows 0 and 2. Tapping the card that is already chosen just redraws it twice.
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
            onItemClickListener?.onItemClick(item, position)
        }
    }

    override fun getItemCount(): Int = itemList.size
}
