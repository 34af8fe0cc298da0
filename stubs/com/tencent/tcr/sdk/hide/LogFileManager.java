// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the SDK's log lines to files/&lt;logDirName&gt;/&lt;tag&gt;.log on its handler's thread.
 * TcrSdk.init fills in the fields.
 */
public class LogFileManager {
    public static final class Holder {
        public static final LogFileManager INSTANCE = new LogFileManager();

        private Holder() {
        }
    }

    public volatile Context context;
    public volatile String logDirName;
    public volatile String tag;
    public volatile String logLevelKey;
    public volatile Handler handler;

    private Writer writer;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ENGLISH);

    void write(String level, String logTag, String msg) {
        Handler h = handler;
        if (h == null || context == null) {
            return;
        }
        long now = System.currentTimeMillis();
        h.post(() -> {
            try {
                if (writer == null) {
                    File dir = new File(context.getFilesDir(), logDirName);
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        return;
                    }
                    writer = new FileWriter(new File(dir, tag + ".log"), true);
                }
                writer.write(timeFormat.format(new Date(now)) + " " + level + "/" + logTag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        });
    }

    void flush() {
        Handler h = handler;
        if (h != null) {
            h.post(() -> {
                try {
                    if (writer != null) {
                        writer.flush();
                    }
                } catch (IOException ignored) {
                }
            });
        }
    }
}
