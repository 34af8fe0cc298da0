/*
 * Shows app rows, each with an image loaded by Glide from the entry's picUrl and the entry's app
 * name as text. Glide loads each image asynchronously into the row's ImageView and rounds its
 * corners with a 10-pixel radius.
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
import com.belmetor.cloudphone.data.model.AppListBean

class ImageAdapter(private val imageList: List<AppListBean.Data>) :
    RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView56)
        val imageName: TextView = itemView.findViewById(R.id.tv_imagename)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_item, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = imageList[position]
        // Loading into the same ImageView again on rebind replaces Glide's earlier request for
        // that view. Because of this, a recycled row ends up with the new item's image rather than
        // the previous one's.
        Glide.with(holder.itemView.context)
            .load(item.picUrl)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(10)
                )
            )
            .into(holder.imageView)
        holder.imageName.text = item.appName
    }

    /**
     * Row count follows the size of the list given at construction.
     */
    override fun getItemCount() = imageList.size
}
