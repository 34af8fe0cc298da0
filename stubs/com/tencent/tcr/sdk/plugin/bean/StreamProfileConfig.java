// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class StreamProfileConfig {
    public final String type = "stream_profile";
    public String mode;
    public String resolution;
    public int maxBitrate;
    public int minBitrate;
    public String unit;
    public int fps;

    public StreamProfileConfig(String mode, String resolution, int maxBitrate, int minBitrate, String unit, int fps) {
        this.mode = mode;
        this.resolution = resolution;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.unit = unit;
        this.fps = fps;
    }
}
