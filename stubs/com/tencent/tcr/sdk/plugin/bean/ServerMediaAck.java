// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** The client's answer to an offer the server sent with the same type. */
public class ServerMediaAck {
    public final String type = "user_update";
    public String sdp;

    public ServerMediaAck(String sdp) {
        this.sdp = sdp;
    }
}
