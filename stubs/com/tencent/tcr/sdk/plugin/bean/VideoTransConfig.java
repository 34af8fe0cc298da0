// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** pause, resume or restart the stream. */
public class VideoTransConfig {
    public final String type = "video_trans";
    public String action;

    public VideoTransConfig(String action) {
        this.action = action;
    }
}
