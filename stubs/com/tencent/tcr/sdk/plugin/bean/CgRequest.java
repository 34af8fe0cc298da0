// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** A command of the cloud_device channel. */
public class CgRequest {
    public String type;
    public Object data;

    public CgRequest(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
