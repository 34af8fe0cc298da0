// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

import android.view.Surface;

import java.util.HashMap;

/**
 * A media pipeline the engine hands its audio and video to, through the handlers it creates.
 */
public abstract class MediaStreamPlayer {

    public interface IAudioRecordHandler {
        ErrorCode startAudioRecord(ARecordInfo recordInfo, ARecordReaderCallback callback);

        ErrorCode stopAudioRecord();

        ErrorCode setAudioRecordMute(int mute);

        ErrorCode updateAudioRecordVolume(int volume);
    }

    public interface IAudioPlaybackStreamHandler {
        ErrorCode initAudio();

        ErrorCode deInitAudio();

        ErrorCode pushAudioPlaybackFrame(AFrame frame);

        ErrorCode release();

        ErrorCode startAudioPlayback();

        ErrorCode stopAudioPlayback();

        long getAudioPlaybackLatency();

        ErrorCode updateAudioPlaybackMute(int mute);

        ErrorCode updateAudioPlaybackVol(int volume);
    }

    public interface IVideoStreamHandler {
        ErrorCode addVideoTrack(int trackId, VProfile profile);

        HashMap<Integer, VProfile> getVideoTracks();

        ErrorCode pauseVideoTrack(int trackId);

        ErrorCode resumeVideoTrack(int trackId);

        ErrorCode playVideo(int trackId);

        ErrorCode pushVideoFrame(int trackId, VFrame frame);

        ErrorCode removeVideoTrack(int trackId);

        ErrorCode release();

        void setEventHandler(EventHandler handler);

        ErrorCode setVideoSurface(int trackId, Surface surface);
    }

    public interface ICursorBitmapHandler {
    }

    public interface IAdaptiveGraphicStreamHandler {
    }

    public abstract ErrorCode initialize();

    public abstract ErrorCode release();

    public abstract void enableStatistics(boolean enable);

    /** The native player behind this one; 0 when there is none. */
    public long getNativeMediaStreamPlayer() {
        return 0;
    }

    protected abstract IAudioRecordHandler onCreateAudioRecordHandler();

    protected abstract IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler();

    protected abstract ICursorBitmapHandler onCreateCursorBitmapHandler();

    protected abstract IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler();

    protected abstract IVideoStreamHandler onCreateVideoStreamHandler();
}
