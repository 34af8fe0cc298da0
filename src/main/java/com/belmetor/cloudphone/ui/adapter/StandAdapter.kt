/*
 * Lists products as selectable rows like the senior list, but in a blue palette, and adds a
 * promotional text and image badge on one row. At construction, init scans product names once to
 * fix which row gets the badge. During binding, each row's badge visibility is derived from that
 * index, while selectedPosition drives the highlight. A tap moves the selection, rebinds the old
 * and new rows and informs the optional listener.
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
import com.belmetor.cloudphone.data.model.ProductBean

class StandAdapter(private val itemList: List<ProductBean.ProductBeanItem>) :
    RecyclerView.Adapter<StandAdapter.MyViewHolder>() {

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

        val text:TextView= itemView.findViewById(R.id.textView)
        val image:ImageView= itemView.findViewById(R.id.imageView44)

    }

    /**
     * Stays null unless some product name contains "30", in which case no row shows the badge.
     */
    private var targetPosition: Int? = null//所在的文案选项

    //将“推广标记”（text 和 image）显示在列表中的“30天”这一项的位置，不写死。
    init {
        // 初始化时设置推广标记的位置（“30天”的位置）
        // 根据 itemList 动态计算 targetPosition：找到包含“30”的 item
        itemList.forEachIndexed { index, item ->
            if (item.productName.contains("30")) {
                // The scan never stops early, so the last match wins. For example, with names
                // "7天", "30天", "300天" the index is 2, since "300" also contains "30".
                targetPosition = index
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // This reuses the seni_item layout, so it must also hold R.id.textView and
        // R.id.imageView44; otherwise findViewById returns null and the non-null holder properties
        // fail.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.seni_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]

        // 判断当前item是否为目标项
        val isTarget = targetPosition != null && position == targetPosition
        // Visibility is set both ways on every bind, so a recycled holder that showed the badge
        // hides it on other rows.
        holder.image.visibility = if (isTarget) View.VISIBLE else View.GONE
        holder.text.visibility = if (isTarget) View.VISIBLE else View.GONE
        // 设置数据
        holder.textView.text = item.productName
        holder.text2.text="¥"+item.price+"元"
        holder.text1.text=item.subTitle
        // 根据选中状态设置字体颜色和背景
        holder.text1.setTextColor(Color.parseColor("#757575"))
        holder.text2.setTextColor(Color.parseColor("#333333"))
        // The selected row gets the blue text and the stand-specific drawable; all other rows get
        // the unselected drawable.
        if (position == selectedPosition) {
            holder.text2.setTextColor(Color.parseColor("#39B1FF"))
            holder.text1.setTextColor(Color.parseColor("#39B1FF"))
            holder.cons.setBackgroundResource(R.drawable.selected_background_stand)
        } else {
            holder.cons.setBackgroundResource(R.drawable.unselected_background_stand)
        }


        // 设置点击事件
        holder.cons.setOnClickListener {
            // As in the senior list, the previous index is kept so that both the old and the new
            // row redraw before the listener is called.
            val previousPosition = selectedPosition
            selectedPosition = position
            // 更新选中的项
            notifyItemChanged(previousPosition)
            notifyItemChanged(position)
            onItemClickListener?.onItemClick(item, position)
        }


    }

    /**
     * The count comes from the list given at construction; the badge index is not recomputed if
     * that list changes later.
     */
    override fun getItemCount(): Int = itemList.size
}
