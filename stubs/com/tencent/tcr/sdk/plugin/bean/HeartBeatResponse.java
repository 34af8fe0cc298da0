// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** The server's echo of a heartbeat: the request's timestamp and the session token. */
public class HeartBeatResponse {
    public long timestamp;
    public String token;

    public boolean isValid() {
        return timestamp > 0L && token != null;
    }
}
