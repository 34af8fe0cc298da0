// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import java.util.Observable;

/** Observers of the SDK's log; a session's end removes them all. */
public class LogHolder extends Observable {
    public static final class Holder {
        public static final LogHolder INSTANCE = new LogHolder();

        private Holder() {
        }
    }
}
