/*
 * Carries one record's data as mutable fields that each default to an empty string or zero, so a
 * record can be built with no arguments.
 */
package com.belmetor.cloudphone.upload.bean

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization treats each field with a default as optional, so a field missing from
 * decoded input keeps its empty or zero default.
 */
@Serializable
data class RecordModel(
    var createTime: String="",
    var deviceAlias: String="",
    var deviceFactory: Int=0,
    var executeResult: String="",
    var fileMd5: String="",
    var fileName: String="",
    var fileUrl: String="",
    var instanceCode: String="",
    var instanceId: Int=0,
    var remark: String="",
    var subTaskId: String="",
    var taskId: String="",
    var taskStatus: Int=0,
    var uploadTaskId: String="",
    var uploadingProgress: Int=0
)
