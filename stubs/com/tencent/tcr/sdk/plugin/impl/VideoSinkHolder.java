// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.api.VideoSink;
import com.tencent.tcr.sdk.plugin.constant.PerfStats;
import com.tencent.tcr.sdk.plugin.webrtc.PerfCollector;

import org.twebrtc.VideoFrame;

/**
 * The session's sink on the remote video track: counts the frames for the stats and hands them
 * to the render view (nativeSink).
 */
public class VideoSinkHolder implements org.twebrtc.VideoSink {
    public volatile org.twebrtc.VideoSink nativeSink;
    public volatile VideoSinkWrapper sink;

    @Override
    public void onFrame(VideoFrame frame) {
        PerfStats stats = PerfCollector.Holder.INSTANCE.perfStats;
        stats.framesReceived++;
        stats.framesDecoded++;
        stats.resolution = frame.getRotatedWidth() + "x" + frame.getRotatedHeight();
        org.twebrtc.VideoSink renderer = nativeSink;
        if (renderer != null) {
            renderer.onFrame(frame);
        }
    }

    /** The app's own video sink (TcrSession.setVideoSink); the API gives it no frame method to call. */
    public static class VideoSinkWrapper {
        public final VideoSink sink;

        public VideoSinkWrapper(VideoSink sink) {
            this.sink = sink;
        }
    }
}
