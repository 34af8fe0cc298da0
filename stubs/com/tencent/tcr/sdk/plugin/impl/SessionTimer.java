// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

/** When the session started and which of its start-up time costs have been reported. */
public class SessionTimer {
    public static final class Holder {
        public static final SessionTimer INSTANCE = new SessionTimer();

        private Holder() {
        }
    }

    public volatile long startTime;
    public volatile boolean connected;
    public volatile boolean reportedA;
    public volatile boolean reportedB;
    public volatile boolean reportedC;
    public volatile boolean reportedD;
}
