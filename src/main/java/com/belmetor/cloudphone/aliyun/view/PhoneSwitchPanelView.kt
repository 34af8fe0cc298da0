/*
 * Shows a list of cloud devices that the user can switch between, taken from DeviceListHolder when
 * the view is built, with an optional group filter chosen from a popup. Both initData and a group
 * pick rebuild deviceList from allDeviceList using the current group id, put the current device
 * first, and refresh the adapter. Tapping a row passes its device to the listener set through
 * setClickListener. currentDeviceId starts empty, so the current-device ordering and badge only
 * take effect after initData is called.
 */
package com.belmetor.cloudphone.aliyun.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belmetor.cloudphone.R
import com.belmetor.cloudphone.aliyun.DeviceListHolder
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.data.model.unityDeviceListBean
import com.belmetor.cloudphone.databinding.AliItemSwitchPhoneBinding
import com.belmetor.cloudphone.utils.formatMillisecondsToHour

import unnamed.GroupPopupWindow

class PhoneSwitchPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Empty until initData runs; compared against userDeviceId both when ordering rows and when
     * showing the current-device marker.
     */
    private var currentDeviceId = ""

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_switch_phone)
    }
    private val tvGroup by lazy { findViewById<TextView>(R.id.tv_group) }

    /**
     * Read once from DeviceListHolder in init; every later group filter starts from this list, so
     * changes made to the holder afterwards are not picked up.
     */
    private var allDeviceList = listOf<unityDeviceListBean.Data>()
    private val deviceList = mutableListOf<unityDeviceListBean.Data>()
    /**
     * "-1" means no group filter, and it matches the id of the "all" entry built in groupPopup.
     */
    private var currentGroupId = "-1";


    private var clickListener: OnSwitchItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ali_layout_cloudplay_phone_switch, this, true)
        allDeviceList = DeviceListHolder.deviceList
        // currentDeviceId is still empty here, so the reordering changes nothing unless some
        // device has an empty userDeviceId.
        deviceList.addAll(moveCurrentToTop(allDeviceList, currentDeviceId))
        recyclerView.linear().setup {
            addType<unityDeviceListBean.Data>(R.layout.ali_item_switch_phone)
            onBind {
                val binding = getBinding<AliItemSwitchPhoneBinding>()
                val model = getModel<unityDeviceListBean.Data>()
                // Only specifications "1", "2" and "3" set an icon; a null or any other value
                // leaves ivConfig as it is.
                model.specification?.let {
                    when (it) {
                        "1" -> binding.ivConfig.setImageResource(R.drawable.ic_phone_switch_spec_1)
                        "2" -> binding.ivConfig.setImageResource(R.drawable.ic_phone_switch_spec_2)
                        "3" -> binding.ivConfig.setImageResource(R.drawable.ic_phone_switch_spec_3)
                    }
                }
                binding.tvDeviceName.text = model.deviceAlias
                // endTime minus the current time gives the remaining milliseconds. For example, an
                // endTime 7,200,000 ms ahead passes 7200000, and a null endTime passes 0. An end
                // time already past gives a negative value.
                binding.tvRemainingTime.text =
                    "剩余时间：${formatMillisecondsToHour(model.endTime?.let { it.toLong() - System.currentTimeMillis() } ?: 0L)}"
                // Both branches set visibility, so a recycled row never keeps the badge from a
                // device it showed earlier.
                if (model.userDeviceId == currentDeviceId) {
                    binding.tvCurrentDevice.visibility = View.VISIBLE
                } else {
                    binding.tvCurrentDevice.visibility = View.GONE
                }
            }
            onClick(R.id.item){
                val model = getModel<unityDeviceListBean.Data>()
                clickListener?.onSwitchItemClick(model)
            }
        }.models = deviceList

        tvGroup.setOnClickListener {
            groupPopup()
        }
    }

    /**
     * Call this after construction to set the current device; it keeps the active group filter and
     * re-sorts the rows.
     */
    fun initData(currentDeviceId: String) {
        this.currentDeviceId = currentDeviceId
        deviceList.clear()
        // This rebuilds from allDeviceList and applies the selected group filter.
        val source = if (currentGroupId == "-1") allDeviceList else allDeviceList.filter { it.groupId == currentGroupId }
        deviceList.addAll(moveCurrentToTop(source, currentDeviceId))
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun groupPopup() {
        val deviceGroupList = DeviceListHolder.deviceGroupList
        val tempGroup = arrayListOf<GroupBean.Data>()
        // "-1" stands for the pseudo group containing every device
        tempGroup.add(GroupBean.Data(id = "-1", groupName = "全部云机", deviceNumber = allDeviceList.size))
        tempGroup.addAll(deviceGroupList)
        val popupWindow = GroupPopupWindow(context, tempGroup, currentGroupId,object : GroupPopupWindow.onPopClickListener{
            override fun onGroupItemClick(groupData: GroupBean.Data) {
                // Picking the group that is already selected returns early and skips the rebuild.
                if (currentGroupId == groupData.id) return
                currentGroupId = groupData.id
                tvGroup.text = groupData.groupName
                if(currentGroupId == "-1") {
                    deviceList.clear()
                    deviceList.addAll(moveCurrentToTop(allDeviceList, currentDeviceId))
                } else {
                    deviceList.clear()
                    val temp = allDeviceList.filter { it.groupId == groupData.id }
                    deviceList.addAll(moveCurrentToTop(temp, currentDeviceId))
                }
                recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            popupWindow.showAsDropDown(tvGroup)
        }
    }


    /** Returns the list with the device matching [currentDeviceId] moved to the first position. */
    fun moveCurrentToTop(
        list: List<unityDeviceListBean.Data>,
        currentDeviceId: String
    ): List<unityDeviceListBean.Data> {
        // find returns the first match, and filterNot then removes every item with that id, so
        // duplicates of the current device collapse to one copy. For example, ids [a, b, c] with
        // current b give [b, a, c]. With no match, or an empty list, the input list is returned
        // unchanged.
        val currentItem = list.find { it.userDeviceId == currentDeviceId }
        return if (currentItem != null) {
            listOf(currentItem) + list.filterNot { it.userDeviceId == currentDeviceId }
        } else {
            list
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; clicks made before any
     * call do nothing.
     */
    fun setClickListener(listener: OnSwitchItemClickListener) {
        clickListener = listener
    }

    interface OnSwitchItemClickListener {
        fun onSwitchItemClick(info: unityDeviceListBean.Data)
    }
}
