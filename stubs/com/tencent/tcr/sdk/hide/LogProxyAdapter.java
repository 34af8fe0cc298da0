// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import android.util.Log;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrLogger;

/**
 * Where LogUtils sends the SDK's log once TcrSdk.init installs it: to the app's logger when one
 * is set, to logcat when enableLog is set, and to the log file for lines at or above the level of
 * logConfig.
 */
public class LogProxyAdapter implements LogUtils.LogProxy {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};

    public volatile boolean enableLog;
    public volatile LogConfigProvider logConfig;
    public volatile TcrLogger logger;

    @Override
    public void log(int priority, String tag, String msg) {
        TcrLogger l = logger;
        if (l != null) {
            switch (priority) {
                case Log.VERBOSE:
                    l.v(tag, msg);
                    break;
                case Log.DEBUG:
                    l.d(tag, msg);
                    break;
                case Log.INFO:
                    l.i(tag, msg);
                    break;
                case Log.WARN:
                    l.w(tag, msg);
                    break;
                default:
                    l.e(tag, msg);
                    break;
            }
        }
        if (enableLog) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        LogConfigProvider config = logConfig;
        // levels 2 (verbose) and 3 (info) of the config let more through; 4 and above write warnings and errors
        int lowest = config == null ? Log.WARN : config.logLevel <= 2 ? Log.VERBOSE : config.logLevel == 3 ? Log.INFO : Log.WARN;
        if (priority >= lowest) {
            LogFileManager.Holder.INSTANCE.write(LEVELS[Math.min(Math.max(priority - Log.VERBOSE, 0), 4)], tag, msg);
        }
    }

    @Override
    public void flush() {
        LogFileManager.Holder.INSTANCE.flush();
    }
}
