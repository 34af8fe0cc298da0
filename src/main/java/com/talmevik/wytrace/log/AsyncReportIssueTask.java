/*
 * Runs one issue report as a chain of callbacks: execute stores its arguments and starts a thread
 * that requests upload configuration, the configuration listener has the log manager compress
 * logs, LogSaveListener uploads the archive, UploadResultHandler submits the report and
 * ReportResultListener calls callback. Each later step reads this task's public fields and lazily
 * creates and then reuses its helper objects.
 */
package com.talmevik.wytrace.log;

import android.content.Context;
import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 异步反馈问题任务工具类
 */
public final class AsyncReportIssueTask {
    public interface AsyncCallback {
        void onSuccess(String clientId);

        void onFailure(int code, String message);
    }

    public OssConfigFetcher configFetcher;
    public LogUploader uploader;
    public LogFileManager logSaver;

    public Context context;
    public String clientId;
    public String aliUid;
    public String issueDescription;
    public AsyncCallback callback;
    public IssueReporter reporter;

    /**
     * 异步反馈问题
     * @param context 调用方Context
     * @param callback 回调函数
     */
    public final void execute(final Context context, String clientId, LogFileManager saver,
                        final AsyncCallback callback) {

        this.context = context;
        this.clientId = clientId;
        this.logSaver = saver;
        this.callback = callback;
        Log.i("AsyncReportIssueTask", "execute:" + context + ",callback:" + callback);
        // 使用新线程，将内部操作放在子线程中执行
        final Thread worker = new Thread(() -> {
            try {
                fetchOssConfig();
            } catch (final Exception runCrash) {
                callback.onFailure(-1, "run crash");
            }
        });
        worker.start();
    }

    /**
     * 第一步：请求OSS配置文件
     */
    public final void fetchOssConfig() {
        if (configFetcher == null) configFetcher = new OssConfigFetcher();
        // The listener is replaced on every run and read by OssConfigResponseHandler when the
        // reply arrives.
        configFetcher.callback = new OssConfigFetcher.OssConfigFetchListener() {
            @Override
            public void onConfigFetched(int code, String message, OssConfigFetcher.OssConfigResult result) {
                if (code != 0) {
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                    return;
                }
                // 压缩日志文件
                if (logSaver == null) {
                    if (callback != null) {
                        callback.onFailure(-2, "SaveLog对象为空");
                    }
                    return;
                }
                LogSaveListener saveListener = new LogSaveListener(AsyncReportIssueTask.this, result);
                logSaver.compressLogs(context, saveListener);
            }
        };
        // 已有请求进行中时不重复发起
        if (configFetcher.requesting.getAndSet(true)) {
            Log.i("GetOssConfig", "requestOssConfig: isRequesting");
        } else {
            Log.i("GetOssConfig", "requestOssConfig: Starting...");
            // Uuid carries the clientId given to execute.
            FormBody body = new FormBody.Builder()
                    .add("Format", "json")
                    .add("Version", "2021-04-20")
                    .add("product", "wyota")
                    .add("Timestamp", UtilTool.getGmtTime())
                    .add("Uuid", clientId)
                    .add("DirPrefix", "LOG")
                    .add("Action", "GetFbOssConfig")
                    .add("Region", "cn-hangzhou")
                    .add("IsDedicatedLine", "0")
                    .build();
            Request request = new Request.Builder()
                    .url("https://wyota.cn-hangzhou.aliyuncs.com")
                    .post(body)
                    .build();
            configFetcher.httpClient.newCall(request).enqueue(new OssConfigResponseHandler(configFetcher));
        }
    }


}
