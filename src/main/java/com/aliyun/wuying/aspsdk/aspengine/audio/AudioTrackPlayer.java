/*
 * Plays 16-bit PCM audio through one streaming Android AudioTrack and measures how much written
 * audio is still waiting to play. Callers record the format with setFormat and compare against it
 * with isFormatChanged. They then build the track with createTrack and feed frames through write.
 * Volume is kept in mVolume so it outlives the track, while pause, reset and release zero the
 * frame counters.
 */
package com.aliyun.wuying.aspsdk.aspengine.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.AFrame;
import com.aliyun.wuying.aspsdk.aspengine.AudioMode;
import com.aliyun.wuying.aspsdk.aspengine.ErrorCode;

class AudioTrackPlayer {
    private volatile AudioTrack mTrack;
    private float mVolume = 1.0f;
    private volatile long mWrittenFrames = 0;
    private volatile int mPlaybackHeadPosition = 0;
    private AudioMode mMode = AudioMode.INVALID;
    private int mSampleRate = 0;
    private int mChannelCount = 0;

    public ErrorCode write(AFrame frame) {
        ErrorCode code = ErrorCode.ERROR;
        if (mTrack != null) {
            int written = mTrack.write(frame.frame, 0, frame.size);
            if (written > 0) {
                // Bytes become frames at two bytes per sample times the channel count from
                // setFormat, which must be non-zero: 3840 stereo bytes give 3840 / 4 = 960 frames.
                mWrittenFrames += written / (mChannelCount * 2);
                mPlaybackHeadPosition = mTrack.getPlaybackHeadPosition();
                code = ErrorCode.OK;
            } else if (written >= 0) {
                // A zero-byte write only logs a warning, still returns OK and leaves the counters
                // unchanged.
                Log.w("AudioTrackPlayer", "[track] write returned 0, size=" + frame.size);
                code = ErrorCode.OK;
            } else {
                Log.e("AudioTrackPlayer", "[track] write error: " + written);
            }
        } else {
            Log.e("AudioTrackPlayer", "[track] mTrack is null, cannot write");
        }
        return code;
    }

    private void releaseTrack() {
        if (mTrack != null) {
            // Teardown runs flush, stop, release and drops the reference; the counters below are
            // zeroed even when no track existed.
            mTrack.flush();
            mTrack.stop();
            mTrack.release();
            mTrack = null;
        }
        mWrittenFrames = 0;
        mPlaybackHeadPosition = 0;
        Log.v("AudioTrackPlayer", "[track] releaseAudioTrack done");
    }

    public ErrorCode reset() {
        releaseTrack();
        // Clearing the format makes the next isFormatChanged return true for any format other than
        // INVALID with zero rate and zero channels.
        mMode = AudioMode.INVALID;
        mSampleRate = 0;
        mChannelCount = 0;
        return ErrorCode.OK;
    }

    public ErrorCode setMute(int mute) {
        if (mTrack != null) {
            // Mute 0 restores mVolume; any other value sets gain 0 but keeps mVolume, so unmuting
            // brings back the last volume.
            int code = mTrack.setVolume(0 == mute ? mVolume : 0);
            if (code < 0) {
                Log.e("AudioTrackPlayer", "Failed to set audio mute due to " + code);
                return ErrorCode.ERROR;
            }
        }
        return ErrorCode.OK;
    }

    public void createTrack(int freq, int channels) {
        // Any channels value other than 1 gives stereo; the buffer is the platform minimum for
        // 16-bit PCM at freq.
        int channelConfig = 1 == channels ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufsize = AudioTrack.getMinBufferSize(freq, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        Log.i("AudioTrackPlayer", "[track] create AudioTrack: freq=" + freq + " channels=" + channels
                + " bufsize=" + bufsize + " thread=" + Thread.currentThread().getName());
        mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, freq, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
        mTrack.play();
        // Applies mVolume, so a new track starts unmuted even if setMute had muted the previous
        // one.
        mTrack.setVolume(mVolume);
        mWrittenFrames = 0;
        mPlaybackHeadPosition = 0;
        Log.i("AudioTrackPlayer", "[track] AudioTrack created, playState=" + mTrack.getPlayState()
                + " state=" + mTrack.getState() + " thread=" + Thread.currentThread().getName());
    }

    public boolean isFormatChanged(AudioMode mode, int sampleRate, int channelCount) {
        if (mMode != mode || mSampleRate != sampleRate || mChannelCount != channelCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Computes how far written frames run ahead of the cached playback head, in microseconds; 0
     * with no track or while the cached head is 0.
     */
    public long getPlaybackPositionUs() {
        if (mTrack == null) {
            return 0;
        }

        if (mPlaybackHeadPosition == 0) {
            return 0;
        }

        long diff = mWrittenFrames - mPlaybackHeadPosition;
        if (diff < 0) {
            diff = 0;
        }

        // Example: 4800 frames written, head at 2400, 48000 Hz gives 1000000 * 2400 / 48000 =
        // 50000 us.
        return 1000000L * diff / mTrack.getSampleRate();
    }

    public ErrorCode setVolume(int volume) {
        // Maps 0..0xffff onto gain 0.0..1.0, so 32768 is about 0.5; the value is stored even
        // without a track so createTrack applies it later.
        mVolume = (float) volume / 0xffff;
        if (mTrack != null) {
            int code = mTrack.setVolume(mVolume);
            if (code < 0) {
                Log.e("AudioTrackPlayer", "Failed to set audio volume due to " + code);
                return ErrorCode.ERROR;
            }
        }
        return ErrorCode.OK;
    }

    public void setFormat(AudioMode mode, int sampleRate, int channelCount) {
        mMode = mode;
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
    }

    public boolean isReleased() {
        return (mTrack == null) ? true : false;
    }

    public void release() {
        releaseTrack();
        mMode = AudioMode.INVALID;
        mSampleRate = 0;
        mChannelCount = 0;
    }

    public ErrorCode play() {
        if (mTrack != null) {
            mTrack.play();
        } else {
            Log.i("AudioTrackPlayer", "[track] startAudioPlayback mTrack is null");
        }
        return ErrorCode.OK;
    }

    public ErrorCode pause() {
        if (mTrack != null) {
            mTrack.pause();
            mTrack.flush();
            // Pausing before flush lets flush drop unplayed data; both counters restart, so
            // getPlaybackPositionUs returns 0 until the head is read again.
            mWrittenFrames = 0;
            mPlaybackHeadPosition = 0;
        }
        return ErrorCode.OK;
    }

    public void updatePlaybackHead() {
        if (mTrack != null) {
            // Keeps the cached head current between writes for getPlaybackPositionUs.
            mPlaybackHeadPosition = mTrack.getPlaybackHeadPosition();
        }
    }
}
