/*
 * Answers the cloud SDK's system permission requests for an AliCloudPhoneActivity held through a
 * weak reference, so the listener does not keep a closed activity in memory. It returns true only
 * for RECORD_AUDIO when the activity reports that permission as granted. In every other case it
 * returns false, and when the audio permission is missing it also asks the activity to request it.
 */
package com.belmetor.cloudphone.aliyun;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.wuying.aspsdk.aspengine.IRequestSystemPermissionListener;
import com.aliyun.wuying.aspsdk.aspengine.SystemPermission;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PermissionListener implements IRequestSystemPermissionListener {

    private final WeakReference<AliCloudPhoneActivity> activityRef;

    PermissionListener(AliCloudPhoneActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean onRequestSystemPermission(SystemPermission systemPermission) {
        Timber.i("onRequestSystemPermission %s", systemPermission);
        // 使用弱引用检查Activity是否仍然有效
        AliCloudPhoneActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.w("Activity is null or destroyed, ignoring permission request");
            return false;
        }
        if (systemPermission == SystemPermission.RECORD_AUDIO) {
            // 检查录音权限
            if (!activity.checkAudioPermission()) {
                // 使用Handler确保在主线程中请求权限
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The request runs later on the main looper, so this call answers false at once
                // without waiting for the user's choice.
                mainHandler.post(activity::requestAudioPermission);
                return false;
            } else {
                // 权限已授予
                return true;
            }
        }
        // 其他权限类型，返回false拒绝请求
        return false;
    }
}
