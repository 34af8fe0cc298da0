// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** A guest's request for a seat (ack type submit_seat_change). */
public class AckGuestApplyResp {
    public String userID;
    public String role;
    public int seatIndex;
}
