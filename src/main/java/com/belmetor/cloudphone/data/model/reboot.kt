package com.belmetor.cloudphone.data.model

/**
 * 手机重启、关机  批量
 *
 * @property code 代码
 * @property data 数据
 * @property msg 消息
 * @property success 成功
 */
data class reboot(
    var code: Int = 0,
    var data: Data = Data(),
    var msg: String = "",
    var success: Boolean = false
) {
    /**
     * Defaults give an empty request id and an empty task list when fields are absent.
     */
    data class Data(
        var requestId: String = "",
        var tasks: List<Task> = listOf()
    ) {
        data class Task(
            var instanceId: String = "",
            var taskId: String = ""
        )
    }
}
