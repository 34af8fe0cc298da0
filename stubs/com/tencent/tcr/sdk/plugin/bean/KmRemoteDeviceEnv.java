// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import java.util.Objects;

/** The remote desktop's state (km channel). */
public class KmRemoteDeviceEnv {
    public boolean cursorShowing;
    public int left;
    public int top;
    public int width;
    public int height;
    public String cpu;
    public String gpu;

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KmRemoteDeviceEnv)) {
            return false;
        }
        KmRemoteDeviceEnv e = (KmRemoteDeviceEnv) o;
        return cursorShowing == e.cursorShowing && left == e.left && top == e.top && width == e.width
                && height == e.height && Objects.equals(cpu, e.cpu) && Objects.equals(gpu, e.gpu);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cursorShowing, left, top, width, height, cpu, gpu);
    }
}
