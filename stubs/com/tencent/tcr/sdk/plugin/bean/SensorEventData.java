// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import android.hardware.SensorEvent;

/** A local sensor reading for the cloud device. */
public class SensorEventData {
    public final String type = "sensor";
    public int sensorType;
    public float[] values;
    public long timestamp;

    public SensorEventData(SensorEvent event) {
        this.sensorType = event.sensor == null ? -1 : event.sensor.getType();
        this.values = event.values == null ? null : event.values.clone();
        this.timestamp = event.timestamp;
    }

    public boolean isValid() {
        return sensorType >= 0 && values != null && values.length > 0;
    }
}
