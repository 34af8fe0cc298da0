/*
 * Holds a decoded screenshot reply: one request id plus a task list, each field defaulting to
 * empty when absent.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

/**
 * 云厂商:腾讯 接口:截屏
 * {
 *   "requestId": "{{RequestId}}",
 *   "tasks": []
 * }
 */
@Serializable
data class TencentScreenshotModel(
    var requestId: String = "",
    var tasks: List<Task> = emptyList()
) {
    /**
     * Links one instance id to its task id.
     */
    @Serializable
    data class Task(
        var instanceId: String = "",
        var taskId: String = ""
    )
}
