// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPools {
    /** Timers of the SDK (stats, reporting, reconnection, idle detection), on daemon threads. */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "tcr-scheduler");
        t.setDaemon(true);
        return t;
    });

    private ThreadPools() {
    }
}
