// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

public class RemoteDesktopInfo {
    public final boolean cursorShowing;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public RemoteDesktopInfo(boolean cursorShowing, int left, int top, int width, int height) {
        this.cursorShowing = cursorShowing;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
