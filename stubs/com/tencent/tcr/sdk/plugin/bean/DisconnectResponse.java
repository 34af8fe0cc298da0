// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** The server ending the session (hb channel): code 0 idle, 1 kicked, 2 instance gone, other errors. */
public class DisconnectResponse {
    public int code;
    public String message;
    public long timestamp;
    public String token;

    public boolean isValid() {
        return message != null && token == null;
    }
}
