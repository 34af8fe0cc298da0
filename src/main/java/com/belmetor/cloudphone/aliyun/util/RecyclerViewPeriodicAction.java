/*
 * Repeats a task on the main thread at a fixed interval. Each run walks the RecyclerView's
 * attached child views, and for every DeviceRecyclerAdapter.ViewHolder with a known adapter
 * position it asks the adapter to resume and then suspend the thumbnail for that device's group
 * id. start and stop share the isRunning flag and the current runnable, so the loop keeps going
 * until stop is called.
 */
package com.belmetor.cloudphone.aliyun.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmetor.cloudphone.data.model.unityDeviceListBean;
import com.belmetor.cloudphone.ui.adapter.DeviceRecyclerAdapter;

public class RecyclerViewPeriodicAction {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable periodicRunnable;
    private boolean isRunning = false;
    private final RecyclerView recyclerView;
    private final DeviceRecyclerAdapter adapter;

    public RecyclerViewPeriodicAction(RecyclerView recyclerView, DeviceRecyclerAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    // 启动周期任务
    public void start(long intervalMillis) {
        // A second start while running is ignored, and so is its interval.
        if (isRunning) return;
        isRunning = true;

        periodicRunnable = new Runnable() {
            @Override
            public void run() {
                // Keeps a run that executes after stop from doing work or posting itself again.
                if (!isRunning) return;

                // 仅在 RecyclerView 可见且附加到窗口时处理可见项
                if (recyclerView.isShown() && recyclerView.isAttachedToWindow()) {
                    executeOnVisibleItems();
                }

                // 重新投递下一个任务，实现周期循环
                if (isRunning) {
                    // The next run is posted only after this one finishes, so runs are spaced by
                    // the interval plus the time the work takes.
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };
        // The first run comes after one full interval, not at once.
        handler.postDelayed(periodicRunnable, intervalMillis);
    }

    // 停止周期任务
    public void stop() {
        isRunning = false;
        if (periodicRunnable != null) {
            handler.removeCallbacks(periodicRunnable);
            periodicRunnable = null;
        }
    }

    private void executeOnVisibleItems() {
        // 遍历 RecyclerView 中的所有可见项
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);

            // 只处理 DeviceRecyclerAdapter.ViewHolder
            if (holder instanceof DeviceRecyclerAdapter.ViewHolder) {

                // 使用 Adapter Position 获取数据
                int position = holder.getAdapterPosition();

                // NO_POSITION means the holder has no current adapter position, for example during
                // a pending data change, so it is skipped.
                if (position != RecyclerView.NO_POSITION) {
                    // 从 Adapter 中获取数据对象
                    unityDeviceListBean.Data device = adapter.getItemAtPosition(position);

                    if (device != null) {
                        adapter.resumeThumbnail(device.getAliAppInstanceGroupId());
                        adapter.suspendThumbnail(device.getAliAppInstanceGroupId());
                    }
                }
            }
        }
    }
}
