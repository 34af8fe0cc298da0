// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.constant.PerfStats;

import java.util.Observable;
import java.util.concurrent.ScheduledFuture;

/** Holds the session's PerfStats and hands each refresh (StatsFetchTask, once a second) to its observers. */
public class PerfCollector extends Observable {
    public static final class Holder {
        public static final PerfCollector INSTANCE = new PerfCollector();

        private Holder() {
        }
    }

    public static PerfCollector getInstance() {
        return Holder.INSTANCE;
    }

    public volatile ScheduledFuture<?> fetchFuture;
    public volatile PerfStats perfStats = new PerfStats();

    public PerfStats getPerfStats() {
        return perfStats;
    }

    public synchronized void stop() {
        if (fetchFuture != null) {
            fetchFuture.cancel(false);
            fetchFuture = null;
        }
    }

    void publish(PerfStats stats) {
        setChanged();
        notifyObservers(stats);
    }
}
