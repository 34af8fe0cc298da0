// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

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
