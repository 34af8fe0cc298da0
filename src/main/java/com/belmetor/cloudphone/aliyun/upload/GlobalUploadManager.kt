/*
 * Uploads a file with comma-joined instance ids and a remark, and publishes each upload's state in
 * a StateFlow map keyed by task id. startUpload registers the task, then a network coroutine sends
 * the multipart request and writes progress, success or failure back through updateTask, the only
 * writer of the map.
 */
package com.belmetor.cloudphone.aliyun.upload

import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNet
import com.belmetor.cloudphone.data.model.AliUploadModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object GlobalUploadManager {
    private val _tasksFlow = MutableStateFlow<Map<String, UploadTask>>(emptyMap())
    val tasksFlow: StateFlow<Map<String, UploadTask>> = _tasksFlow.asStateFlow()



    fun startUpload(file: File,deviceIds:ArrayList<String>?,remark:String) {
        if (deviceIds == null) return
            val deviceId = deviceIds?.get(0) ?: "unknown"
        // Joining the absolute path with the first device id means restarting the same file for
        // the same first device overwrites the earlier entry.
        val taskId = "${file.absolutePath}_$deviceId"
        val fileName = file.name

        val task = UploadTask(taskId = taskId, fileName = fileName, deviceId = deviceId)
        updateTask(task)

        scopeNet {
            // Track binary upload progress of the multipart body
            Post<AliUploadModel>("api/aliyun/file/uploadAndDispatch") {
                param("file", file)
                param("instanceIds", deviceIds.joinToString(","))
                param("remark", remark)
                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        // Copying the latest stored task, not the initial one, keeps fields set by
                        // earlier updates.
                        val newTask = _tasksFlow.value[taskId] ?: task
                        updateTask(newTask.copy(progress = p.progress()))
                    }
                })
            }.await()
            
            // Upload success
            val successTask = _tasksFlow.value[taskId] ?: task
            updateTask(successTask.copy(status = UploadStatus.SUCCESS, progress = 100))
        }.catch { e ->
            val failedTask = _tasksFlow.value[taskId] ?: task
            updateTask(failedTask.copy(status = UploadStatus.FAILED))
        }
    }


    private fun updateTask(task: UploadTask) {
        // update retries on concurrent change, so simultaneous callbacks lose no entries; an
        // existing key is replaced.
        _tasksFlow.update { currentMap -> currentMap + (task.taskId to task) }
    }
}
