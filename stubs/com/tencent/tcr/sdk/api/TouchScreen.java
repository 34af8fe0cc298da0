// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

public interface TouchScreen {
    /**
     * x and y are fractions (0..1) of the rendered picture; action is a MotionEvent action
     * (ACTION_DOWN, ACTION_MOVE, ...); width is the touch contact size in pixels.
     */
    void touch(float x, float y, int pressure, int id, int action, int width, long timestamp);
}
