// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

/** Time costs of the session's start, for the stats. */
public class StatsReporter {
    public static final class Holder {
        public static final StatsReporter instance = new StatsReporter();

        private Holder() {
        }
    }

    public static class Metrics {
        /** ms from start() to the peer connection's CONNECTED */
        public volatile long peerConnectedCost;
    }

    public final Metrics metrics = new Metrics();
}
