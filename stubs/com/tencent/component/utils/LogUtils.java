// Stand-in for the Tencent component utilities (com.tencent.component.utils) that the vendored
// TCR SDK files use, which no registry serves: only the members those files call.
package com.tencent.component.utils;

import android.util.Log;

/**
 * Log lines go to the proxy once one is set (TcrSdk sets its LogProxyAdapter, which implements
 * LogUtils.LogProxy), and to android.util.Log until then.
 */
public class LogUtils {

    public interface LogProxy {
        /** priority is one of android.util.Log.VERBOSE ... Log.ERROR. */
        void log(int priority, String tag, String msg);

        void flush();
    }

    private static volatile LogProxy proxy;

    public static void setProxy(LogProxy logProxy) {
        proxy = logProxy;
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void flush() {
        LogProxy p = proxy;
        if (p != null) {
            p.flush();
        }
    }

    private static void println(int priority, String tag, String msg) {
        LogProxy p = proxy;
        if (p != null) {
            p.log(priority, tag, msg);
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
