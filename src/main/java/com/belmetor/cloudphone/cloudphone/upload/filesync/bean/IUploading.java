/*
 * Holds the JSON-mapped shapes of an upload report and the status strings that mark its phase; the
 * image and APK variants inherit every field of FileState, and the APK one adds a PackageInfo.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.bean;

import android.content.pm.PackageInfo;

import com.belmetor.cloudphone.cloudphone.upload.filesync.util.JsonUtil;

/**
 * <ol>
 *     <li>根据 status 来判断上传状态</li>
 * </ol>
 */
public interface IUploading {

    class FileState {
        public String status;
        public String pkgName;
        public String userPhoneId;
        public String session;
        public String fileMimeType;

        public boolean isSuccess;
        public float progress; // 0-100
        public String filePath;
        public String action;

        public long fileSize;
        public Double speed;

        @Override
        public String toString() {
            return JsonUtil.toJson(this);
        }
    }

    class ImageState extends FileState {
    }

    class ApkState extends FileState {
        public PackageInfo packageInfo;
    }

    /**
     * Compared against FileState.status; error and success both end an upload and trigger
     * temp-file cleanup.
     */
    String VALUE_STATUS_PROGRESS = "progress";
    String VALUE_STATUS_ERROR = "error";
    String VALUE_STATUS_SUCCESS = "success";
}
