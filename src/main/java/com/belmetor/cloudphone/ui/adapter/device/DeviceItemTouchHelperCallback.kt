package com.belmetor.cloudphone.ui.adapter.device

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.belmetor.cloudphone.ui.adapter.DeviceRecyclerAdapter

/**
 * Long-press drag of the home device rows and grid cells. The last entry (the add-device item)
 * neither moves nor takes another entry's place; each step is passed to the adapter's onItemMove.
 */
class DeviceItemTouchHelperCallback(
    private val adapter: DeviceRecyclerAdapter,
    private val swipeEnabled: Boolean
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder.bindingAdapterPosition == adapter.itemCount - 1) return makeMovementFlags(0, 0)
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val toPosition = target.bindingAdapterPosition
        if (toPosition == adapter.itemCount - 1) return false
        adapter.onItemMove(viewHolder.bindingAdapterPosition, toPosition)
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
