/*
 * Keeps one thumbnail engine item per phone id in a static map and offers per-id and bulk
 * operations on those items. requestThumbnail either reuses a healthy item by swapping in the new
 * callback, or disposes a broken one and schedules a new item through staggeredCreate.
 * staggeredCreate posts creation tasks to the main thread, at least CREATE_STAGGER_MS apart, and
 * records them in pendingCreates so stop calls can cancel them. Items report lost sessions through
 * notifyDisconnected, which hands the phone id to the single registered listener on the main
 * thread.
 */
package com.belmetor.cloudphone.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.ui.GroupController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * 手机池
 */
public class CloudPhonePool {

    //缩略图池
    private static final Map<String, CloudPhonePoolItem> thumbnailSDKMap = new ConcurrentHashMap<>();

    private static final String TAG = "CloudPhonePool";
    /**
     * Static, so items created later, whether on reuse or in staggeredCreate, pick up the last
     * value passed to setThumbnailInterval.
     */
    private static long sThumbnailInterval = 0L;

    /** 主线程Handler，用于延迟创建任务 */
    private final Handler createHandler = new Handler(Looper.getMainLooper());
    /** 待创建任务映射：phoneId → Runnable，用于取消排队中的创建 */
    private final Map<String, Runnable> pendingCreates = new ConcurrentHashMap<>();
    /** 下一个创建任务的调度时间（uptimeMillis锚定） */
    private long nextCreateTimeMs = 0L;
    /** 创建间隔(ms)，相邻缩略图引擎创建之间的最小间距 */
    private static final long CREATE_STAGGER_MS = 40;

    private CloudPhonePool() {}

    private static class SingletonHelper {
        private static final CloudPhonePool INSTANCE = new CloudPhonePool();
    }

    /**
     * The holder class gives a lazily created instance without explicit locking, relying on class
     * initialization.
     */
    public static CloudPhonePool getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * 设置所有手机池项的缩略图回调间隔（ms），0表示不限速
     */
    public static void setThumbnailInterval(long intervalMs) {
        sThumbnailInterval = intervalMs;
        for (CloudPhonePoolItem item : thumbnailSDKMap.values()) {
            item.setThumbnailInterval(intervalMs);
        }
    }

