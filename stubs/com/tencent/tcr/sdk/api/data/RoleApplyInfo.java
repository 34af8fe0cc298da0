// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

public class RoleApplyInfo {
    public final String userID;
    public final MultiUser.Role role;
    public final int seatIndex;

    public RoleApplyInfo(String userID, MultiUser.Role role, int seatIndex) {
        this.userID = userID;
        this.role = role;
        this.seatIndex = seatIndex;
    }
}
