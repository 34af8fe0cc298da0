/*
 * Decouples audio frame delivery from playback with a lock-free queue. The producer thread only
 * enqueues in pushAudioPlaybackFrame. A consumer thread, started by initAudio, polls frames and
 * writes them into AudioTrackPlayer. It builds the track from the first frame's format and
 * rebuilds it whenever the mode, rate or channel count changes. pendingFrameCount tracks the queue
 * depth so getAudioPlaybackLatency can add 20 ms per queued frame to the player's position.
 * deInitAudio and release do the same teardown: clear the running flag, drain the queue, reset the
 * player, join the consumer and drop the player.
 */
package com.aliyun.wuying.aspsdk.aspengine.audio;

import android.os.Process;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.AFrame;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioPlaybackStreamHandler implements MediaStreamPlayer.IAudioPlaybackStreamHandler {
    /**
     * Created in initAudio and nulled in teardown; the consumer thread reads it without locking.
     */
    private AudioTrackPlayer audioPlayer;

    // 生产者-消费者队列：生产者线程入队，消费者线程出队写入播放器
    private final ConcurrentLinkedQueue<AFrame> frameQueue = new ConcurrentLinkedQueue<>();

    // 原子计数器：轻量级队列深度缓存，避免每次延迟查询 O(n) 遍历
    private final AtomicInteger pendingFrameCount = new AtomicInteger(0);

    // 消费者线程运行标志
    private volatile boolean consuming = false;

    // 消费者线程引用，用于 stop 时 join 等待
    private Thread consumerThread;

    @Override
    public ErrorCode deInitAudio() {
        Log.i("AudioStreamHandler", "[lifecycle] deInitAudio");
        consuming = false;
        // Each drained frame also decrements the counter, so the latency estimate falls with the
        // queue.
        while (frameQueue.poll() != null) {
            pendingFrameCount.decrementAndGet();
        }
        // 先 reset 再设 null
        if (audioPlayer != null) {
            // Reset runs before the join; the consumer may still be inside its current iteration
            // while this happens.
            audioPlayer.reset();
        }
        // 等待消费者线程退出（join 带超时 2s）
        stopConsumerThread();
        // Cleared only after stopConsumerThread, so the consumer, which dereferences audioPlayer,
        // gets up to 2 s to leave its loop first.
        audioPlayer = null;
        Log.i("AudioStreamHandler", "[lifecycle] deInitAudio finished");
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode initAudio() {
        // No track exists yet; the consumer sees isReleased() and builds the track from the first
        // queued frame's format.
        audioPlayer = new AudioTrackPlayer();
        // AudioTrackPlayer 延迟到首帧到达时初始化
        ErrorCode err = ErrorCode.OK;
        // err is fixed at OK because this method performs no player initialization itself.
        Log.i("AudioStreamHandler", "[lifecycle] AudioTrackPlayer.init() returned " + err);
        // 启动消费者线程
        startConsumerThread();
        Log.i("AudioStreamHandler", "[lifecycle] initAudio finished");
        return err;
    }

    @Override
    public ErrorCode pushAudioPlaybackFrame(AFrame aFrame) {
        // 生产者：仅入队，不阻塞生产者线程
        frameQueue.offer(aFrame);
        // The increment follows the offer, so the consumer can poll and decrement first and
        // briefly leave the count at -1. The clamp in getAudioPlaybackLatency absorbs that.
        pendingFrameCount.incrementAndGet();
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode release() {
        Log.i("AudioStreamHandler", "[lifecycle] release");
        // Clearing the flag first lets the consumer loop end at its next check while the queue is
        // drained.
        consuming = false;
        // 先清空队列并 reset，再设 null
        while (frameQueue.poll() != null) {
            pendingFrameCount.decrementAndGet();
        }
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
        // 等待消费者线程退出（join 带超时 2s）
        stopConsumerThread();
        audioPlayer = null;
        Log.i("AudioStreamHandler", "[lifecycle] release finished");
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode startAudioPlayback() {
        if (audioPlayer != null) {
            ErrorCode err = audioPlayer.play();
            Log.i("AudioStreamHandler", "[lifecycle] startAudioPlayback returned " + err);
            return err;
        }
        Log.w("AudioStreamHandler", "[lifecycle] startAudioPlayback skipped, audioPlayer is null");
        // Reports OK even though nothing started, so a missing player looks like success to
        // callers.
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode stopAudioPlayback() {
        Log.i("AudioStreamHandler", "stopAudioPlayback");
        if (audioPlayer != null) {
            // The player is paused, not torn down; the consumer thread keeps polling the queue
            // meanwhile.
            return audioPlayer.pause();
        } else {
            return ErrorCode.OK;
        }
    }

    /**
     * 获取当前播放延迟
     * 计算逻辑：播放器延迟 + 队列积压时长（20ms/帧）
     */
    @Override
    public long getAudioPlaybackLatency() {
        if (audioPlayer == null) {
            Log.w("AudioStreamHandler", "[latency] mAudioPlayer is null, returning 0");
            return 0L;
        }
        // 播放器延迟 + 队列中待播放帧积压时长（原子计数 * 20ms/帧），负值按 0 处理
        long playbackHeadUs = audioPlayer.getPlaybackPositionUs();
        // Cast before multiplying so the product is computed in long; for example, 5 queued frames
        // give 5 × 20000 = 100000 µs (100 ms).
        long queuedUs = (long) pendingFrameCount.get() * 20000L;
        long totalLatencyUs = playbackHeadUs + queuedUs;
        // A negative sum, for example from a momentary count of -1 with the head at 0, is reported
        // as 0.
        return totalLatencyUs >= 0 ? totalLatencyUs : 0L;
    }

    @Override
    public ErrorCode updateAudioPlaybackMute(int i) {
        Log.i("AudioStreamHandler", "updateAudioPlaybackMute " + i);
        // Without a player, mute returns NOT_INITIALIZED, while volume below returns OK.
        return audioPlayer != null ? audioPlayer.setMute(i) : ErrorCode.NOT_INITIALIZED;
    }

    @Override
    public ErrorCode updateAudioPlaybackVol(int vol) {
        Log.i("AudioStreamHandler", "updateAudioPlaybackVol " + vol);
        return audioPlayer != null ? audioPlayer.setVolume(vol) : ErrorCode.OK;
    }

    // ========== 消费者线程管理 ==========

    private void startConsumerThread() {
        consuming = true;
        // The flag is set before start() so the new thread's first loop check sees true.
        consumerThread = new Thread(this::runConsumer, "AudioConsumer");
        consumerThread.start();
        Log.i("AudioStreamHandler", "[lifecycle] AudioConsumer thread started");
    }

    private void stopConsumerThread() {
        consuming = false;
        if (consumerThread != null) {
            try {
                // Waits at most 2000 ms. A thread still alive is interrupted, which makes its 2 ms
                // sleep throw and the loop break. The reference is dropped either way.
                consumerThread.join(2000);
            } catch (InterruptedException e) {
                Log.w("AudioStreamHandler", "Interrupted while waiting for audio consumer thread");
            }
            if (consumerThread.isAlive()) {
                consumerThread.interrupt();
            }
            consumerThread = null;
        }
    }

    /**
     * 消费者线程：从队列取出帧，写入 AudioTrackPlayer
     * 队列为空时短暂 sleep（2ms）避免忙等
     */
    private void runConsumer() {
        // Audio-urgent priority lowers scheduling delay for writes to the track.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        long lastLogTime = System.currentTimeMillis();
        while (consuming) {
            // 播放器尚未创建 track 时，按队首帧的格式延迟创建
            if (this.audioPlayer.isReleased()) {
                // Peeked, not polled, so the frame that decides the format is still written
                // further down this iteration.
                AFrame frame = frameQueue.peek();
                if (frame == null) {
                    // 还没有帧可用于确定格式，短暂 sleep 避免忙等
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                // Channel counts ≤ 0 default to 2. The same default is applied below, so the
                // format comparison sees the same value the track was built with.
                int channels = frame.channels > 0 ? frame.channels : 2;
                this.audioPlayer.createTrack(frame.frequency, channels);
                this.audioPlayer.setFormat(frame.mode, frame.frequency, channels);
                Log.i("AudioStreamHandler", "[consumer] created track, freq=" + frame.frequency
                        + " channels=" + channels + " mode=" + frame.mode);
            }
            // 每轮更新一次播放头位置
            if (audioPlayer != null) {
                // Refreshed on every iteration, idle or not, before the queue is polled.
                audioPlayer.updatePlaybackHead();
            }
            AFrame frame = frameQueue.poll();
            if (frame != null) {
                pendingFrameCount.decrementAndGet();
                int queueChannels = frame.channels > 0 ? frame.channels : 2;
                // On a change in mode, rate or channels, the old track is released and a new one
                // built before this frame is written.
                if (audioPlayer.isFormatChanged(frame.mode, frame.frequency, queueChannels)) {
                    Log.i("AudioStreamHandler",
                            "[consumer] Audio format changed, reset track. mode:" + frame.mode + " freq:" + frame.frequency
                                    + " channels:" + queueChannels);
                    audioPlayer.release();
                    audioPlayer.createTrack(frame.frequency, queueChannels);
                    audioPlayer.setFormat(frame.mode, frame.frequency, queueChannels);
                }
                // A failed write is only logged; the frame is dropped and the loop continues.
                ErrorCode err = audioPlayer.write(frame); // 仅在消费者线程调用，不阻塞生产者
                if (err != ErrorCode.OK) {
                    Log.e("AudioStreamHandler", "[consumer] push frame failed: " + err + " mode=" + frame.mode + " size=" + frame.size);
                }
            } else {
                // 队列为空，短暂 sleep 避免忙等
                try {
                    // The 2 ms idle sleep limits CPU use and is also where an interrupt from
                    // stopConsumerThread ends the loop.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
