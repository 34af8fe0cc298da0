/*
 * Builds a player on the platform's own audio and video stack, with a fresh handler from each
 * factory call: microphone capture, queued audio playback and video decoding. The video handlers
 * all share one performance monitor, so one statistics switch covers every stream. Cursor and
 * adaptive graphic handlers are not supplied.
 */
package com.aliyun.wuying.aspsdk.aspengine.system;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;
import com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayer;
import com.aliyun.wuying.aspsdk.aspengine.audio.AudioPlaybackStreamHandler;
import com.aliyun.wuying.aspsdk.aspengine.audio.AudioRecordStreamHandler;
import com.aliyun.wuying.aspsdk.aspengine.video.PerfMonitor;
import com.aliyun.wuying.aspsdk.aspengine.video.VideoStreamHandler;

public class SystemStreamPlayer extends MediaStreamPlayer {
    /**
     * One monitor is shared by every video handler this player creates, so enableStatistics
     * switches them all at once.
     */
    private PerfMonitor statistics = new PerfMonitor();

    @Override
    public ErrorCode release() {
        // Nothing is torn down here because the player holds no state besides the monitor.
        Log.i("WYSystemPlayer", "release");
        return ErrorCode.OK;
    }

    @Override
    public void enableStatistics(boolean enable) {
        Log.i("WYSystemPlayer", "enableStatistics " + enable);
        statistics.setEnabled(enable);
    }

    @Override
    public ErrorCode initialize() {
        // No setup is needed before the factory methods can be called.
        Log.i("WYSystemPlayer", "initialize");

        return ErrorCode.OK;
    }

    @Override
    protected IAudioRecordHandler onCreateAudioRecordHandler() {
        // A new recorder is returned on every call, and none is cached.
        return new AudioRecordStreamHandler();
    }

    @Override
    protected IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler() {
        return new AudioPlaybackStreamHandler();
    }

    /**
     * No cursor or adaptive graphic handler is provided. Only audio record, audio playback and
     * video handlers exist.
     */
    @Override
    protected ICursorBitmapHandler onCreateCursorBitmapHandler() {
        return null;
    }

    @Override
    protected IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler() {
        return null;
    }
    @Override
    protected IVideoStreamHandler onCreateVideoStreamHandler() {
        VideoStreamHandler h = new VideoStreamHandler();
        // The monitor is injected before the handler is returned, so a later enableStatistics call
        // reaches it too.
        h.setPerfMonitor(statistics); // 注入实例
        return h;
    }
}
