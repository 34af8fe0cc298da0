/*
 * Moves the listed devices into the chosen group with one JSON POST, then toasts, clears the
 * activity's status and reloads its group list.
 */
package com.belmetor.cloudphone.ui.view.activity

import com.drake.net.Post
import com.belmetor.cloudphone.data.model.GroupBean
import com.belmetor.cloudphone.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

/** 协程工作任务 */
private suspend fun CoroutineScope.changeGroup(
    activity: DeviceManagerActivity,
    groupData: GroupBean.Data,
    deviceIds: MutableList<Int>
) {
    // await suspends until the request finishes and rethrows any failure, so the steps below run
    // only after success.
    val response = Post<String>("cdUser/instanceGroupUpdate") {
        json (
            "instanceGroupId" to groupData.id,
            "instanceIds" to deviceIds
        )
    }.await()
    ToastUtil.showShortToast("更换分组成功")
    activity.clearStatus()
    activity.viewModel.getGroupList()
}
