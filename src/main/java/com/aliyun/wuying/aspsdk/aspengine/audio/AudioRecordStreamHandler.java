/*
 * Captures microphone audio as 16-bit PCM with AudioRecord and passes each chunk to a callback.
 * Chunks go out raw, or Opus-encoded through MediaCodec when OPUS mode is requested and the
 * encoder can be created on API 29+. startAudioRecord first stops any earlier session, validates
 * the sample rate and sizes the buffer. It then creates and starts the recorder, optionally the
 * encoder, and finally spawns recordLoop on its own thread. stopAudioRecord sets the shared
 * volatile state to STOPPED, interrupts and joins that thread, then releases the recorder and
 * encoder. The loop runs only while state is RECORDING, and sets ERROR itself on a dead recorder
 * or repeated read failures.
 */
package com.aliyun.wuying.aspsdk.aspengine.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.ARecordInfo;
import com.aliyun.wuying.aspsdk.aspengine.ARecordReaderCallback;
import com.aliyun.wuying.aspsdk.aspengine.AudioMode;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;

import java.nio.ByteBuffer;

/**
 * 音频采集处理器（使用 Java AudioRecord）
 *
 * 编码：可选使用 MediaCodec OPUS 编码，不可用时回退为 RAW PCM
 *
 * 数据流向：
 *   AudioRecord → recordLoop 录音线程 → OPUS 编码（可选） → callback 回调
 *
 * 生命周期状态机：
 *   UNINITIALIZED → INITIALIZED → RECORDING → STOPPED
 *                         ↓              ↓
 *                        ERROR          ERROR
 */
public class AudioRecordStreamHandler implements MediaStreamPlayer.IAudioRecordHandler {
    // --- 状态机 ---
    private volatile RecordState state = RecordState.UNINITIALIZED;
    /**
     * Created by startAudioRecord; interrupted, joined and cleared by stopAudioRecord.
     */
    private Thread recordThread;

    // --- Java AudioRecord ---
    private AudioRecord audioRecord;
    /**
     * Read by the record thread on every emitted chunk; replaced on each start.
     */
    private ARecordReaderCallback callback;

    // --- MediaCodec 编码器 ---
    private MediaCodec opusEncoder;
    /**
     * Shared by every dequeueOutputBuffer call; only the record thread uses it.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    // --- 采集缓冲区大小 ---
    // bufferSize: AudioRecord 缓冲区大小，取 40ms 数据量与最小缓冲区的较大值
    private int bufferSize;

    // --- 每帧字节数（通道数 × 2）---
    private int bytesPerFrame;

    /**
     * 启动录音
     *
     * 流程：
     *   1. 校验采样率范围
     *   2. 创建并启动 AudioRecord
     *   3. 可选：根据 mode 创建 OPUS 编码器
     *   4. 启动录音线程
     */
    @Override
    public ErrorCode startAudioRecord(ARecordInfo recordInfo, ARecordReaderCallback callback) {
        // Start time for logElapsedTime, which warns if the whole call takes over 5 ms.
        long start = System.nanoTime();
        Log.i("AudioRecordStreamHandler", "startAudioRecord mode=" + recordInfo.mode
                + " sampleRate=" + recordInfo.frequency
                + " channels=" + recordInfo.channels
                + " frameSize=" + recordInfo.frameSize);

        // 先停止已有录音（幂等性：允许重复调用替换配置）
        stopAudioRecord();

        // State goes back to UNINITIALIZED, so a rejected sample rate below leaves a later
        // stopAudioRecord as a no-op.
        this.callback = callback;
        this.state = RecordState.UNINITIALIZED;

        // === 校验参数 ===
        int channel = recordInfo.channels;
        int sampleRate = recordInfo.frequency;
        // Only a count of 1 selects mono; every other value records stereo.
        int chanConfig = channel == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // Accepts 4000–96000 Hz inclusive and rejects anything else before any resource is
        // created.
        if (sampleRate < 4000 || sampleRate > 96000) {
            Log.e("AudioRecordStreamHandler", sampleRate + " Hz is not a supported sample rate.");
            return ErrorCode.BAD_PARAMETER;
        }
        // 每帧字节数 = 通道数 × 2（16 位 PCM 每个样本 2 个字节）
        bytesPerFrame = channel * 2;
        // 40ms 的数据量（字节）
        final int frameSizeInByte = sampleRate * bytesPerFrame  * 40 / 1000;

        // AudioRecord reports an unsupported configuration with a negative error code, hence the ≤
        // 0 check.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, chanConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize <= 0) {
            Log.e("AudioRecordStreamHandler", "getMinBufferSize failed: " + minBufferSize);
            return ErrorCode.ERROR;
        }
        // Continuing the example, a minimum of 3840 keeps 7680. Rounding down to a multiple of
        // bytesPerFrame keeps each read on whole sample frames.
        bufferSize = Math.max(frameSizeInByte, minBufferSize);
        // 截断到每帧字节数的整数倍
        bufferSize = bufferSize / bytesPerFrame * bytesPerFrame;
        Log.i("AudioRecordStreamHandler", "minBufferSize=" + minBufferSize + " periodSize=" + frameSizeInByte +
                " finalBufferSize=" + bufferSize);

