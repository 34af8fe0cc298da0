// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

/** One seat of a multi-user session, as the server lists it (Gson). */
public class MultiUser {
    public enum Role {
        PLAYER,
        VIEWER
    }

    public String userID;
    /** 0, 1 or 2; 2 means the microphone is on */
    public int micStatus;
}
