package com.talmevik.wytrace.log;

import android.util.Log;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

// 通过接口上传log
public final class LogUploader {

    private static final String TAG = "UploadLog";

    /**
     * One client is reused across uploads.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder().build();
    /**
     * Typed as the marker interface and cast to UploadResultListener when notified; the assignment
     * in upload() compiles only because UploadResultListener is an UploadListener.
     */
    public UploadListener listener; // 日志上传结果回调接口
    /**
     * Each failure report takes the current value and advances it, starting at 300.
     */
    public int errorSeq = 300; // 错误码序号

    public void upload(String suid, String filePath, OssConfigFetcher.OssConfigResult credential, UploadResultListener listener) {
        this.listener = listener;
        if (credential == null || credential.ossConfig == null) {
            Log.e(TAG, "uploadFile: Invalid OSS config");
            if (this.listener != null) {
                UploadResult uploadResult = new UploadResult();
                ((UploadResultListener) this.listener).onUploadFinished(errorSeq++, "上传log失败", uploadResult);
            }
            return;
        }
        File file = new File(filePath);

        if (!file.exists()) {
            Log.e(TAG, "uploadFile: File not found - " + filePath);
            if (this.listener != null) {
                UploadResult uploadResult = new UploadResult();
                ((UploadResultListener) this.listener).onUploadFinished(errorSeq++, "上传log失败", uploadResult);
            }
            return;
        }

        String fullHost = credential.ossConfig.endPoint;
        if (fullHost == null || fullHost.isEmpty()) {
            Log.e(TAG, "uploadFile: Endpoint is empty");
            if (this.listener != null) {
                UploadResult uploadResult = new UploadResult();
                ((UploadResultListener) this.listener).onUploadFinished(errorSeq++, "上传log失败", uploadResult);
            }
            return;
        }

        // 3. 准备通用参数
        String random16 = UtilTool.generateRandom(16);
        String nowTimeStr = UtilTool.getCurrentTimeStr();
        // Example: "LOG/<suid>/talmevik-<16 random chars>-<time>.zip". The random part keeps two
        // uploads in the same second from sharing a key.
        String objectKey = "LOG/" + suid + "/talmevik-" + random16 + "-" + nowTimeStr + ".zip";

        Log.i(TAG, "uploadFile: Starting... Key=" + objectKey);

        RequestBody fileRequestBody = RequestBody.create(file, MediaType.parse("application/zip"));

        // Text fields come first and the file part last; success_action_status "200" matches the
        // 200/204 check in UploadCallback.
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", objectKey)
                .addFormDataPart("policy", credential.ossConfig.ossPolicy)
                .addFormDataPart("OSSAccessKeyId", credential.ossConfig.accessKeyId)
                .addFormDataPart("signature", credential.ossConfig.ossSignature)
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("Format", "json")
                .addFormDataPart("Version", "2021-04-20")
                .addFormDataPart("product", "wyota")
                .addFormDataPart("Timestamp", UtilTool.getGmtTime())
                .addFormDataPart("Uuid", suid)
                .addFormDataPart("file", file.getName(), fileRequestBody)
                .build();

        String targetUrl = "https://" + fullHost;

        // 设置好Request
        Request request = new Request.Builder()
                .url(targetUrl)
                .post(multipartBody)
                .build();

        String endpoint = credential.ossConfig.endPoint;
        // The endpoint and key go to the callback only to fill UploadResult when a response
        // arrives.
        UploadCallback uploadCallback = new UploadCallback(this, objectKey, endpoint, filePath);

        // 6. 发起上传请求
        // 保持异步
        httpClient.newCall(request).enqueue(uploadCallback);

    }

    public interface UploadListener {

    }

    /**
     * Fields stay null for failures before any response; UploadCallback fills them only when a
     * response arrives.
     */
    public static final class UploadResult {
        public String objectKey;
        public String endpoint;
    }
}
