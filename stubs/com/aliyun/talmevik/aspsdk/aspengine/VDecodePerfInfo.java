// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

public class VDecodePerfInfo {
    public long frameId;
    public int sessionId;
    public long avgDecodeUs;
    public long decodeUs;
    public int fps;

    public VDecodePerfInfo() {
    }

    public VDecodePerfInfo(long frameId, int sessionId, long avgDecodeUs, long decodeUs, int fps) {
        this.frameId = frameId;
        this.sessionId = sessionId;
        this.avgDecodeUs = avgDecodeUs;
        this.decodeUs = decodeUs;
        this.fps = fps;
    }

    @Override
    public String toString() {
        return "VDecodePerfInfo{frameId=" + frameId + ", sessionId=" + sessionId + ", avgDecodeUs="
                + avgDecodeUs + ", decodeUs=" + decodeUs + ", fps=" + fps + "}";
    }
}
