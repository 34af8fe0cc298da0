// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** The client's new offer; the server's answer comes back with the same type. */
public class ClientMediaAck {
    public final String type = "user_sdk_update";
    public String sdp;

    public ClientMediaAck(String sdp) {
        this.sdp = sdp;
    }
}
