// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import java.util.List;

/** Answer of the play, group/play and group/join requests. */
public class GroupControlResponse {
    public int Code;
    public String Message;
    public String RequestID;
    public String GroupControlId;
    public String ServerSession;
    public List<String> ServerSessions;
}