    /**
     * 获取缩略图, 注意: 回调是异步执行的, 构造的新缩略图如果不及时释放的话, 内存可能会堆积
     */
    public void requestThumbnail(Context context, CloudPhone param, ThumbnailCallback callback) {
        // Every early exit still calls the callback with a null bitmap and code -1, so a caller
        // waiting for a result still gets an answer.
        if (param == null || context == null) {
            Log.e(TAG, "Thumbnail invalid parameters: phone or context is null");
            if (callback != null) {
                callback.onFinished(param, null, -1);
            }
            return;
        }

        String appInstanceId = param.getId();
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "Thumbnail params appInstanceId is null");
            if (callback != null) {
                callback.onFinished(param, null, -1);
            }
            return;
        }

        CloudPhonePoolItem thumbnailSDK = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnailSDK) {
            Log.i(TAG, "Thumbnail params " + appInstanceId + " reuse");
            // A reusable item keeps its running engine; the new callback replaces the old one and
            // is sent the latest bitmap at once, if one exists.
            if (thumbnailSDK.canReuse()) {
                thumbnailSDK.setThumbnailInterval(sThumbnailInterval);
                thumbnailSDK.setCallback(callback);
                return;
            } else {
                // The broken item is removed before scheduling; otherwise the queued task's
                // containsKey check would skip the creation.
                thumbnailSDK.stopThumbnail();
                thumbnailSDKMap.remove(appInstanceId);
            }
        }

        Log.i(TAG, "Thumbnail params " + appInstanceId + " new");
        // 取消该设备可能存在的待创建任务，避免重复
        cancelPendingCreate(appInstanceId);
        // 锚定式调度：根据操作时间计算延迟，保证相邻创建间隔≥CREATE_STAGGER_MS
        staggeredCreate(appInstanceId, param, context, callback);
    }

    /**
     * 锚定式延迟创建：根据操作时间直接计算延迟，上一次Handler回调滞后不影响下一次延迟计算。
     * 保证相邻创建间隔≥CREATE_STAGGER_MS。
     */
    private void staggeredCreate(String phoneId, CloudPhone param, Context context,
                                 ThumbnailCallback callback) {
        // Example: with nextCreateTimeMs at 0 and now at 1000, the first task runs at once and the
        // anchor moves to 1040; a call at 1010 waits 30 ms and moves it to 1080; a call at 1200
        // runs at once with the anchor at 1240. A task cancelled later keeps its slot.
        long now = SystemClock.uptimeMillis();
        long delayMs = Math.max(0, nextCreateTimeMs - now);
        nextCreateTimeMs = Math.max(now, nextCreateTimeMs) + CREATE_STAGGER_MS;

        Runnable createTask = new Runnable() {
            @Override
            public void run() {
                pendingCreates.remove(phoneId);
                // If an item for this id was put in the map after scheduling, the task leaves that
                // item alone and this callback is not attached.
                if (thumbnailSDKMap.containsKey(phoneId)) return;
                CloudPhonePoolItem item = new CloudPhonePoolItem(param, context);
                item.setThumbnailInterval(sThumbnailInterval);
                item.setCallback(callback);
                thumbnailSDKMap.put(phoneId, item);
            }
        };
        // The task removes its own entry when it runs, so an entry here means the task has not
        // started yet.
        pendingCreates.put(phoneId, createTask);
        createHandler.postDelayed(createTask, delayMs);
    }

    /**
     * 取消指定设备的待创建任务。若该任务已执行，此方法无作用。
     */
    private void cancelPendingCreate(String phoneId) {
        Runnable task = pendingCreates.remove(phoneId);
        if (task != null) {
            createHandler.removeCallbacks(task);
        }
    }

    /**
     * 停止缩略图
     */
    public void stopThumbnail(String appInstanceId) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "stopThumbnail appInstanceId is null");
            return;
        }
        // 如果创建任务正在排队，直接取消（无需建立连接）
        cancelPendingCreate(appInstanceId);
        // Cancelling first covers a phone whose item is still queued; without it, the task would
        // create an engine after the stop.
        CloudPhonePoolItem thumbnailSDK = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnailSDK) {
            Log.i(TAG, "Thumbnail stop " + appInstanceId);
            thumbnailSDK.stopThumbnail();
            thumbnailSDKMap.remove(appInstanceId);
        }
    }

    /**
     * 发送命令
     */
    public void sendCmd(String appInstanceId, String Cmd) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "Thumbnail sendCmd appInstanceId is null");
            return;
        }
        CloudPhonePoolItem thumbnailSDK = thumbnailSDKMap.get(appInstanceId);
        // sendCmd and the group and display methods below do nothing when the id has no item or
        // its engine has already been disposed.
        if (null != thumbnailSDK && null != thumbnailSDK.thumbnail) {
            Log.i(TAG, "Thumbnail sendCmd " + appInstanceId);
            thumbnailSDK.thumbnail.sendCmd(Cmd);
        }
    }

    /**
     * 添加到分组控制
     */
    public void addGroupControllerThumbnail(String appInstanceId, GroupController controller) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "Thumbnail appInstanceId is null");
            return;
        }
        CloudPhonePoolItem thumbnail = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnail && null != thumbnail.thumbnail) {
            // Requires a non-null controller whenever the id has an item with a live engine.
            controller.addEngine(thumbnail.thumbnail);
        }
    }

    /**
     * 从分组控制移除
     */
    public void removeGroupControllerThumbnail(String appInstanceId, GroupController controller) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "Thumbnail appInstanceId is null");
            return;
        }
        CloudPhonePoolItem thumbnail = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnail && null != thumbnail.thumbnail) {
            controller.removeEngine(thumbnail.thumbnail);
        }
    }

    /**
     * 暂停缩略图显示
     */
    public void suspendThumbnail(String appInstanceId) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Log.i(TAG, "Thumbnail appInstanceId is null");
            return;
        }
        CloudPhonePoolItem thumbnail = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnail && null != thumbnail.thumbnail) {
            thumbnail.thumbnail.suspendThumbnailDisplay();
        }
    }

    /**
     * 恢复缩略图显示
     */
    public void resumeThumbnail(String appInstanceId) {
        if (appInstanceId == null || appInstanceId.isEmpty()) {
            Timber.i("Thumbnail appInstanceId is null");
            return;
        }
        CloudPhonePoolItem thumbnail = thumbnailSDKMap.get(appInstanceId);
        if (null != thumbnail && null != thumbnail.thumbnail) {
            thumbnail.thumbnail.resumeThumbnailDisplay();
        }
    }

    /**
     * 单设备暂停/恢复帧回调
     */
    public void setThumbnailPaused(String appInstanceId, boolean paused) {
        if (appInstanceId == null || appInstanceId.isEmpty()) return;
        CloudPhonePoolItem item = thumbnailSDKMap.get(appInstanceId);
        if (item != null) {
            item.setPaused(paused);
        }
    }

    /**
     * 全部暂停帧回调（不销毁SDK）
     */
    public void pauseAllThumbnails() {
        // Pause state lives on each item, so items created after this call start unpaused.
        for (CloudPhonePoolItem item : thumbnailSDKMap.values()) {
            item.setPaused(true);
        }
    }

    /**
     * 全部恢复帧回调
     */
    public void resumeAllThumbnails() {
        for (CloudPhonePoolItem item : thumbnailSDKMap.values()) {
            item.setPaused(false);
        }
    }

    /**
     * 停止所有缩略图
     */
    public void stopAllThumbnails() {
        // 先取消所有排队中的创建任务
        for (Runnable r : pendingCreates.values()) {
            // Queued tasks are removed from the handler first, so none can create an item after
            // the map is cleared below.
            createHandler.removeCallbacks(r);
        }
        pendingCreates.clear();

        for (CloudPhonePoolItem item : thumbnailSDKMap.values()) {
            item.stopThumbnail();
        }
        thumbnailSDKMap.clear();
    }

    // ==================== 监听回调 ====================

    private OnPhoneDisconnectedListener disconnectedListener;

    public interface OnPhoneDisconnectedListener {
        void onDisconnected(String phoneId);
    }

    public void setOnPhoneDisconnectedListener(OnPhoneDisconnectedListener listener) {
        this.disconnectedListener = listener;
    }

    /**
     * Package-private and called by pool items; the listener field is read again when the posted
     * task runs on the main thread, so a listener set in between receives the event.
     */
    void notifyDisconnected(String phoneId) {
        if (disconnectedListener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> disconnectedListener.onDisconnected(phoneId));
        }
    }
}
