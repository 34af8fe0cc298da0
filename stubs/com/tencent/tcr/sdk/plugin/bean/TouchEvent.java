// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** x and y are fractions of the picture; action is a MotionEvent action. */
public class TouchEvent {
    public final String type = "touch";
    public float x;
    public float y;
    public int pressure;
    public int id;
    public int action;
    public int width;
    public long timestamp;

    public TouchEvent(float x, float y, int pressure, int id, int action, int width, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.id = id;
        this.action = action;
        this.width = width;
        this.timestamp = timestamp;
    }
}
