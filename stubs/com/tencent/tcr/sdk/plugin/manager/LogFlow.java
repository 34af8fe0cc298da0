// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

import com.tencent.component.utils.LogUtils;

/** The session's course (events and counted metrics), in the log under "LogFlow". */
public class LogFlow {
    public static final class Holder {
        public static final LogFlow instance = new LogFlow();

        private Holder() {
        }
    }

    public void recordEvent(String event) {
        LogUtils.i("LogFlow", event);
    }

    public void recordMetric(String name, Object value) {
        LogUtils.i("LogFlow", name + "=" + value);
    }
}
