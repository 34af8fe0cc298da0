// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.VideoDecoderFactoryBase;

/** Observer of the video decoders; the stand-in makes no decoders to report. */
public class DecoderObserver implements VideoDecoderFactoryBase.DecoderObserver {
}
