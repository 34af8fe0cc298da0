/*
 * Turns per-frame decode latencies into smoothed decode-rate events and per-frame render events
 * for an EventHandler. MediaCodecVideoDecoder calls onFrameDecoded and then onFrameRendered for
 * each decoded frame. Both return at once unless setEnabled(true) was called and a handler is set.
 * Latencies are summed over windows of at least 500000 us, and the last three window averages
 * filter out isolated spikes before an event is sent. All methods except setEnabled are
 * synchronized.
 */
package com.aliyun.wuying.aspsdk.aspengine.video;

import com.aliyun.wuying.aspsdk.aspengine.Event;
import com.aliyun.wuying.aspsdk.aspengine.EventHandler;
import com.aliyun.wuying.aspsdk.aspengine.EventType;
import com.aliyun.wuying.aspsdk.aspengine.VDecodePerfInfo;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VRenderPerfInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PerfMonitor {
    private boolean enabled=false;
    private long windowStartUs = 0;
    private long accumulatedUs = 0;
    private int frameCount = 0;
    private long lastAvgUs = 0;
    private final List<Long> recentAvgs = new ArrayList<>();
    private EventHandler mHandler;

    /**
     * 帧解码完成，记录解码耗时，每500ms计算一次并过滤假极值后回调
     * @param frame 帧信息
     * @param decodeUs 解码耗时
     */
    public synchronized void onFrameDecoded(int trackId,VFrame frame, long decodeUs) {
        if(!enabled) return;
        EventHandler handler = mHandler;
        if (handler == null) return;
        long nowUs = System.nanoTime() / 1000;

        // The first frame of a window fixes its start; the window closes on the first frame
        // arriving 500000 us or more later.
        if (frameCount == 0) {
            windowStartUs = nowUs;
        }
        accumulatedUs += decodeUs;
        frameCount++;

        long windowMs = nowUs - windowStartUs;
        if (windowMs < 500000) {
            return;
        }

        if (frameCount == 0) {
            frameCount = 0;
            accumulatedUs = 0;
            return;
        }

        // 异常保护：累积值异常大时截断
        if (accumulatedUs > windowMs) {
            // The summed latency is capped at the elapsed window, also in microseconds, so a
            // 600000 us window contributes at most 600000 us.
            accumulatedUs = windowMs;
        }

        long avgUs = accumulatedUs / frameCount;
        boolean canCallback = true;

        // The first three windows report their averages unchanged.
        if (recentAvgs.size() < 3) {
            recentAvgs.add(avgUs);
            lastAvgUs = avgUs;
        } else {
            recentAvgs.remove(0);
            recentAvgs.add(avgUs);

            // When the new average is not above the last reported one, an event is sent only if
            // the last reported value exceeds all three stored averages, and then their median is
            // reported. With last 6000 and [4000,5000,3000] it reports 4000; with [5000,6000,3000]
            // nothing is sent. A higher new average is reported as is.
            if (lastAvgUs >= recentAvgs.get(2)) {
                boolean isHighest = true;
                for (int i = 0; i < 3; i++) {
                    if (lastAvgUs <= recentAvgs.get(i)) {
                        isHighest = false;
                        break;
                    }
                }

                if (isHighest) {
                    List<Long> sorted = new ArrayList<>(recentAvgs);
                    Collections.sort(sorted);
                    avgUs = sorted.get(1);
                    lastAvgUs = avgUs;
                } else {
                    canCallback = false;
                }
            } else {
                avgUs = recentAvgs.get(2);
                lastAvgUs = avgUs;
            }
        }

        if (canCallback) {
            // Example: 4000 us per frame gives efps 250.
            int efps = (int)(lastAvgUs > 0 ? 1000000 / lastAvgUs : 0);
            VDecodePerfInfo decodePerfInfo = new VDecodePerfInfo(frame.frameId, frame.sessionId,
                 lastAvgUs, decodeUs, efps);
            Event event = new Event();
            event.type = EventType.DECODE_AVG_FPS;
            event.decodePerfInfo = decodePerfInfo;
            event.renderPerfInfo = new VRenderPerfInfo(frame.frameId, frame.sessionId);
            // Packs the low 16 bits of trackId above efps: track 1 with efps 250 gives 0x000100FA.
            event.decodeAvgFPS = ((trackId & 0xFFFF) << 16) | (efps & 0xFFFF);

            handler.callback(event);
        }

        // 重置窗口
        frameCount = 0;
        accumulatedUs = 0;
    }

    public synchronized  void setEventHandler(EventHandler handler) {
        mHandler = handler;
        // A new handler also clears the window and the spike history, so smoothing starts afresh.
        frameCount = 0;
        accumulatedUs = 0;
        windowStartUs = 0;
        lastAvgUs = 0;
        recentAvgs.clear();
    }

    public synchronized void onFrameRendered(VFrame frame) {
        if(!enabled) return;
        EventHandler handler = mHandler;
        if (handler == null) return;
        // 构建视频渲染事件
        Event event = new Event();
        event.type = EventType.RENDER_PERF_INFO;
        event.decodePerfInfo = new VDecodePerfInfo(); // 空数据
        event.renderPerfInfo = new VRenderPerfInfo();
        event.renderPerfInfo.frameId=frame.frameId;
        event.renderPerfInfo.sessionId=frame.sessionId;

        handler.callback(event);
    }

    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }
}
