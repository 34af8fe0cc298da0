/*
 * Renders InformationSearcBean items with the same row layout and logic as the article list
 * adapter: each row shows a title, abstract, creation time and rounded cover image, and a tap
 * passes the item's id to a callback the caller supplies. The item type it reads is its only
 * difference.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.InformationSearcBean

class ProblemAdapter_informationSearch (private val problemList: List<InformationSearcBean.InformationSearcBeanItem>,
                                  private val onItemClickListener: (String) -> Unit
) :
    RecyclerView.Adapter<ProblemAdapter_informationSearch.ProblemViewHolder>() {

    // 创建 ViewHolder 类
    class ProblemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewq: TextView = itemView.findViewById(R.id.textView65)
        val textViewa: TextView = itemView.findViewById(R.id.textView66)
        val data: TextView = itemView.findViewById(R.id.data)
        val imageView: ImageView = itemView.findViewById(R.id.imageView52)
    }

    // 创建新的 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_problem_inormation, parent, false)
        return ProblemViewHolder(view)
    }

    // 绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: ProblemViewHolder, position: Int) {
        val problem = problemList[position]
        // Converting with toString means that, if these fields are nullable, a null value appears
        // as the literal text null.
        holder.textViewq.text = problem.title.toString()
        holder.textViewa.text = problem.abstractInfo.toString()
        holder.data.text = problem.createTime
        // 使用 Glide 加载图片并设置圆角
        Glide.with(holder.itemView)
            .load(problem.coverImage)
            .apply(RequestOptions().transform(RoundedCorners(8))) // 设置圆角半径
            .into(holder.imageView)

        // 设置 item 的点击事件
        holder.itemView.setOnClickListener {

            // The handler is replaced on every bind, so it reports the id of the item currently
            // bound to this holder.
            onItemClickListener(problem.id)

        }
    }

    // 返回数据集的大小
    override fun getItemCount(): Int {
        return problemList.size
    }
}
