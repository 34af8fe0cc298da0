// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.hide.ThreadPools;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs its task once the user has sent no input for the threshold; each input starts the wait again. */
public class IdleDetector {
    public volatile ScheduledFuture<?> future;
    public volatile Runnable task;
    private volatile long thresholdMs;

    public synchronized void start(Runnable task, long thresholdMs) {
        this.task = task;
        this.thresholdMs = thresholdMs;
        schedule();
    }

    /** Called for every input event sent. */
    public synchronized void onInput() {
        if (task != null) {
            schedule();
        }
    }

    private void schedule() {
        ScheduledFuture<?> old = future;
        if (old != null) {
            old.cancel(false);
        }
        future = ThreadPools.scheduler.schedule(task, thresholdMs, TimeUnit.MILLISECONDS);
    }
}
