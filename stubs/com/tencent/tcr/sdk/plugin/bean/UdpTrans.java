// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** Connects a custom channel to a port of the cloud app. */
public class UdpTrans {
    public final String type = "udp_trans";
    public int port;
    public String label;

    public UdpTrans(int port, String label) {
        this.port = port;
        this.label = label;
    }
}
