// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class LocationEventData {
    public final String type = "location";
    public double x;
    public double y;

    public LocationEventData(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
