// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class DesktopRes {
    public final String type = "desktop_resolution";
    public int width;
    public int height;

    public DesktopRes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
