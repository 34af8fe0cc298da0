// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

/** Built by {@link Builder}; SessionImpl reads the public fields. */
public class TcrSessionConfig {
    public TcrSession.Observer observer;
    /** ms without input before CLIENT_IDLE (SessionImpl raises it to at least 5000) */
    public long idleThreshold;
    /** fps at or below which a check counts as low; -1 turns low-fps detection off */
    public int lowFpsThresholdCount = -1;
    /** consecutive low checks (one a second) before CLIENT_LOW_FPS; -1 turns it off */
    public int lowFpsThresholdDuration = -1;
    public int remoteDesktopWidth;
    public int remoteDesktopHeight;
    public boolean enableLowLegacyRendering;
    public VideoFrameBufferCallback videoFrameBufferCallback;
    public boolean enableCustomAudioCapture;
    public int inputSampleRate;
    public boolean useStereoInput;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "TcrSessionConfig{idleThreshold=" + idleThreshold
                + ", lowFps=" + lowFpsThresholdCount + "/" + lowFpsThresholdDuration
                + ", remoteDesktop=" + remoteDesktopWidth + "x" + remoteDesktopHeight
                + ", lowLegacyRendering=" + enableLowLegacyRendering + '}';
    }

    public static class Builder {
        private final TcrSessionConfig config = new TcrSessionConfig();

        public Builder observer(TcrSession.Observer observer) {
            config.observer = observer;
            return this;
        }

        public Builder idleThreshold(long ms) {
            config.idleThreshold = ms;
            return this;
        }

        public Builder lowFpsThreshold(int lowFps, int duration) {
            config.lowFpsThresholdCount = lowFps;
            config.lowFpsThresholdDuration = duration;
            return this;
        }

        public Builder remoteDesktopResolution(int width, int height) {
            config.remoteDesktopWidth = width;
            config.remoteDesktopHeight = height;
            return this;
        }

        public Builder enableLowLegacyRendering(boolean enable) {
            config.enableLowLegacyRendering = enable;
            return this;
        }

        public TcrSessionConfig build() {
            return config;
        }
    }
}
