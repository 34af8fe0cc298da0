// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import java.util.concurrent.CopyOnWriteArrayList;

/** A video track: hands the frames of its source (or of the remote peer) to its sinks while enabled. */
public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id);
    }

    public void addSink(VideoSink sink) {
        sinks.addIfAbsent(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    void deliver(VideoFrame frame) {
        if (!enabled() || disposed) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}
