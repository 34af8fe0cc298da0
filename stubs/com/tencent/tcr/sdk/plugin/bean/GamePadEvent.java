// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class GamePadEvent {
    public String type;
    public int key;
    public boolean down;

    public GamePadEvent(String type, int key, boolean down) {
        this.type = type;
        this.key = key;
        this.down = down;
    }
}
