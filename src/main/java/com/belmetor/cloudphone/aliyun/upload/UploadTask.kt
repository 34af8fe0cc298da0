/*
 * Holds one upload's ids, target device, mutable progress and status, and its creation time in
 * epoch milliseconds.
 */
package com.belmetor.cloudphone.aliyun.upload

data class UploadTask(
    val taskId: String,
    val fileName: String,
    val deviceId: String,
    var progress: Int = 0,
    var status: UploadStatus = UploadStatus.UPLOADING,
    val startTime: Long = System.currentTimeMillis()
)
