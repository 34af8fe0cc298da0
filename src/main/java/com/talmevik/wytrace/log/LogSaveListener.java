/*
 * Receives the result of log compression and, on success, starts the upload step of the owning
 * task.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

// 保存日志文件监听类
public final class LogSaveListener implements LogFileManager.CompressTarget {
    public final AsyncReportIssueTask task;
    public final OssConfigFetcher.OssConfigResult ossResult;

    public LogSaveListener(AsyncReportIssueTask owner, OssConfigFetcher.OssConfigResult config) {
        task = owner;
        ossResult = config;
    }

    public void onLogSaved(String jsonResult, String zipPath, int code) {
        Log.i("AsyncReportIssueTask", "mSaveLog onFinished " + code + ",path:" + zipPath);
        // A nonzero code ends the report, and jsonResult is passed to the caller as the failure
        // message.
        if (code != 0) {
            if (task.callback != null) {
                task.callback.onFailure(code, jsonResult);
            }
            return;
        }
        if (task.uploader == null)  task.uploader = new LogUploader();
        // The uploader is reused by later runs; UploadResultHandler continues with this listener's
        // task.
        task.uploader.upload(task.clientId, zipPath, ossResult, new UploadResultHandler(this));
    }
}
