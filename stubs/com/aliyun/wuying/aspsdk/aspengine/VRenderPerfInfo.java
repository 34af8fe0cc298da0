// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

public class VRenderPerfInfo {
    public long frameId;
    public int sessionId;

    public VRenderPerfInfo() {
    }

    public VRenderPerfInfo(long frameId, int sessionId) {
        this.frameId = frameId;
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "VRenderPerfInfo{frameId=" + frameId + ", sessionId=" + sessionId + "}";
    }
}
