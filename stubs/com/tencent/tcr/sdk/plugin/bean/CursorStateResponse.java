// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** ack type cursor_state: 1 shown, 0 hidden. */
public class CursorStateResponse {
    public int state;

    public static boolean getState(int state) {
        return state != 0;
    }
}
