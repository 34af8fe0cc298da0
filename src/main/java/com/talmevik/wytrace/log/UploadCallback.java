/*
 * Handles the OkHttp result of one upload and notifies the uploader's current listener. A network
 * failure reports the next error code with an empty result, while any HTTP response gets an error
 * code reserved up front, replaced by 0 when the status is 200 or 204, in which case the local zip
 * is also deleted.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UploadCallback implements Callback {
    private static final String TAG = "UploadLog";

    public final String filePath;
    public final String objectKey;
    public final String endpoint;
    /**
     * Held to read the listener and errorSeq as they are when the reply arrives, not when the
     * upload started.
     */
    public final LogUploader uploader;

    public UploadCallback(LogUploader uploader, String objectKey, String endpoint, String filePath) {
        this.uploader = uploader;
        this.objectKey = objectKey;
        this.endpoint = endpoint;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "Upload failed: " + e.getMessage(), e);
        LogUploader.UploadListener listener = this.uploader.listener;
        if (listener != null) {
            LogUploader.UploadResult uploadResult = new LogUploader.UploadResult();
            ((UploadResultListener) listener).onUploadFinished(this.uploader.errorSeq++, "上传log失败", uploadResult);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A code is taken even for a response that turns out to succeed: if errorSeq was 302,
        // success reports 0 yet errorSeq moves on to 303.
        int code = this.uploader.errorSeq++;
        String message = "上传log失败";
        LogUploader.UploadResult uploadResult = new LogUploader.UploadResult();
        uploadResult.objectKey = objectKey;
        uploadResult.endpoint = endpoint;

        try {
            // Reads the whole body as text; a missing body gives "".
            String body = response.body() != null ? response.body().string() : "";
            int status = response.code();
            if (status == 200 || status == 204) {
                Log.i(TAG, "Upload success. Response: " + body);
                code = 0;
                message = "上传log成功";
                // 删除zip
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                    Log.i(TAG, "Upload success. to delete zipFile: " + filePath);
                }
            } else {
                Log.e(TAG, "Upload failed with status: " + status + ", body: " + body);
            }
        } catch (Exception e) {
            // If reading the body throws, the status is never checked and the reserved failure
            // code is reported.
            Log.e(TAG, "Error parsing response", e);
        } finally {
            // Runs even after string() has read the body, so the body is closed on every path.
            if (response.body() != null) {
                response.body().close();
            }
            // The listener is notified in finally, once per response, whatever the outcome.
            if (this.uploader.listener != null) {
                ((UploadResultListener) this.uploader.listener).onUploadFinished(code, message, uploadResult);
            }
        }
    }
}
