// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api;

import android.hardware.SensorEvent;

public interface MotionSensor {
    /** No constant is named by the callers; toString() is what goes on the wire. */
    enum SensorType {
    }

    void onSensorChanged(SensorEvent event);

    void onLocationChanged(double x, double y);

    void onSimulateSensorEvent(SensorType type);
}
