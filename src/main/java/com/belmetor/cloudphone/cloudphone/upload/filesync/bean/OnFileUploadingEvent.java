/*
 * Turns a raw upload callback, an action name plus a JSON payload, into a typed event. from picks
 * the FileState subclass by action, overwrites status, success flag and progress with the outer
 * payload's values, updates FileUploadManager's per-device installing set for app uploads, and
 * asks the manager to clear temp files once an upload has ended.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.bean;

import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.cloudphone.upload.filesync.helper.FileUploadManager;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.JsonUtil;

import org.json.JSONObject;

public class OnFileUploadingEvent extends BaseEvent<IUploading.FileState> {

    private static final String TAG = OnFileUploadingEvent.class.getSimpleName();

    public OnFileUploadingEvent(String action, IUploading.FileState message) {
        super(action, message);
    }

    /**
     * <ol>
     *     <li>解析上传事件，并记录正在安装的应用</li>
     * </ol>
     */
    public static OnFileUploadingEvent from(String action, JSONObject data) {
        String status = data.optString("status");
        boolean isSuccess = data.optBoolean("isSuccess", false);
        String message = data.optString("message", "{}");
        IUploading.FileState fileState = null;
        try {
            // Any other action leaves fileState null, so the event carries no message and no
            // cleanup runs.
            switch (action) {
                case "onFilesUploading":
                    fileState = JsonUtil.toBean(message, IUploading.FileState.class);
                    break;
                case "onImageUploading":
                    fileState = JsonUtil.toBean(message, IUploading.ImageState.class);
                    break;
                case "onAppUploading":
                    IUploading.ApkState apkState = JsonUtil.toBean(message, IUploading.ApkState.class);
                    // The package name comes from the outer payload, replacing any value parsed
                    // from the nested message.
                    apkState.pkgName = data.optString("pkgName", "");
                    fileState = apkState;
                    break;
            }
            if (fileState != null) {
                fileState.status = status;
                fileState.isSuccess = isSuccess;
                // Progress is read as an integer, so a fractional value is truncated before being
                // stored as a float.
                float progress = data.optInt("progress", 0); // 0-100
                fileState.progress = progress;
                fileState.action = action;

                if ("onAppUploading".equals(action)) {
                    // Progress at 100 without success means the upload finished and installation
                    // began, so the package is marked installing; any other combination removes
                    // it. Example: progress 100 with isSuccess false adds it, and a later report
                    // with isSuccess true drops it.
                    if (!isSuccess && (int) progress >= 100) { // 安装开始的状态
                        FileUploadManager.getInstance()
                                .getInstallingList(fileState.userPhoneId)
                                .add(fileState.pkgName);
                    } else {
                        FileUploadManager.getInstance()
                                .getInstallingList(fileState.userPhoneId)
                                .remove(fileState.pkgName);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; the event is still built, possibly with a null
            // message.
            Log.w(TAG, e + "");
        }
        handleCleanTempFile(status, fileState);
        return new OnFileUploadingEvent(action, fileState);
    }

    private static void handleCleanTempFile(String status, IUploading.FileState fileState) {
        if (fileState == null) {
            return;
        }
        if (IUploading.VALUE_STATUS_ERROR.equals(status) || IUploading.VALUE_STATUS_SUCCESS.equals(status)) {
            FileUploadManager.getInstance().cleanCacheDirTempFiles(fileState.userPhoneId,
                    fileState.fileMimeType,
                    fileState.filePath);
        }
    }
}