        // 创建 AudioRecord
        try {
            // The constructor can throw for invalid arguments, so the catch is broad and marks the
            // handler ERROR.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, chanConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            Log.e("AudioRecordStreamHandler", "Failed to create AudioRecord", e);
            state = RecordState.ERROR;
            return ErrorCode.ERROR;
        }
        // A constructed recorder can still be uninitialized, for example when the microphone
        // cannot be opened, so its state is checked explicitly.
        if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("AudioRecordStreamHandler", "AudioRecord init failed, state=" + audioRecord.getState());
            audioRecord.release();
            audioRecord = null;
            state = RecordState.ERROR;
            return ErrorCode.ERROR;
        }
        state = RecordState.INITIALIZED;

        // OPUS 编码器
        boolean useOpus = recordInfo.mode == AudioMode.OPUS;
        if (useOpus) {
            boolean opusReady = false;
            // The Opus MIME type used for encoding needs API 29.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    MediaFormat format = new MediaFormat();
                    format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_OPUS);
                    format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                    // Max input size equals bufferSize so a full read fits one input buffer;
                    // recordLoop still checks remaining() before copying.
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);

                    opusEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_OPUS);
                    opusEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    opusEncoder.start();
                    opusReady = true;
                    Log.i("AudioRecordStreamHandler", "Opus encoder initialized, maxInputSize=" + bufferSize);
                } catch (Exception e) {
                    Log.w("AudioRecordStreamHandler", "Opus encoder not available: " + e.getMessage());
                    // Releases a codec that was created but failed in configure or start.
                    if (opusEncoder != null) {
                        opusEncoder.release();
                    }
                    opusEncoder = null;
                }
            } else {
                Log.w("AudioRecordStreamHandler", "Opus encoder requires API 29+");
            }
            if (!opusReady) {
                // Falls back to RAW callbacks instead of failing the whole start.
                useOpus = false;
                Log.w("AudioRecordStreamHandler", "Opus encoder not available, fallback to RAW");
            }
        }

        // 启动录音
        try {
            // startRecording throws IllegalStateException if the recorder is not in a usable
            // state.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e("AudioRecordStreamHandler", "startRecording failed", e);
            audioRecord.release();
            audioRecord = null;
            state = RecordState.ERROR;
            return ErrorCode.ERROR;
        }
        // startRecording can return without throwing while the recorder is still not recording, so
        // the actual recording state is checked.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Log.e("AudioRecordStreamHandler", "AudioRecord not recording, state=" + audioRecord.getRecordingState());
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            state = RecordState.ERROR;
            return ErrorCode.ERROR;
        }

        // Must be RECORDING before the thread starts, or recordLoop's loop condition fails at
        // once.
        state = RecordState.RECORDING;
        // The lambda needs an effectively final copy of the flag.
        final boolean finalUseOpus = useOpus;
        recordThread = new Thread(() -> recordLoop(finalUseOpus), "AudioRecordThread");
        recordThread.start();
        Log.i("AudioRecordStreamHandler", "AudioRecord started, useOpus=" + useOpus);

        logElapsedTime("startAudioRecord", start);
        return ErrorCode.OK;
    }

    /**
     * 停止录音
     * 中断录音线程（最多等待 1s），然后释放 AudioRecord 和编码器。
     */
    @Override
    public ErrorCode stopAudioRecord() {
        long start = System.nanoTime();
        Log.i("AudioRecordStreamHandler", "stopAudioRecord state=" + state);

        // Stopping twice is cheap; INITIALIZED and ERROR still fall through to full cleanup.
        if (state == RecordState.UNINITIALIZED || state == RecordState.STOPPED) {
            logElapsedTime("stopAudioRecord", start);
            return ErrorCode.OK;
        }

        // Set first so the loop condition fails even if the interrupt is not noticed while blocked
        // in read.
        state = RecordState.STOPPED;

        // 中断录音线程并等待其退出（最多 1s）
        if (recordThread != null) {
            // Waits up to 1 s. The reference is cleared even if the thread has not exited by then.
            recordThread.interrupt();
            try {
                recordThread.join(1000);
            } catch (InterruptedException e) {
                Log.w("AudioRecordStreamHandler", "join interrupted", e);
            }
            recordThread = null;
        }

        // 停止并释放 AudioRecord
        if (audioRecord != null) {
            // stop() applies only to an initialized recorder; release() runs in every case.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    Log.w("AudioRecordStreamHandler", "stop failed", e);
                }
            }
            audioRecord.release();
            audioRecord = null;
        }

        // 停止编码器
        if (opusEncoder != null) {
            try {
                // Exceptions from the codec's stop are ignored so release always runs.
                opusEncoder.stop();
            } catch (Exception e) {
                // 忽略
            }
            opusEncoder.release();
            opusEncoder = null;
        }

        Log.i("AudioRecordStreamHandler", "stopAudioRecord done");

        logElapsedTime("stopAudioRecord", start);
        return ErrorCode.OK;
    }

    /**
     * 录音线程主循环
     *
     * 流程：
     *   1. 循环调用 audioRecord.read() 读取 PCM 数据
     *   2. 若 useOpus=true：通过 MediaCodec 编码后回调 OPUS，否则回调 RAW PCM
     */
    private void recordLoop(boolean useOpus) {
        // 提升线程优先级，减少系统调度延迟
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // 两个 buffer 轮流使用，每次循环都读数据
        final byte[][] buffers = new byte[2][bufferSize];
        int bufferIndex = 0;

        int consecutiveErrors = 0;

        // Exits when any other state is set, including ERROR from within the loop, or when the
        // thread is interrupted.
        while (state == RecordState.RECORDING && !Thread.currentThread().isInterrupted()) {
            // 读取音频数据
            // read() 返回负数表示错误码：ERROR, ERROR_BAD_VALUE, ERROR_INVALID_OPERATION,
            //   ERROR_DEAD_OBJECT, ERROR_UNKNOWN
            int bytesRead = audioRecord.read(buffers[bufferIndex], 0, bufferSize);
            if (bytesRead > 0) {
                if (useOpus && opusEncoder != null) {
                    // Opus 编码模式
                    // dequeueInputBuffer 需要可用的输入缓冲区，否则跳过本次输入
                    try {
                        // Waits up to 10 ms (10000 µs) for an input buffer. If none frees up, this
                        // PCM chunk is dropped, but pending output is still drained below.
                        int inputIndex = opusEncoder.dequeueInputBuffer(10000);
                        if (inputIndex >= 0) {
                            ByteBuffer inputBuffer = opusEncoder.getInputBuffer(inputIndex);
                            if (inputBuffer != null) {
                                // 检查输入缓冲区容量，避免 put 越界
                                if (inputBuffer.remaining() >= bytesRead) {
                                    inputBuffer.clear();
                                    inputBuffer.put(buffers[bufferIndex], 0, bytesRead);
                                    // Presentation time is in microseconds, derived from nanoTime.
                                    opusEncoder.queueInputBuffer(inputIndex, 0, bytesRead, System.nanoTime() / 1000, 0);
                                } else {
                                    Log.w("AudioRecordStreamHandler", "Opus input buffer too small: "
                                            + inputBuffer.remaining() + " < " + bytesRead + ", fallback to raw");
                                    // 降级为 RAW 输出本帧
                                    emitRawFrame(buffers[bufferIndex], bytesRead);
                                }
                            }
                        }
                        // 读取编码后的 OPUS 数据
                        int outputIndex;
                        // Drains every ready output buffer until TRY_AGAIN_LATER. Each wait is up
                        // to 10 ms, so one iteration can take longer than the 40 ms read period.
                        while ((outputIndex = opusEncoder.dequeueOutputBuffer(bufferInfo, 10000)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                continue;
                            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                // Opus 输出格式变化，仅记录日志
                                Log.i("AudioRecordStreamHandler", "Opus format changed: " + opusEncoder.getOutputFormat());
                                continue;
                            } else if (outputIndex >= 0) {
                                ByteBuffer outputBuffer = opusEncoder.getOutputBuffer(outputIndex);
                                // Codec-config and empty buffers are not forwarded, but they are
                                // still returned to the codec below.
                                if (outputBuffer != null && bufferInfo.size > 0
                                        && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                    // Copied into a fresh array so the codec buffer can be
                                    // released right away and the callback keeps its own data.
                                    byte[] opusData = new byte[bufferInfo.size];
                                    outputBuffer.get(opusData);
                                    // 回调 OPUS 格式
                                    if (callback != null) {
                                        callback.callback(AudioMode.OPUS, opusData, opusData.length, 0);
                                    }
                                }
                                // Every nonnegative index is released, whether or not its data was
                                // forwarded.
                                opusEncoder.releaseOutputBuffer(outputIndex, false);
                            }
                        }
                    } catch (Exception e) {
                        // Any codec exception ends only this iteration's encoding; the loop goes
                        // on reading.
                        Log.e("AudioRecordStreamHandler", "Opus encode error", e);
                    }
                } else {
                    // RAW PCM 模式
                    emitRawFrame(buffers[bufferIndex], bytesRead);
                }
                // Any successful read resets the failure streak.
                consecutiveErrors = 0;
            } else {
                // 负数：读取错误；0：暂无数据（阻塞模式下通常不会发生，保留防御性检查）
                consecutiveErrors++;
                switch (bytesRead) {
                    case AudioRecord.ERROR_INVALID_OPERATION:
                        Log.e("AudioRecordStreamHandler", "read ERROR_INVALID_OPERATION");
                        break;
                    case AudioRecord.ERROR_BAD_VALUE:
                        Log.e("AudioRecordStreamHandler", "read ERROR_BAD_VALUE");
                        break;
                    case AudioRecord.ERROR_DEAD_OBJECT:
                        Log.e("AudioRecordStreamHandler", "read ERROR_DEAD_OBJECT, releasing");
                        // A dead recorder sets ERROR, so the loop ends after this iteration.
                        state = RecordState.ERROR;
                        break;
                    default:
                        Log.e("AudioRecordStreamHandler", "read error=" + bytesRead);
                        break;
                }
                // 连续错误超过 10 次，停止以避免耗尽 CPU
                if (consecutiveErrors > 10) {
                    Log.e("AudioRecordStreamHandler", "Too many consecutive errors, stopping");
                    state = RecordState.ERROR;
                }
            }
            // Alternates the index 0, 1, 0, 1, …
            bufferIndex = ++bufferIndex % 2;
        }
        Log.i("AudioRecordStreamHandler", "recordLoop exited, state=" + state);
    }

    /**
     * 输出 RAW PCM 帧
     * clone() buffer，避免双缓冲复用时回调方拿到的数据被覆盖。
     */
    private void emitRawFrame(byte[] buffer, int size) {
        if (callback != null) {
            // clone copies the whole bufferSize array; size tells the callback how many leading
            // bytes are valid.
            callback.callback(AudioMode.RAW, buffer.clone(), size, 0);
        }
    }

    /**
     * 设置静音
     * 当前未实现静音逻辑，直接返回 OK。
     */
    @Override
    public ErrorCode setAudioRecordMute(int mute) {
        long start = System.nanoTime();
        logElapsedTime("setAudioRecordMute", start);
        return ErrorCode.OK;
    }

    /**
     * 更新录音音量
     * 当前未实现音量调节逻辑，直接返回 OK。
     */
    @Override
    public ErrorCode updateAudioRecordVolume(int vol) {
        long start = System.nanoTime();
            logElapsedTime("updateAudioRecordVolume", start);
        return ErrorCode.OK;
    }

    /**
     * 性能追踪：记录操作耗时
     * 如果耗时超过 5ms 打印警告，帮助定位性能问题
     */
    private void logElapsedTime(String action, long startNs) {
        // Integer division truncates, so 5.9 ms counts as 5 and gives no warning.
        long elapsedMs = (System.nanoTime() - startNs) / 1_000_000;
        if (elapsedMs > 5) {
            Log.w("AudioRecordStreamHandler", "[PerfTrace] " + action + " cost " + elapsedMs + " ms");
        }
    }

    /**
     * 录音状态机
     *
     * 状态转换：
     *   UNINITIALIZED --startAudioRecord--> INITIALIZED
     *   INITIALIZED   --start录音--> RECORDING
     *   RECORDING    --stopAudioRecord--> STOPPED
     *   RECORDING    --ERROR--> ERROR
     *   ERROR        --stopAudioRecord--> STOPPED
     *   STOPPED      --startAudioRecord--> INITIALIZED（重新开始）
     *
     * 作用：区分录音各阶段，控制录音线程退出，并避免重复停止。
     */
    private enum RecordState {
        /**
         * States are only compared by identity, so their declaration order carries no meaning.
         */
        UNINITIALIZED, INITIALIZED, STOPPED, RECORDING, ERROR
    }
}
