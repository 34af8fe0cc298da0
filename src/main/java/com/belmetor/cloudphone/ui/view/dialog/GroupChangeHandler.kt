/*
 * Applies a group-change response: when its code equals 10000 it updates the group label and the
 * fragment's device record, then posts that record on the default EventBus; any other code shows
 * the server message as a toast.
 */
package com.belmetor.cloudphone.ui.view.dialog

import android.widget.TextView
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

internal class GroupChangeHandler(
    private val tvDeviceGroup: TextView,
    private val fragment: BottomSheetFragment,
) : (GroupBean) -> Unit {
    override fun invoke(bean: GroupBean) {
        if (bean.code == 10000) {
            ToastUtil.showShortToast("修改成功")
            // Only the first entry of data is used, and an empty list throws here.
            val data = bean.data[0]
            tvDeviceGroup.text = data.groupName
            fragment.deviceData?.groupId = data.id.toString()
            fragment.deviceData?.groupName = data.groupName
            // Posted after the record is updated so subscribers receive the new groupId and
            // groupName.
            EventBus.getDefault().post(fragment.deviceData)
        } else {
            ToastUtil.showShortToast(bean.msg)
        }
    }
}
