// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class GamePadAxis {
    public final String type = "gamepad_axis";
    public String key;
    public int x;
    public int y;

    public GamePadAxis(String key, int x, int y) {
        this.key = key;
        this.x = x;
        this.y = y;
    }
}
