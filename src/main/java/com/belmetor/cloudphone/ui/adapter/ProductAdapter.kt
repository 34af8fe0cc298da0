/*
 * Shows NewcdProductBean products as selectable cards and keeps exactly one selection.
 * selectedPosition starts at 0, and when the list is non-empty, construction immediately reports
 * the first product to the listener, so the caller has a selection before any row is drawn.
 * onBindViewHolder styles the row at selectedPosition as selected and all other rows as
 * unselected. A tap moves selectedPosition, asks RecyclerView to rebind the old and new rows so
 * both repaint, and then reports the tapped product.
 */
package com.belmetor.cloudphone.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.NewcdProductBean

class ProductAdapter(
    private val productList: List<NewcdProductBean.Data>,
    private val itemSelectedListener: OnItemSelectedListener? = null
) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Changed only by a row click. With an empty list it stays 0 and no row matches it.
     */
    private var selectedPosition = 0

    init {

        // 默认选中第一个产品并触发回调
        if (productList.isNotEmpty() && itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(productList[selectedPosition])
        }
    }

    // 创建 ViewHolder 类
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val con_cons: ConstraintLayout = itemView.findViewById(R.id.con_cons)
        val productName: TextView = itemView.findViewById(R.id.textView83)
        val tv_jiage: TextView = itemView.findViewById(R.id.tv_jiage)
        val tv_zhekou: TextView = itemView.findViewById(R.id.tv_zhekou)
        val tv_tag: ShapeTextView = itemView.findViewById(R.id.tv_tag)
    }

    // 创建新的 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_item, parent, false)
        return ProductViewHolder(view)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = productList[position]
        holder.productName.text = product.productName
        holder.tv_jiage.text =product.price.toString()
        holder.tv_zhekou.text = product.subTitle

        // The tag is hidden when productTag is null or empty. Otherwise tagColor must be a string
        // that Color.parseColor accepts, such as #RRGGBB, or the bind throws
        // IllegalArgumentException.
        if (product.productTag.isNullOrEmpty()){
            holder.tv_tag.visibility = View.GONE
        }else{
            holder.tv_tag.visibility = View.VISIBLE
            holder.tv_tag.shapeDrawableBuilder
                .setSolidColor(Color.parseColor(product.tagColor))
                .intoBackground()
            holder.tv_tag.text = product.productTag
        }

        // 选中和未选中的样式
        if (position == selectedPosition) {
            holder.con_cons.setBackgroundResource(R.drawable.bg_prouduct_yes)  // 设置选中背景
            holder.tv_zhekou.setTextColor(Color.WHITE)
        } else {
            holder.con_cons.setBackgroundResource(R.drawable.bg_prouduct)  // 设置未选中背景
            holder.tv_zhekou.setTextColor(Color.parseColor("#999999"))
        }

        // 更新选中状态
        holder.itemView.setOnClickListener {
            // position is the value captured at bind time. For example, with card 0 selected,
            // tapping card 2 sets selectedPosition to 2, rebinds rows 0 and 2, and sends product 2
            // to the listener; tapping the card that is already selected does nothing.
            val previousPosition = selectedPosition
            if (previousPosition != position) {
                selectedPosition = position
                notifyItemChanged(previousPosition)  // 更新之前选中的项
                notifyItemChanged(selectedPosition)  // 更新当前选中的项

                itemSelectedListener?.onItemSelected(product)

            }
        }
    }

    // 返回数据集的大小
    override fun getItemCount(): Int {
        return productList.size
    }

    interface OnItemSelectedListener {
        fun onItemSelected(product: NewcdProductBean.Data)
    }

}
