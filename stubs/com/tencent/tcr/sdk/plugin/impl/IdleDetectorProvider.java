// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

public final class IdleDetectorProvider {
    private IdleDetectorProvider() {
    }

    public static final class Holder {
        public static final IdleDetector INSTANCE = new IdleDetector();

        private Holder() {
        }
    }
}
