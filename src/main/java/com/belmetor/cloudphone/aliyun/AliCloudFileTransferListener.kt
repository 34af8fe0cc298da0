/*
 * Logs file-transfer callbacks from the cloud phone engine at info level. It keeps no state and
 * starts no action, so progress, completion and errors reach only the log.
 */
package com.belmetor.cloudphone.aliyun

import com.aliyun.wuying.aspsdk.aspengine.IFileTransferListener
import com.aliyun.wuying.aspsdk.aspengine.XferErrorCode
import timber.log.Timber

class AliCloudFileTransferListener : IFileTransferListener {
    override fun onServerSupportOSSFileTransfer() {
        // 服务端支持OSS文件传输
        Timber.i("onServerSupportOSSFileTransfer")
    }

    override fun onProgress(taskId: Int, progress: Int, bytesPerSecond: Int) {
        // 进度回调
        Timber.i("onProgress taskId = $taskId progress = $progress speed = $bytesPerSecond")
    }

    override fun onComplete(taskId: Int) {
        // 传输完成回调
        Timber.i("onComplete taskId = $taskId")
    }

    /**
     * Errors are logged with Timber.i too, not at an error level.
     */
    override fun onError(taskId: Int, errorCode: XferErrorCode) {
        // 传输错误回调
        Timber.i("onError taskId = $taskId errorId = $errorCode")
    }
}
