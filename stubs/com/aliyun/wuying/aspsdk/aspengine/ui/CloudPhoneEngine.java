// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.os.Bundle;

import com.aliyun.wuying.aspsdk.aspengine.ASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IThumbnailListener;
import com.aliyun.wuying.aspsdk.aspengine.LogLevel;

/**
 * A session without a view, for thumbnails. prepare reads "instanceid", "ticket", "thumbnail",
 * "thumbnail_width" and "thumbnail_height" from its bundle; thumbnails come only when "thumbnail"
 * is set, at the requested size (the phone's screen size when none is given).
 */
public class CloudPhoneEngine {

    private final AspAdbShell shell = new AspAdbShell();
    private final ASPEngine engine = new ASPEngine(shell);
    private Bundle config = Bundle.EMPTY;

    public void prepare(Bundle config, Context context) {
        this.config = config != null ? config : Bundle.EMPTY;
    }

    public IASPEngine getASPEngine() {
        return engine;
    }

    public void registerThumbnailListener(IThumbnailListener listener) {
        if (config.getBoolean("thumbnail")) {
            engine.setThumbnailListener(listener, config.getInt("thumbnail_width"), config.getInt("thumbnail_height"));
        }
    }

    public void unregisterThumbnailListener() {
        engine.setThumbnailListener(null, 0, 0);
    }

    /** Does nothing while a session is already started. */
    public void start() {
        if (!engine.isStarted()) {
            engine.start(config.getString("instanceid"), config.getString("ticket"), false);
        }
    }

    public void dispose() {
        engine.dispose();
    }

    public void suspendThumbnailDisplay() {
        engine.setThumbnailSuspended(true);
    }

    public void resumeThumbnailDisplay() {
        engine.setThumbnailSuspended(false);
    }

    /** Runs an adb shell command on the cloud phone; the output goes to the log. */
    public void sendCmd(String cmd) {
        if (!engine.isConnected()) {
            ASPEngine.log(LogLevel.WARNING, "sendCmd " + cmd + ": not connected");
            return;
        }
        ASPEngine.log(LogLevel.INFO, "$ " + cmd + "\n" + shell.exec(cmd));
    }
}
