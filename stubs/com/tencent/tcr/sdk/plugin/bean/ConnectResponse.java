// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** Answer to a custom channel's connect request; 0 is success. */
public class ConnectResponse {
    public int code;
}
