// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The low-fps thresholds of the session; SessionImpl checks them against each stats refresh.
 * Guarded by the detector's own monitor.
 */
public class LowFpsDetector {
    public static final class Holder {
        public static final LowFpsDetector INSTANCE = new LowFpsDetector();

        private Holder() {
        }
    }

    /** Told when a threshold is crossed; SessionImpl's handler casts it back. */
    public interface LowFpsListener {
    }

    public static class Threshold {
        public final long lowFps;
        public final int duration;
        public int count;
        public final LowFpsListener listener;

        public Threshold(long lowFps, int duration, int count, LowFpsListener listener) {
            this.lowFps = lowFps;
            this.duration = duration;
            this.count = count;
            this.listener = listener;
        }
    }

    public final List<Threshold> thresholds = new ArrayList<>();
    public boolean enabled = true;
    public boolean paused;
    public boolean detecting;
    public long lastFps;
    public long lastCheckTime;
    /** fps readings since the connection came up; cleared when it drops */
    public final List<Long> frameRecords = new ArrayList<>();
}
