// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class GamePadTrigger {
    public final String type = "gamepad_trigger";
    public String key;
    public int value;
    public boolean down;

    public GamePadTrigger(String key, int value, boolean down) {
        this.key = key;
        this.value = value;
        this.down = down;
    }
}
