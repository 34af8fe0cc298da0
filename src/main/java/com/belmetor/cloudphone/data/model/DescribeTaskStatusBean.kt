/*
 * Holds a task-status response: an outer result with code, message and success flag wraps Data,
 * which carries a request id, a total and a list of Task entries.
 */
package com.belmetor.cloudphone.data.model

data class DescribeTaskStatusBean(
    var code: Int? = 0,
    var data: Data = Data(),
    var msg: String? = "",
    var success: Boolean? = false
) {
    /**
     * Every property has a default, so Data() is an empty value with no tasks.
     */
    data class Data(
        var requestId: String? = "",
        var tasks: List<Task> = listOf(),
        var total: Int? = 0
    ) {
        /**
         * Only taskResult is non-nullable; the other Task fields accept null.
         */
        data class Task(
            var androidInstanceId: String? = "",
            var completeTime: String? = "",
            var createTime: String? = "",
            var status: String? = "",
            var taskId: String? = "",
            var taskResult: String = "",
            var taskType: String? = ""
        )
    }
}
