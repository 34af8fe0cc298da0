/*
 * Shows a fixed list of QueryBean orders as rows inflated from item_orders, one row per list
 * element. onCreateViewHolder inflates a row and caches its views in OrderViewHolder.
 * onBindViewHolder fills in the name, the formatted end time, the amount and the order number, and
 * wires the copy icon to put that order number on the clipboard. The adapter only reads the list,
 * so the row count follows whatever the passed list holds.
 */
package com.belmetor.cloudphone.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.QueryBean
import com.belmetor.cloudphone.utils.ToastUtil

class OrdersAdapter(private val orderList: List<QueryBean>) : RecyclerView.Adapter<OrdersAdapter.OrderViewHolder>() {

    // 创建 ViewHolder 类
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per inflated row, so each later bind reuses them instead of
         * searching the view tree again.
         */
        val nameTextView: TextView= itemView.findViewById(R.id.textView69)
        val expirationDateTextView: TextView = itemView.findViewById(R.id.textView70)
        val priceTextView: TextView = itemView.findViewById(R.id.textView71)
        val orderNum: TextView = itemView.findViewById(R.id.textView15)
        val copy: ImageView = itemView.findViewById(R.id.copy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        Log.e("OrdersAdapter", "onCreateViewHolder called")
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_orders, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val orders = orderList[position]
        holder.nameTextView.text = orders.productName

        // 获取字符串资源并格式化
        val expirationText = holder.itemView.context.getString(R.string.purchase_time, orders.endTime)
        holder.expirationDateTextView.text = expirationText

        // orderAccount is shown as its plain toString output; no number or currency formatting is
        // applied here.
        holder.priceTextView.text = orders.orderAccount.toString()

        holder.orderNum.text  = orders.orderNum

        holder.copy.setOnClickListener {
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Reads the text in this holder's order number view at click time, so after the holder
            // is recycled and rebound it copies the order it now shows.
            val data = holder.orderNum.text.toString()
            val clip = ClipData.newPlainText("order number", data)
            clipboard.setPrimaryClip(clip)
            // 显示提示
            ToastUtil.showShortToast("已复制订单号")
        }
    }

    override fun getItemCount(): Int = orderList.size
}
