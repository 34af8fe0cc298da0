// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class MouseDeltaMove {
    public final String type = "mousedeltamove";
    public int dx;
    public int dy;

    public MouseDeltaMove(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
