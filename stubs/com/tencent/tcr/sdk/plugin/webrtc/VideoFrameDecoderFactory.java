// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.api.VideoFrameBufferCallback;

import org.twebrtc.VideoDecoderFactoryBase;

/** Decoding that hands the frame buffers to the app's callback. */
public class VideoFrameDecoderFactory extends VideoDecoderFactoryBase {
    public final VideoFrameBufferCallback callback;

    public VideoFrameDecoderFactory(VideoFrameBufferCallback callback) {
        this.callback = callback;
    }
}
