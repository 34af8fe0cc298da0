// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc.audio;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * The audio device: plays the remote audio tracks and records the microphone. The stand-in has
 * no audio: it tells its AudioTrackStateCallback when playout of a connected remote audio track
 * starts and stops, and drops custom audio data.
 */
public class JavaAudioDeviceModule {

    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    /** Gets the recorded microphone samples; a type only, the stand-in records nothing. */
    public interface SamplesReadyCallback {
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean useStereoInput;
        private boolean useStereoOutput;
        private int inputSampleRate = 48000;
        private boolean enableCustomAudioCapture;
        private AudioTrackStateCallback audioTrackStateCallback;
        private SamplesReadyCallback samplesReadyCallback;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setUseStereoInput(boolean useStereoInput) {
            this.useStereoInput = useStereoInput;
            return this;
        }

        public Builder setUseStereoOutput(boolean useStereoOutput) {
            this.useStereoOutput = useStereoOutput;
            return this;
        }

        public Builder setInputSampleRate(int inputSampleRate) {
            this.inputSampleRate = inputSampleRate;
            return this;
        }

        public Builder setEnableCustomAudioCapture(boolean enable) {
            this.enableCustomAudioCapture = enable;
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
            this.audioTrackStateCallback = callback;
            return this;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            this.samplesReadyCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Builder settings;
    private boolean playing;
    private boolean released;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    /** Custom capture only: audio to send in place of the microphone's. */
    public void sendCustomAudioData(ByteBuffer audioFrame, long timestampMs) {
        // no audio is carried to the remote peer by the stand-in
    }

    public synchronized void release() {
        released = true;
        playoutStopped();
    }

    /** A connected remote audio track starts playing. */
    public synchronized void playoutStarted() {
        if (!playing && !released) {
            playing = true;
            if (settings.audioTrackStateCallback != null) {
                settings.audioTrackStateCallback.onWebRtcAudioTrackStart();
            }
        }
    }

    public synchronized void playoutStopped() {
        if (playing) {
            playing = false;
            if (settings.audioTrackStateCallback != null) {
                settings.audioTrackStateCallback.onWebRtcAudioTrackStop();
            }
        }
    }
}
