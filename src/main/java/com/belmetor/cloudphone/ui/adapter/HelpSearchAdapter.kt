/*
 * Shows question-and-answer rows that start collapsed with only the question visible. Tapping the
 * arrow image expands or collapses the answer text and the second image. The expanded flag is a
 * local variable captured by the click listener. Each bind creates a new flag, so a row goes back
 * to collapsed whenever it is rebound, including after recycling.
 */
package com.belmetor.cloudphone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.HelpSearchBean

class HelpSearchAdapter(private val problemList: List<HelpSearchBean.HelpSearchBeanItem>) :
    RecyclerView.Adapter<HelpSearchAdapter.ProblemViewHolder>() {

    class ProblemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewq: TextView = itemView.findViewById(R.id.textView63)
        val textViewa: TextView = itemView.findViewById(R.id.textView64)
        val imageView: ImageView = itemView.findViewById(R.id.imageView51)
        val imageView1: ImageView = itemView.findViewById(R.id.imageView50)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProblemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_problem, parent, false)
        return ProblemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProblemViewHolder, position: Int) {
        val item = problemList[position]
        holder.textViewq.text = item.questionQ
        holder.textViewa.text = item.questionA
        holder.imageView.setImageResource(R.mipmap.item_pro_xia)
        // Resetting to collapsed on each bind stops a recycled holder from showing the previous
        // item's open answer.
        holder.textViewa.visibility = View.GONE
        holder.imageView1.visibility = View.GONE

        // True means the next tap expands. On the first tap it is true, so the arrow switches to
        // the up icon, the answer and imageView1 appear, and the flag flips to false. The second
        // tap reverses all three changes.
        var isImageOne = true
        holder.imageView.setOnClickListener {
            if (isImageOne) {
                holder.imageView.setImageResource(R.mipmap.item_pro_shang)
                holder.textViewa.visibility =View.VISIBLE
                holder.imageView1.visibility = View.VISIBLE
            }else{
                holder.imageView.setImageResource(R.mipmap.item_pro_xia)
                holder.textViewa.visibility = View.GONE
                holder.imageView1.visibility = View.GONE
            }
            isImageOne = !isImageOne
        }
    }

    override fun getItemCount() = problemList.size
}
