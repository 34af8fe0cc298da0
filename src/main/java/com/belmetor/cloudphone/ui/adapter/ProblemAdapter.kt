/*
 * Lists help questions from Help.HelpItem as collapsible rows inflated from item_problem. Each
 * bind shows the question and resets the row to collapsed, with the down arrow shown and the
 * answer and second image hidden. It also attaches a click handler to the arrow that switches the
 * row between collapsed and expanded. The expanded state lives only in a local variable captured
 * by that handler, so it is not remembered per item.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.Help

class ProblemAdapter(private val problemList: List<Help.HelpItem>) :
    RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder>() {

    // 创建 ViewHolder 类
    class ProblemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewq: TextView = itemView.findViewById(R.id.textView63)
        val textViewa: TextView = itemView.findViewById(R.id.textView64)
        val imageView: ImageView = itemView.findViewById(R.id.imageView51)
        val imageView1: ImageView = itemView.findViewById(R.id.imageView50)
    }

    // 创建新的 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_problem, parent, false)
        return ProblemViewHolder(view)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: ProblemViewHolder, position: Int) {
        // 创建一个布尔变量来跟踪第一张图片
        var isImageOne = true
        val problem = problemList[position]
        holder.textViewq.text = problem.questionQ
        holder.textViewa.text = problem.questionA
        holder.imageView.setImageResource(R.mipmap.item_pro_xia)
        // Visibility is reset on every bind because holders are recycled; without this, a row
        // scrolled into view could keep another item's expanded answer. isImageOne is also
        // recreated as true on each bind, so a rebound row always starts collapsed and the first
        // tap expands it.
        holder.textViewa.visibility = View.GONE
        holder.imageView1.visibility = View.GONE

        // 设置 ImageView 的点击事件
        holder.imageView.setOnClickListener {
            // 判断当前图片状态，并切换图片和imageView1的显示状态
            if (isImageOne) {
                holder.imageView.setImageResource(R.mipmap.item_pro_shang) // 切换为第二张图片
                holder.textViewa.visibility = View.VISIBLE // 显示 textViewa
                holder.imageView1.visibility = View.VISIBLE // 显示 imageView1
            } else {
                holder.imageView.setImageResource(R.mipmap.item_pro_xia) // 切换为第一张图片
                holder.textViewa.visibility = View.GONE // 隐藏 textViewa
                holder.imageView1.visibility = View.GONE // 隐藏 imageView1
            }
            // 切换布尔值
            isImageOne = !isImageOne
        }
    }

    // 返回数据集的大小
    override fun getItemCount(): Int {
        return problemList.size
    }
}
