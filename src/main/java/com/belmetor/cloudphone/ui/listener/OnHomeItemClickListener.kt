/*
 * Receives taps on home list items and their child views, plus finished drag reorders.
 */
package com.belmetor.cloudphone.ui.listener

interface OnHomeItemClickListener {

    fun onItemClick(position: Int)

    fun onChildClick(id: Int, position: Int)

    fun onItemDragFinished(orderedDeviceIds: List<String>, formPosition: Int, toPosition: Int)
}
