// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

import java.util.List;

public class MultiUserSeatInfo {
    public final String userID;
    public final List<MultiUser> players;
    public final List<MultiUser> viewers;
    public final int maxPlayer;
    public final int playerLeft;

    public MultiUserSeatInfo(String userID, List<MultiUser> players, List<MultiUser> viewers, int maxPlayer,
                             int playerLeft) {
        this.userID = userID;
        this.players = players;
        this.viewers = viewers;
        this.maxPlayer = maxPlayer;
        this.playerLeft = playerLeft;
    }
}
