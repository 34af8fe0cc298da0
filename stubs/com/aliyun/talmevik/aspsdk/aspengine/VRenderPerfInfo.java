// Stand-in for the engine part of the Aliyun Wuying cloud-phone streaming SDK (named
// com.aliyun.talmevik.aspsdk in this source tree), which no registry serves: only the members the
// code calls.
package com.aliyun.talmevik.aspsdk.aspengine;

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
