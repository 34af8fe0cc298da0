/*
 * Uploads a file as a multipart POST inside a scopeNet coroutine and publishes its progress
 * through a shared StateFlow map keyed by file name. Each progress callback adds or replaces the
 * file's entry, and a successful upload removes it.
 */
package com.belmetor.cloudphone.aliyun.upload

import android.util.Log
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNet
import com.belmetor.cloudphone.data.model.TencentUploadModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object UploadManager {
    //  管理多个文件的上传进度
    val uploadProgressFlow = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * 向阿里云上传文件
     */
    fun executeAliUpload(file: File, deviceId: String?) {
        scopeNet {
            Post<TencentUploadModel>("api/aliyun/file/uploadAndDispatch") {
                param("file", file.name, file)
                param("instanceId", deviceId)
                addUploadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        // update swaps in a new map, so collectors see each change. Two uploads
                        // with the same file name share one entry.
                        uploadProgressFlow.update { it + (file.name to p.progress()) }
                        Log.d("UploadManager", "文件 ${file.name} 进度: ${p.progress()}%")
                    }
                })
            }.await()

            // 上传完成后移除该文件的进度记录
            // Only reached after the request succeeds. A failed upload goes to catch and leaves
            // its last progress entry in the map.
            uploadProgressFlow.update { it - file.name }

        }.catch {
            // Errors are only printed; the caller gets no result, since the function returns once
            // the coroutine is launched.
            it.printStackTrace()
        }
    }
}
