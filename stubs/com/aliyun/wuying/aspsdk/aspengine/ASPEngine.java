// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.ui.AspAdbShell;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine behind StreamView and CloudPhoneEngine. There is no remote device and no video: a
 * session connects as soon as it has an instance id and a ticket, its screen is a plain dark
 * picture, and adb commands sent on the "lync_adb_shell" channel run on the session's AspAdbShell.
 * Every callback is posted to the main thread.
 */
public final class ASPEngine implements IASPEngine {

    /** The colour of the cloud phone's (blank) screen. */
    public static final int SCREEN_COLOR = 0xFF202124;
    /** Lync channel whose strings are adb requests {"id": …, "cmd": …}, answered {"id": …, "result": …}. */
    public static final String ADB_SHELL_CHANNEL = "lync_adb_shell";
    /** Disconnect reason when this client ends the session with dispose. */
    public static final int REASON_CLIENT_DISPOSED = 2000;
    /** This stand-in's failure code for a start without instance id or ticket. */
    public static final int ERROR_NO_TICKET = 2003;

    /**
     * Each start or dispose bumps the session counter, and most posted tasks capture the value
     * they were posted under and do nothing once it differs, so work from an older session cannot
     * fire callbacks after a restart or dispose. A successful start connects on the main thread,
     * tells listeners and channels, reports a first frame, then ticks once a second with
     * statistics and a one-colour thumbnail unless paused. Adb requests run synchronously on the
     * caller's thread, and only the reply is posted.
     */
    private static final String MODULE = "ASPEngine";
    private static final long FRAME_INTERVAL_MS = 1000;
    private static final AtomicInteger connectionIds = new AtomicInteger();

    static volatile LoggerAdapter logAdapter;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AspAdbShell shell;
    private final List<IASPEngineListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IStatisticsListener> statisticsListeners = new CopyOnWriteArrayList<>();
    private final List<IASPEngineTraceListener> traceListeners = new CopyOnWriteArrayList<>();
    private final List<IRequestSystemPermissionListener> permissionListeners = new CopyOnWriteArrayList<>();
    private final List<IFileTransferListener> fileTransferListeners = new CopyOnWriteArrayList<>();
    private final List<DataChannel> dataChannels = new CopyOnWriteArrayList<>();
    private final List<LyncChannel> lyncChannels = new CopyOnWriteArrayList<>();

    /** Bumped by start and dispose; posted work of an older session is dropped. */
    private volatile int session;
    private volatile boolean started;
    private volatile boolean connected;
    private volatile boolean paused;
    private boolean statistics;

    private boolean muted;
    private int graphicsBitrate;
    private int customPictureFps;
    private int customPictureLevel;
    private boolean alignStreamResolution;
    private String guestOsType;
    private String cpdTraceId;

    private volatile IThumbnailListener thumbnailListener;
    private volatile boolean thumbnailSuspended;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private byte[] thumbnailFrame;

    public ASPEngine(AspAdbShell shell) {
        this.shell = shell;
    }

    /**
     * Opens a session; the outcome arrives through the listeners: onConnectionSuccess,
     * onSessionSuccess and onFirstFrameRendered, or onConnectionFailure. With statistics set, the
     * statistics listeners hear from the session about once a second.
     */
    public void start(String instanceId, String ticket, boolean statistics) {
        final int s = ++session;
        final long startedAt = SystemClock.uptimeMillis();
        started = true;
        connected = false;
        this.statistics = statistics;
        log(LogLevel.INFO, "session " + s + ": connecting to " + instanceId);
        main.post(() -> {
            if (s != session) {
                return;
            }
            if (instanceId == null || instanceId.isEmpty() || ticket == null || ticket.isEmpty()) {
                log(LogLevel.ERROR, "session " + s + ": no instance id or ticket");
                started = false;
                for (IASPEngineListener l : listeners) {
                    l.onConnectionFailure(ERROR_NO_TICKET, "instance id or ticket missing");
                }
                return;
            }
            connected = true;
            int connectionId = connectionIds.incrementAndGet();
            log(LogLevel.INFO, "session " + s + ": connected, connection " + connectionId);
            for (IASPEngineListener l : listeners) {
                l.onConnectionSuccess(connectionId);
            }
            for (IASPEngineListener l : listeners) {
                l.onSessionSuccess();
            }
            for (DataChannel c : dataChannels) {
                c.onConnectStateChanged(DataChannelConnectState.CONNECTED);
            }
            for (LyncChannel c : lyncChannels) {
                c.onConnectStateChanged(true);
            }
            long cost = SystemClock.uptimeMillis() - startedAt;
            for (IASPEngineListener l : listeners) {
                l.onFirstFrameRendered(cost);
            }
            sendThumbnail();
            scheduleFrame(s);
        });
    }

