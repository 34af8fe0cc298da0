// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import com.tencent.tcr.sdk.api.data.MultiUser;
import java.util.List;

/** The seats of a multi-user session (ack type sync_seats). */
public class AckSyncSeatInfoResp {
    public List<MultiUser> players;
    public List<MultiUser> viewers;
    public int maxPlayer;
    public int playerLeft;
}
