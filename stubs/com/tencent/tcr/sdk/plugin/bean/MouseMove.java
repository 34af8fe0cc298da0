// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class MouseMove {
    public final String type = "mousemove";
    public int x;
    public int y;

    public MouseMove(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
