/*
 * Keeps process-wide upload bookkeeping for the file sync screens. It caps concurrent uploads at
 * five, counted from the SDK's list of uploading entries, keeps per-device sets of packages being
 * installed, rebuilds typed FileState records from the SDK's JSON entries, and deletes cached temp
 * copies once an upload ends. OnFileUploadingEvent fills the installing sets, and
 * getUploadingFiles reads them to show installing apps at full progress.
 */
package com.belmetor.cloudphone.cloudphone.upload.filesync.helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zallevan.client.api.FileMimeType;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.Log;
import com.belmetor.cloudphone.MyApplication;
import com.belmetor.cloudphone.cloudphone.upload.filesync.bean.IUploading;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.FileSyncUtils;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.JsonUtil;
import com.belmetor.cloudphone.cloudphone.upload.filesync.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class FileUploadManager {

    private static final String TAG = "FileUploadDataHolder";

    public static final int MAX_UPLOAD_SIZE = 5;

    private Application mContext;
    /**
     * Maps each device id to the package names whose upload finished and whose install is under
     * way.
     */
    private HashMap<String, HashSet<String>> installingMap = new HashMap<>();

    /**
     * When false, isGreaterThanMaxCountIfAdd never reports going over the cap.
     */
    private boolean hasMaxLimitFeat = true;

    /**
     * Holder class: the instance is created on the first getInstance call, through JVM class
     * initialization.
     */
    private static final class Single {
        private static final FileUploadManager INSTANCE = new FileUploadManager();
    }

    public static FileUploadManager getInstance() {
        return Single.INSTANCE;
    }

    private FileUploadManager() {

    }

    /**
     * <ol>
     *     <li>正在安装中的列表</li>
     * </ol>
     */
    public HashSet<String> getInstallingList(String userPhoneId) {
        // Creates and stores an empty set on first request for a device, so callers can add to the
        // result directly; a null id skips this and may return null.
        HashSet<String> set = installingMap.get(userPhoneId);
        if (userPhoneId == null) {
            return set;
        }
        if (set == null) {
            set = new HashSet<>();
            installingMap.put(userPhoneId, set);
        }
        return set;
    }

    public int getUploadRecordSize() {
        return CloudSdk.getInstance().getUploadingFiles().size();
    }

    /**
     * Adds the proposed count to the SDK's current uploads. Example: 3 uploading plus 3 gives 6,
     * over the cap of 5, so true; plus 2 gives exactly 5, so false.
     */
    public boolean isGreaterThanMaxCountIfAdd(int addCount) {
        int oldCount = getUploadRecordSize();
        int newCount = oldCount + addCount;
        if (hasMaxLimitFeat && newCount > MAX_UPLOAD_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * Not clamped: the result is negative when more than five entries are already uploading.
     */
    public int getCanUploadCount() {
        return MAX_UPLOAD_SIZE - getUploadRecordSize();
    }

    /**
     * <ol>
     *     <li>清理缓存中临时文件</li>
     * </ol>
     */
    public void cleanCacheDirTempFiles(String userPhoneId, String fileMimeType, String filePath) {
        // Returns early unless a type, path and device id are all present and the type is FILES;
        // other types keep their files.
        if (TextUtils.isEmpty(fileMimeType)) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if(TextUtils.isEmpty(userPhoneId)){
            Log.d(TAG, "clean userPhoneId is empty");
            return;
        }
        if(!FileMimeType.FILES.name().equals(fileMimeType)){
            // 只清理 FILES 类型的临时文件
            return;
        }
        // delete temp file
        try {
            File file = new File(filePath);
            // 临时文件判断
            if (file.getAbsolutePath().startsWith(MyApplication.Companion.getApplication().getExternalCacheDir().getAbsolutePath())) {
                boolean result = file.delete();
                Log.d(TAG, "delete temp file result: " + result + " path:" + filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sweeps the device's cache folder, removing every leftover except files still in the
            // SDK's upload list for this device.
            File dir = FileSyncUtils.getCacheDir((Application) MyApplication.Companion.getApplication(), getInstance().getCacheDirName(userPhoneId));
            List<String> files = new ArrayList<>(Arrays.asList(dir.list()));
            // keep files that are still uploading
            List<IUploading.FileState> uploadings = getUploadingFiles(MyApplication.Companion.getApplication());
            // When nothing is uploading this is null, and every file in the folder is deleted.
            if (uploadings != null) {
                for (IUploading.FileState fileState : uploadings) {
                    if(userPhoneId.equals(fileState.userPhoneId)) {
                        File tmpFile = new File(fileState.filePath);
                        // Matching is by file name only, so a still-uploading file shields any
                        // cached file with the same name.
                        files.remove(tmpFile.getName());
                    }
                }
            }
            // delete temp file
            for (String fileName : files) {
                File tmpFile = new File(dir, fileName);
                if (tmpFile.exists()) {
                    FileSyncUtils.deleteFile(tmpFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <ol>
     *     <li>获取SDK中存在的文件</li>
     * </ol>
     */
    public List<IUploading.FileState> getUploadingFiles(Context context) {
        // Returns null, not an empty list, when the SDK reports no uploads, so callers must check
        // for null.
        Set<String> uploadingApps = CloudSdk.getInstance().getUploadingFiles();
        if (uploadingApps == null || uploadingApps.isEmpty()) {
            Log.i(TAG, " getUploadingApps is empty ... ");
            return null;
        }

        Log.i(TAG, " reload list == " + uploadingApps.toString());
        LinkedHashSet<String> set = new LinkedHashSet<>(uploadingApps);
        List<IUploading.FileState> items = new ArrayList<>(set.size());
        for (String json : set) {
            try {
                Log.i(TAG, "uploading item : " + json);
                JSONObject data = new JSONObject(json);
                IUploading.FileState fileState = null;
                String fileMimeType = data.optString("fileMimeType", "");
                // The fileMimeType field picks the record class; an empty or unrecognized type
                // leaves fileState null and the entry is dropped.
                if(FileMimeType.FILES.name().equals(fileMimeType)){
                    fileState = JsonUtil.toBean(json, IUploading.FileState.class);
                }else if(FileMimeType.IMAGE.name().equals(fileMimeType)){
                    fileState = JsonUtil.toBean(json, IUploading.ImageState.class);
                }else if(FileMimeType.APK.name().equals(fileMimeType)){
                    fileState = JsonUtil.toBean(json, IUploading.ApkState.class);
                    String pkg = data.optString("pkgName");
                    // getPackageInfo throws when the package is not installed, and the catch below
                    // then skips only this entry; system apps are skipped as well.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                    if (SystemUtils.isSystemApp(packageInfo)) {
                        Log.i(TAG, "pkg:" + pkg + " is system, ignore");
                        continue;
                    }
                }
                if (fileState != null) {
                    // 安装中的应用进度显示为100
                    Set<String> installing = getInstance().getInstallingList(fileState.userPhoneId);
                    // An app that is installing shows progress 100 even if the SDK entry reports
                    // less.
                    if (installing.contains(fileState.pkgName)) {
                        Log.d(TAG, "pkg:" + fileState.pkgName + " is installing, progress set 100");
                        fileState.progress = 100;
                    }
                    items.add(fileState);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public boolean isShowOtherCloudUploadingList() {
        return false;
    }

    public boolean isEnableQueryCloudStorage() {
        return false;
    }

    public String getCacheDirName(String userPhoneId) {
        return userPhoneId;
    }

    public String getPictureSaveTargetDir() {
        return "/sdcard/Pictures/";
    }

    public String getFileSaveTargetDir() {
        return "/sdcard/Download/";
    }

    public String getMaxLimitTipText(Context context) {
        return "最多只能同时上传" + MAX_UPLOAD_SIZE + "个文件";
    }
}
