/*
 * Holds a task-status response as serializable data: a request id, a list of tasks and a total,
 * with defaults used wherever a field is missing from the input.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TencentTaskStatusModel(
    var requestId: String = "",
    var tasks: List<Task> = listOf(),
    var total: Int = 0
) {
    /**
     * Each task field is a string, so times and status values are kept as raw text.
     */
    @Serializable
    data class Task(
        var androidInstanceId: String = "",
        var completeTime: String = "",
        var createTime: String = "",
        var status: String = "",
        var taskId: String = "",
        var taskResult: String = "",
        var taskType: String = ""
    )
}
