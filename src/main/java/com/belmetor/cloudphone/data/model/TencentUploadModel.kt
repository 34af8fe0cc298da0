/*
 * Holds a kotlinx-serializable record of status strings and nested tasks; every field defaults to
 * empty, so absent keys still decode.
 */
package com.belmetor.cloudphone.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TencentUploadModel(
    var message : String = "",
    var requestId: String = "" ,
    var status: String = "",
    var tasks: List<Task> = emptyList(),
    var uploadTaskId: String = "",
){
    /**
     * Each task pairs an instance id with a task id.
     */
    @Serializable
    data class Task(
        var instanceId : String = "",
        var taskId: String = "",
    )
}
