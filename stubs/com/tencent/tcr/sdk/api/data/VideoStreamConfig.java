// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

/** Size of the decoded remote video, sent with VIDEO_STREAM_CONFIG_CHANGED. */
public class VideoStreamConfig {
    public final int width;
    public final int height;

    public VideoStreamConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "VideoStreamConfig{" + width + "x" + height + '}';
    }
}