    /** Ends the session: onDisconnected (if it was connected) and onDisposed to the listeners registered now. */
    public void dispose() {
        final boolean wasConnected = connected;
        session++;
        started = false;
        connected = false;
        log(LogLevel.INFO, "dispose");
        final List<IASPEngineListener> ls = new ArrayList<>(listeners);
        final List<DataChannel> dcs = new ArrayList<>(dataChannels);
        final List<LyncChannel> lcs = new ArrayList<>(lyncChannels);
        main.post(() -> {
            if (wasConnected) {
                for (DataChannel c : dcs) {
                    c.onConnectStateChanged(DataChannelConnectState.DISCONNECTED);
                }
                for (LyncChannel c : lcs) {
                    c.onConnectStateChanged(false);
                }
                for (IASPEngineListener l : ls) {
                    l.onDisconnected(REASON_CLIENT_DISPOSED);
                }
            }
            for (IASPEngineListener l : ls) {
                l.onDisposed();
            }
        });
    }

    /** True from start until dispose or a failed connection. */
    public boolean isStarted() {
        return started;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Thumbnails of width x height pixels go to the listener about once a second while connected. */
    public void setThumbnailListener(IThumbnailListener listener, int width, int height) {
        thumbnailListener = listener;
        if (width != thumbnailWidth || height != thumbnailHeight) {
            thumbnailWidth = width;
            thumbnailHeight = height;
            thumbnailFrame = null;
        }
    }

    public void setThumbnailSuspended(boolean suspended) {
        thumbnailSuspended = suspended;
        if (!suspended && connected) {
            main.post(this::sendThumbnail);
        }
    }

    private void scheduleFrame(int s) {
        main.postDelayed(() -> {
            if (s != session || !connected) {
                return;
            }
            if (!paused) {
                sendStatistics(s);
                sendThumbnail();
            }
            scheduleFrame(s);
        }, FRAME_INTERVAL_MS);
    }

    /** The round trip is measured through the session's link, here the main thread's queue. */
    private void sendStatistics(int s) {
        if (!statistics || statisticsListeners.isEmpty()) {
            return;
        }
        final long sentAt = SystemClock.uptimeMillis();
        main.post(() -> {
            if (s != session) {
                return;
            }
            StatisticsInfo info = new StatisticsInfo();
            info.mPingGatewayRttMS = (int) (SystemClock.uptimeMillis() - sentAt);
            for (IStatisticsListener l : statisticsListeners) {
                l.onStatisticsInfoUpdate(info);
            }
        });
    }

    private void sendThumbnail() {
        IThumbnailListener l = thumbnailListener;
        if (l == null || thumbnailSuspended || paused || !connected) {
            return;
        }
        int w = thumbnailWidth > 0 ? thumbnailWidth : shell.getDisplayWidth();
        int h = thumbnailHeight > 0 ? thumbnailHeight : shell.getDisplayHeight();
        byte[] frame = thumbnailFrame;
        if (frame == null || frame.length != w * h * 4) {
            frame = new byte[w * h * 4];
            for (int i = 0; i < frame.length; i += 4) {
                frame[i] = (byte) (SCREEN_COLOR >> 16);
                frame[i + 1] = (byte) (SCREEN_COLOR >> 8);
                frame[i + 2] = (byte) SCREEN_COLOR;
                frame[i + 3] = (byte) (SCREEN_COLOR >>> 24);
            }
            thumbnailFrame = frame;
        }
        l.onThumbnailUpdate(frame, w, h);
    }

    /** A string sent on one of this engine's lync channels. */
    void onLyncString(LyncChannel channel, String data) {
        if (!ADB_SHELL_CHANNEL.equals(channel.name)) {
            log(LogLevel.DEBUG, "no service on lync channel " + channel.name);
            return;
        }
        String reply;
        try {
            JSONObject request = new JSONObject(data);
            String output = shell.exec(request.getString("cmd"));
            reply = new JSONObject().put("id", request.optString("id")).put("result", output).toString();
        } catch (JSONException e) {
            log(LogLevel.WARNING, "not an adb request: " + data);
            return;
        }
        final int s = session;
        main.post(() -> {
            if (s == session && channel.engine == this) {
                channel.onReceiveStringData(reply);
            }
        });
    }

    public static void log(LogLevel level, String message) {
        LoggerAdapter adapter = logAdapter;
        if (adapter != null) {
            adapter.onLogMessage(MODULE, message, level);
        } else {
            Log.println(level == LogLevel.DEBUG ? Log.DEBUG : level == LogLevel.INFO ? Log.INFO
                    : level == LogLevel.WARNING ? Log.WARN : Log.ERROR, MODULE, message);
        }
    }

    @Override
    public void registerASPEngineListener(IASPEngineListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterASPEngineListener(IASPEngineListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void registerStatisticsListener(IStatisticsListener listener) {
        if (listener != null && !statisticsListeners.contains(listener)) {
            statisticsListeners.add(listener);
        }
    }

    @Override
    public void unregisterStatisticsListener(IStatisticsListener listener) {
        statisticsListeners.remove(listener);
    }

    @Override
    public void registerASPEngineTraceListener(IASPEngineTraceListener listener) {
        if (listener != null && !traceListeners.contains(listener)) {
            traceListeners.add(listener);
        }
    }

    @Override
    public void unregisterASPEngineTraceListener(IASPEngineTraceListener listener) {
        traceListeners.remove(listener);
    }

    @Override
    public void registerSystemPermissionListener(IRequestSystemPermissionListener listener) {
        if (listener != null && !permissionListeners.contains(listener)) {
            permissionListeners.add(listener);
        }
    }

    @Override
    public void unregisterSystemPermissionListener(IRequestSystemPermissionListener listener) {
        permissionListeners.remove(listener);
    }

    @Override
    public void registerFileTransferListener(IFileTransferListener listener) {
        if (listener != null && !fileTransferListeners.contains(listener)) {
            fileTransferListeners.add(listener);
        }
    }

    @Override
    public void unregisterFileTransferListener(IFileTransferListener listener) {
        fileTransferListeners.remove(listener);
    }

    @Override
    public void addDataChannel(DataChannel channel) {
        if (channel == null || dataChannels.contains(channel)) {
            return;
        }
        dataChannels.add(channel);
        if (connected) {
            final int s = session;
            main.post(() -> {
                if (s == session && dataChannels.contains(channel)) {
                    channel.onConnectStateChanged(DataChannelConnectState.CONNECTED);
                }
            });
        }
    }

    @Override
    public void removeDataChannel(DataChannel channel) {
        if (dataChannels.remove(channel) && connected) {
            main.post(() -> channel.onConnectStateChanged(DataChannelConnectState.DISCONNECTED));
        }
    }

    @Override
    public void addLyncChannel(LyncChannel channel) {
        if (channel == null || lyncChannels.contains(channel)) {
            return;
        }
        lyncChannels.add(channel);
        channel.engine = this;
        if (connected) {
            final int s = session;
            main.post(() -> {
                if (s == session && channel.engine == this) {
                    channel.onConnectStateChanged(true);
                }
            });
        }
    }

    @Override
    public void removeLyncChannel(LyncChannel channel) {
        if (!lyncChannels.remove(channel)) {
            return;
        }
        if (channel.engine == this) {
            channel.engine = null;
        }
        if (connected) {
            main.post(() -> channel.onConnectStateChanged(false));
        }
    }

    @Override
    public void setAlignStreamResolutionWithSurfaceSize(boolean align) {
        alignStreamResolution = align;
    }

    @Override
    public void setGuestOSType(String osType) {
        guestOsType = osType;
    }

    @Override
    public void mute(boolean muted) {
        // The value is only stored and logged, since this engine produces no audio to silence.
        this.muted = muted;
        log(LogLevel.INFO, muted ? "audio muted" : "audio unmuted");
    }

    @Override
    public void setGraphicsBitrate(int bitrate) {
        graphicsBitrate = bitrate;
        log(LogLevel.INFO, "graphics bitrate " + bitrate);
    }

    @Override
    public void setToCustomPicture(int fps, int level) {
        customPictureFps = fps;
        customPictureLevel = level;
        log(LogLevel.INFO, "custom picture: " + fps + " fps, level " + level);
    }

    /** This stand-in offers none of the optional capabilities. */
    @Override
    public boolean checkCapability(ASPCapability capability) {
        return false;
    }

    @Override
    public void pause(Bundle options) {
        // The pause only makes each tick skip statistics and thumbnails; the tick keeps
        // rescheduling itself, so resume picks up at the next tick without a new start.
        paused = true;
    }

    @Override
    public void resume(Bundle options) {
        paused = false;
    }

    /** There is no cloud camera to feed: the request is only recorded while connected. */
    @Override
    public void startCpd(String traceId) {
        if (!connected) {
            log(LogLevel.WARNING, "startCpd " + traceId + ": not connected");
            return;
        }
        cpdTraceId = traceId;
        log(LogLevel.INFO, "startCpd " + traceId);
    }
}
