/*
 * Decodes H.264 video with Android MediaCodec onto a Surface, with input fed from the caller's
 * thread and output drained on a dedicated thread, logging stall diagnostics along the way. The
 * expected order is configure, setOutputSurface, start2, then pushFrame. The first non-null
 * surface is what configures the codec, and stop releases the codec so configure must run again.
 * pushFrame feeds the codec directly when it can and otherwise parks up to three frames in
 * pendingFrames, which the output thread retries after each drain. Three FIFO queues carry frames
 * and timestamps between the threads, so each decoded buffer is matched to the oldest submitted
 * frame.
 */
package com.aliyun.wuying.aspsdk.aspengine.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.aspengine.VCodecType;
import com.aliyun.wuying.aspsdk.aspengine.VFrame;
import com.aliyun.wuying.aspsdk.aspengine.VProfile;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

class MediaCodecVideoDecoder {
    //decoder Running?
    private volatile boolean running;
    class OutputThread implements Runnable{
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

            while (running) {
                drainOutput(MediaCodecVideoDecoder.this);
                // Queued input is retried only after drainOutput returns, which happens on
                // INFO_TRY_AGAIN_LATER, an IllegalStateException or when running is cleared.
                feedPending(MediaCodecVideoDecoder.this);
                try {
                    // An interrupt during this pause ends the loop even while running is still
                    // true.
                    Thread.sleep(0, 500000); // 0.5ms sleep
                } catch (InterruptedException ignored) {
                    break;
                }
            }
        }
    }

    // ====== 音视频流畅性诊断 ======
    // 搜索"[Jank]"可快速定位所有掉帧瞬间
    //
    // [解码端] 本类，每种异常独立触发:
    //   queue full: 待解码队列已满,丢帧               (本类, >=3帧丢)
    //   dequeue slow: dequeueInputBuffer耗时>5ms      (本类, tryFeedInput)
    //   input small: 输入缓冲区太小或为null            (本类, tryFeedInput)
    //   dequeueOut slow: 等解码结果>10ms              (本类, OutputThread)
    //   decode slow: 解码耗时>100ms                  (本类, OutputThread)
    //
    //   [VideoStat] 每10秒输出一次汇总:
    //     input: 收到多少帧  output: 解码完多少帧  direct: 直接输入了多少帧
    //     queued: 进了待解码队列多少帧  dropped: 丢了多少帧
    //     pendingMax: 待解码队列最大长度  interval: 帧间隔[min~max/avg]ms
    //     decodeAvg/decodeMax: 解码耗时avg/max(ms)
    // ===================================
    private MediaCodec codec = null;
    private MediaFormat format = null;
    private Thread outputThread = null;
    private boolean surfaceAttached = false;
    private long avgDecodeUs = 0;
    private long totalDecodeUs = 0;
    private long decodeSamples = 0;
    private long minDecodeUs = 0;
    private long maxDecodeUs = 0;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private static class PendingFrame {
        final int trackId;
        final VFrame frame;
        PendingFrame(int trackId, VFrame frame) {
            this.trackId = trackId;
            this.frame = frame;
        }
    }

    // 已送入解码器但尚未输出的帧（FIFO对齐，用于解码完成后回调）
    private final ConcurrentLinkedQueue<PendingFrame> submittedFrames = new ConcurrentLinkedQueue<>();

    // 诊断计数器
    private final ConcurrentLinkedQueue<PendingFrame> pendingFrames = new ConcurrentLinkedQueue<>();
    private long lastInputTimeMs = 0;
    private long maxIntervalMs = 0;
    private long minIntervalMs = Long.MAX_VALUE;
    private long totalIntervalMs = 0;
    private int intervalCount = 0;
    private int inputCount = 0;
    private int outputCount = 0;
    private int directCount = 0;
    private int queuedCount = 0;
    private int droppedCount = 0;
    private long lastStatTimeMs = 0;
    private final AtomicInteger pendingMax = new AtomicInteger(0);
    /**
     * Holds System.nanoTime stamps in queueing order; drainOutput pairs the oldest with each
     * output buffer, which relies on the codec emitting frames in input order.
     */
    private final ConcurrentLinkedQueue<Long> inputTimes = new ConcurrentLinkedQueue<>();
    private PerfMonitor perfMonitor;
    private int submittedCount = 0;

    // 每10秒输出一次汇总统计
    private void logStats() {
        long now = System.currentTimeMillis();
        // Runs at most once per 10 s and only when at least one input interval was measured; the
        // interval figures and pendingMax reset afterwards, while the input, output, direct,
        // queued and dropped counts and the decode average keep accumulating.
        if (now - lastStatTimeMs < 10000) return;
        lastStatTimeMs = now;
        if (intervalCount == 0) return;
        long avgInterval = totalIntervalMs / intervalCount;
        Log.i("MediaCodecVideoDecoder", "[VideoStat]"
            + " input=" + inputCount + " output=" + outputCount
            + " direct=" + directCount + " queued=" + queuedCount + " dropped=" + droppedCount
            + " pendingMax=" + pendingMax.get()
            + " interval=[" + minIntervalMs + "~" + maxIntervalMs + "/" + avgInterval + "]ms"
            + " decodeAvg=" + (decodeSamples > 0 ? avgDecodeUs / 1000 : 0) + "ms"
            + " decodeMax=" + (maxDecodeUs / 1000) + "ms");
        maxIntervalMs = 0;
        minIntervalMs = Long.MAX_VALUE;
        totalIntervalMs = 0;
        intervalCount = 0;
        pendingMax.set(0);
    }

    static void drainOutput(MediaCodecVideoDecoder decoder) {
        if (decoder.codec == null) {
            return;
        }

        while (decoder.running) {
            try {
                long t0 = System.nanoTime();
                // Waits up to 5000 us for a decoded buffer; the measured wait drives the
                // slow-output warning.
                int outputIndex = decoder.codec.dequeueOutputBuffer(decoder.bufferInfo, 5000);
                long timeoutUs = (System.nanoTime() - t0) / 1000;

                if (outputIndex >= 0) {
                    // Latency spans from the stamp taken before queueInputBuffer to this output,
                    // in microseconds; with no stamp it stays 0 and no sample is counted.
                    Long inTime = decoder.inputTimes.poll();
                    long latency = 0;
                    if (inTime != null) {
                        decoder.decodeSamples++;
                        latency = (System.nanoTime() - inTime) / 1000;
                        decoder.totalDecodeUs += latency;
                        decoder.avgDecodeUs = decoder.totalDecodeUs / decoder.decodeSamples;
                        decoder.minDecodeUs = decoder.minDecodeUs == 0 ? latency : Math.min(decoder.minDecodeUs, latency);
                        decoder.maxDecodeUs = Math.max(decoder.maxDecodeUs, latency);
                    }

                    decoder.outputCount++;
                    if ((decoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.i("MediaCodecVideoDecoder", "output EOS");
                    }

                    // dequeueOutputBuffer阻塞超过10ms，说明解码器输出卡顿
                    if (timeoutUs > 10000) { // >10ms for output
                        Log.w("MediaCodecVideoDecoder", "[Jank] dequeueOutputBuffer slow: " + timeoutUs + "us");
                    }

                    decoder.codec.releaseOutputBuffer(outputIndex, true);

                    // 帧解码完成：从已送入队列取对应帧回调
                    PerfMonitor l = decoder.perfMonitor;
                    // Polled even when no monitor is set, which keeps submittedFrames aligned with
                    // inputTimes and the output order.
                    PendingFrame info = decoder.submittedFrames.poll();
                    if (l != null && info != null) {
                        l.onFrameDecoded(info.trackId, info.frame, latency);
                        decoder.perfMonitor.onFrameRendered(info.frame);
                    }

                    // 解码总耗时超过100ms（输入到输出），说明解码异常
                    if (latency > 100000) {
                        Log.w("MediaCodecVideoDecoder", "[Jank] decode too slow: " + (latency / 1000)
                            + "ms, pts=" + decoder.bufferInfo.presentationTimeUs);
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Format changes are only logged and the loop continues; INFO_TRY_AGAIN_LATER
                    // below ends the drain so feedPending can run, and other negative indices
                    // simply loop again.
                    Log.i("MediaCodecVideoDecoder", "output format changed: " + decoder.codec.getOutputFormat());
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                }
            } catch (IllegalStateException e) {
                // stop() stopping the codec from another thread makes the dequeue throw, which
                // ends this drain rather than the thread.
                Log.w("MediaCodecVideoDecoder", "dequeueOutputBuffer interrupted by stop: " + e.getMessage());
                break;
            }
        }
    }

    static void feedPending(MediaCodecVideoDecoder decoder) {
        // Feeds queued frames oldest first and stops at the first one the codec cannot take, so
        // the queue keeps its order; a frame is removed only after it was accepted.
        while (!decoder.pendingFrames.isEmpty()) {
            PendingFrame pending = decoder.pendingFrames.peek();
            if (pending == null || !decoder.tryFeedInput(pending.trackId, pending.frame)) {
                break;
            }
            decoder.pendingFrames.poll();
        }
    }

    public void setListener(PerfMonitor listener) {
        perfMonitor = listener;
    }

    public MediaCodecVideoDecoder() {
        codec = null;
        format = null;
        outputThread = null;
        running = false;
        surfaceAttached = false;
        avgDecodeUs = 0;
        totalDecodeUs = 0;
        decodeSamples = 0;
        minDecodeUs = 0;
        maxDecodeUs = 0;
    }

    /**
     * Synchronized because pushFrame and the output thread both call it; dequeueInputBuffer(0)
     * does not wait, and false comes back when no input buffer is free, the buffer is too small or
     * null, or the codec was stopped.
     */
    private synchronized boolean tryFeedInput(int trackId, VFrame frame) {
        if (codec == null) {
            return false;
        }
        try {
        // dequeueInputBuffer阻塞超过5ms，说明解码器输入缓冲区满，解码来不及
        long inStart = System.nanoTime();
        int inputIndex = codec.dequeueInputBuffer(0);
        long inTimeUs = (System.nanoTime() - inStart) / 1000;
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
            if (inputBuffer != null && inputBuffer.remaining() >= frame.size) {
                inputBuffer.put(frame.frame, 0, frame.size);
                // The stamp is queued before the buffer so the output thread can find it when this
                // frame comes out.
                inputTimes.offer(System.nanoTime());
                // mmTime is multiplied by 1000 into presentationTimeUs, e.g. 40 becomes 40000; a
                // negative value becomes 0.
                long pts = frame.mmTime >= 0 ? frame.mmTime * 1000L : 0;
                codec.queueInputBuffer(inputIndex, 0, frame.size, pts, 0);
                submittedFrames.offer(new PendingFrame(trackId, frame));
                submittedCount++;
                if (inTimeUs > 5000) { // >5ms
                    Log.w("MediaCodecVideoDecoder", "[Jank] dequeueInputBuffer slow: " + inTimeUs + "us, pts=" + pts);
                }
                return true;
            } else {
                // dequeue返回了buffer但太小或为null
                Log.w("MediaCodecVideoDecoder", "Input buffer too small or null, remaining="
                    + (inputBuffer != null ? inputBuffer.remaining() : 0) + " frameSize=" + frame.size);
            }
        }
        } catch (IllegalStateException e) {
            Log.w("MediaCodecVideoDecoder", "tryFeedInput interrupted by stop: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns false only with no codec or when the frame is dropped because three or more frames
     * are already pending; a frame parked in the queue returns true before it is decoded.
     */
    public boolean pushFrame(int trackId, VFrame frame) {
        if (codec == null) {
            return false;
        }

        inputCount++;

        // 检测帧送入间隔
        long nowMs = System.currentTimeMillis();
        // The first push only records the time; later pushes add the gap, e.g. pushes at 1000 and
        // 1033 ms add a 33 ms interval.
        if (lastInputTimeMs > 0) {
            long gap = nowMs - lastInputTimeMs;
            totalIntervalMs += gap;
            intervalCount++;
            if (gap > maxIntervalMs) maxIntervalMs = gap;
            if (gap < minIntervalMs) minIntervalMs = gap;
        }
        lastInputTimeMs = nowMs;

        // The direct path is tried only when nothing is pending, so a new frame does not overtake
        // queued ones.
        if (pendingFrames.isEmpty() && tryFeedInput(trackId, frame)) {
            directCount++;
        } else {
            int pending = pendingFrames.size();
            if (pending >= 3) {
                droppedCount++;
                // 待解码队列满（>=3帧），丢帧
                Log.w("MediaCodecVideoDecoder", "[Jank] Input queue full (" + pending + "), dropping frame, frameId=" + frame.frameId);
                logStats();
                return false;
            }

            pendingFrames.offer(new PendingFrame(trackId, frame));
            queuedCount++;
            int newSize = pending + 1;
            int curMax;
            // Retries the compare-and-set until pendingMax is at least newSize, e.g. with max 2
            // and newSize 3 it stores 3.
            do { curMax = pendingMax.get(); }
            while (newSize > curMax && !pendingMax.compareAndSet(curMax, newSize));
            Log.i("MediaCodecVideoDecoder", "[Queue] frame buffered to pending queue, size=" + newSize);
        }

        logStats();
        return true;
    }

    /**
     * Null surfaces are ignored and every path returns true. The first non-null surface configures
     * the codec with the stored format, which codec.start in start2 requires. Later surfaces are
     * swapped in only on API 23 and above.
     */
    public boolean setOutputSurface(Surface output) {
        if (codec == null) {
            return true;
        }
        if (!surfaceAttached && output != null) {
            codec.configure(format, output, null, 0);
            surfaceAttached = true;
        } else if (surfaceAttached && output != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            codec.setOutputSurface(output);
        }

        return true;
    }

    public boolean configure(VProfile profile) {
        // Only H264 creates a codec; any other codec type returns true with codec left null, so
        // later calls do nothing and pushFrame returns false.
        if (profile.codecType == VCodecType.H264) {
            format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
            format.setInteger(MediaFormat.KEY_WIDTH, profile.width);
            format.setInteger(MediaFormat.KEY_HEIGHT, profile.height);
            format.setInteger(MediaFormat.KEY_PRIORITY, 0);
            format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);

            try {
                codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            } catch (Exception e) {
                Log.e("MediaCodecVideoDecoder", "failed to create video decoder");
                return false;
            }
        }

        return true;
    }

    public boolean start2() {
        if (codec == null || running) {
            return true;
        }

        codec.start();
        running = true;
        outputThread = new Thread(new OutputThread(), "VideoDecoderOutput");
        outputThread.start();
        return true;
    }

    public boolean stop() {
        if (codec != null) {
            // running is cleared before codec.stop so both output loops exit; a dequeue in
            // progress then throws IllegalStateException, which is caught there.
            running = false;
            codec.stop();
            if (outputThread != null) {
                try {
                    outputThread.join(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            codec.release();
            codec = null;
            surfaceAttached = false;
            outputThread = null;
            // Clearing the queues drops stale frames and timestamps along with the released codec.
            pendingFrames.clear();
            submittedFrames.clear();
            inputTimes.clear();
        }

        return true;
    }
}
