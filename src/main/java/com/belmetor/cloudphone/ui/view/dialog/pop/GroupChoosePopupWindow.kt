/*
 * Shows a drop-down popup for choosing a group, using a hand-written RecyclerView adapter that
 * lists group names and highlights the entry whose id equals groupId. A tap goes from the row's
 * click listener through the adapter's OnItemClickListener to the caller's OnSelectedListener, and
 * then the popup dismisses itself. The adapter holds the list and selected id it was built with
 * and offers no way to change them afterwards.
 */
package com.belmetor.cloudphone.ui.view.dialog.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.utils.ScreenUtils

class GroupChoosePopupWindow(context: Context?) : PopupWindow() {

    interface OnSelectedListener {
        fun onSelect(groupData: GroupBean.Data)
    }

    constructor(
        context: Context?,
        width: Int,
        groupList: List<GroupBean.Data>,
        groupId: String,
        onSelectedListener: OnSelectedListener
    ) : this(context) {
        contentView = View.inflate(context, R.layout.popup_choose_group, null)
        // Width is the given value plus 10dp in pixels from ScreenUtils; height wraps the list.
        setWidth(width + ScreenUtils.getInstance().dip2px(10))
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        isOutsideTouchable = true
        isFocusable = false
        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rv_group: RecyclerView = contentView.findViewById(R.id.rv_group)
        // The anonymous listener wraps the caller's listener so the popup can close itself after
        // reporting the chosen group.
        rv_group.adapter = GroupAdapter(groupId, groupList, object : GroupAdapter.OnItemClickListener {
            override fun onItemClick(groupData: GroupBean.Data) {
                onSelectedListener.onSelect(groupData)
                dismiss()
            }
        })
        // A LinearLayoutManager with default settings gives a vertical list.
        rv_group.layoutManager = LinearLayoutManager(context)
    }


    /**
     * Binds each GroupBean.Data to a row, keeping the row of the selected group id visually
     * distinct.
     */
    class GroupAdapter(
        private val groupId: String,
        private val listData: List<GroupBean.Data>,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.Adapter<GroupAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_group_name: ShapeTextView

            init {
                tv_group_name = itemView.findViewById(R.id.tv_group_name)
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_choose_group, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return listData.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = listData[position]
            // The ids are compared as strings with ==; if no group matches groupId, every row gets
            // the white fill.
            if (data.id == groupId) {
                holder.tv_group_name.shapeDrawableBuilder.setSolidColor(Color.parseColor("#f3f9fe")).intoBackground()
            } else {
                holder.tv_group_name.shapeDrawableBuilder.setSolidColor(Color.WHITE).intoBackground()
            }
            holder.tv_group_name.text = data.groupName
            // The click listener is set again on every bind, so a recycled row reports the data at
            // its current position rather than at an earlier one.
            holder.tv_group_name.setOnClickListener { itemClickListener.onItemClick(data) }
        }

        /**
         * The adapter calls this only from a row tap, passing that row's data.
         */
        interface OnItemClickListener {
            fun onItemClick(groupData: GroupBean.Data)
        }
    }
}
