// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class AckMicStatus {
    public final String type = "mic_mute";
    public int micStatus;
    public String userID;

    public AckMicStatus(int micStatus, String userID) {
        this.micStatus = micStatus;
        this.userID = userID;
    }
}
