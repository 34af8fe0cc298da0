// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import com.tencent.component.utils.PropertyUtils;

/**
 * The log level, from the system property log.tag.tcr.log-level: 2 verbose, 3 info, 4 warning
 * and above (default 4).
 */
public class LogConfigProvider {
    public final int logLevel;

    private LogConfigProvider(int logLevel) {
        this.logLevel = logLevel;
    }

    public static LogConfigProvider getConfig() {
        int level = 4;
        try {
            level = Integer.parseInt(PropertyUtils.getQuickly("log.tag.tcr.log-level", "4").trim());
        } catch (NumberFormatException ignored) {
        }
        return new LogConfigProvider(level);
    }

    public static int getLogLevel() {
        return getConfig().logLevel;
    }
}
