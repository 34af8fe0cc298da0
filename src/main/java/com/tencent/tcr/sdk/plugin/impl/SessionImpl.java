/*
 * Runs one cloud streaming session over a WebRTC peer connection: the constructor builds the
 * PeerConnectionClient and DataChannelMgr, subscribes to the shared stats collector and arms idle
 * and low-fps detection, and start (called directly, or by access after an asynchronous play
 * request) applies the server session's SDP answer and starts reporting. Inbound data-channel
 * messages reach pushListener, which routes them by label to parsers that turn them into
 * TcrSession events through dispatchEvent. Most outbound API and input calls are gated on
 * isActive, which needs a CONNECTED state and an open data channel, and many are refused in tcrJ
 * mode. doStop is the one path to CLOSED and resets the process-wide singletons the session
 * shares: PerfCollector, LowFpsDetector, IdleDetector and CommonParams.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.AudioSink;
import com.tencent.tcr.sdk.api.CustomDataChannel;
import com.tencent.tcr.sdk.api.Gamepad;
import com.tencent.tcr.sdk.api.Keyboard;
import com.tencent.tcr.sdk.api.LoginHelper;
import com.tencent.tcr.sdk.api.MotionSensor;
import com.tencent.tcr.sdk.api.Mouse;
import com.tencent.tcr.sdk.api.TcrSdk;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TcrSessionConfig;
import com.tencent.tcr.sdk.api.TouchScreen;
import com.tencent.tcr.sdk.api.VideoSink;
import com.tencent.tcr.sdk.api.data.AccessInfo;
import com.tencent.tcr.sdk.api.data.CursorImageInfo;
import com.tencent.tcr.sdk.api.data.CursorState;
import com.tencent.tcr.sdk.api.data.MultiUser;
import com.tencent.tcr.sdk.api.data.MultiUserSeatInfo;
import com.tencent.tcr.sdk.api.data.ProxyRelayInfo;
import com.tencent.tcr.sdk.api.data.RemoteDesktopInfo;
import com.tencent.tcr.sdk.api.data.RoleApplyInfo;
import com.tencent.tcr.sdk.api.data.ScreenConfig;
import com.tencent.tcr.sdk.api.data.StatsInfo;
import com.tencent.tcr.sdk.hide.ClampedValue;
import com.tencent.tcr.sdk.hide.LogHolder;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.hide.SessionHandle;
import com.tencent.tcr.sdk.hide.ThreadPools;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;
import com.tencent.tcr.sdk.plugin.bean.AckGuestApplyResp;
import com.tencent.tcr.sdk.plugin.bean.AckMicStatus;
import com.tencent.tcr.sdk.plugin.bean.AckSyncSeatInfoResp;
import com.tencent.tcr.sdk.plugin.bean.ApplySeatChangeAck;
import com.tencent.tcr.sdk.plugin.bean.AutoLoginResp;
import com.tencent.tcr.sdk.plugin.bean.CgRequest;
import com.tencent.tcr.sdk.plugin.bean.ClientMediaAck;
import com.tencent.tcr.sdk.plugin.bean.CloudDeviceMsg;
import com.tencent.tcr.sdk.plugin.bean.CursorAck;
import com.tencent.tcr.sdk.plugin.bean.CursorData;
import com.tencent.tcr.sdk.plugin.bean.CursorStateResponse;
import com.tencent.tcr.sdk.plugin.bean.DesktopRes;
import com.tencent.tcr.sdk.plugin.bean.DisconnectResponse;
import com.tencent.tcr.sdk.plugin.bean.DistributeApp;
import com.tencent.tcr.sdk.plugin.bean.EventBase;
import com.tencent.tcr.sdk.plugin.bean.GamePadAxis;
import com.tencent.tcr.sdk.plugin.bean.GamePadEvent;
import com.tencent.tcr.sdk.plugin.bean.GamePadTrigger;
import com.tencent.tcr.sdk.plugin.bean.GroupControlResponse;
import com.tencent.tcr.sdk.plugin.bean.HeartBeatRequest;
import com.tencent.tcr.sdk.plugin.bean.HeartBeatResponse;
import com.tencent.tcr.sdk.plugin.bean.KeepAppInForeground;
import com.tencent.tcr.sdk.plugin.bean.KeyBoardEvent;
import com.tencent.tcr.sdk.plugin.bean.KmRemoteDeviceEnv;
import com.tencent.tcr.sdk.plugin.bean.LocationEventData;
import com.tencent.tcr.sdk.plugin.bean.MetricSigKey;
import com.tencent.tcr.sdk.plugin.bean.MicStatusResp;
import com.tencent.tcr.sdk.plugin.bean.MouseDeltaMove;
import com.tencent.tcr.sdk.plugin.bean.MouseKey;
import com.tencent.tcr.sdk.plugin.bean.MouseMove;
import com.tencent.tcr.sdk.plugin.bean.MouseScroll;
import com.tencent.tcr.sdk.plugin.bean.PasteTextConfig;
import com.tencent.tcr.sdk.plugin.bean.PreserveApps;
import com.tencent.tcr.sdk.plugin.bean.RttDetection;
import com.tencent.tcr.sdk.plugin.bean.SeatChangeAck;
import com.tencent.tcr.sdk.plugin.bean.SeatChangeResp;
import com.tencent.tcr.sdk.plugin.bean.SensorEventData;
import com.tencent.tcr.sdk.plugin.bean.ServerMediaAck;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.bean.SimulateSensorEvent;
import com.tencent.tcr.sdk.plugin.bean.StreamProfileConfig;
import com.tencent.tcr.sdk.plugin.bean.SvEvent;
import com.tencent.tcr.sdk.plugin.bean.SwitchIme;
import com.tencent.tcr.sdk.plugin.bean.TouchEvent;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;
import com.tencent.tcr.sdk.plugin.bean.VideoTransConfig;
import com.tencent.tcr.sdk.plugin.constant.PerfStats;
import com.tencent.tcr.sdk.plugin.constant.PlatformType;
import com.tencent.tcr.sdk.plugin.debug.DebugViewHolder;
import com.tencent.tcr.sdk.plugin.debug.DebugViewUpdater;
import com.tencent.tcr.sdk.plugin.manager.AudioPlayback;
import com.tencent.tcr.sdk.plugin.manager.CommonParams;
import com.tencent.tcr.sdk.plugin.manager.LowFpsDetector;
import com.tencent.tcr.sdk.plugin.manager.ReporterFlushTask;
import com.tencent.tcr.sdk.plugin.manager.ReporterTask;
import com.tencent.tcr.sdk.plugin.manager.SessionPrefs;
import com.tencent.tcr.sdk.plugin.utils.Filters;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;
import com.tencent.tcr.sdk.plugin.webrtc.PerfCollector;
import com.tencent.tcr.sdk.plugin.webrtc.ReleaseTask;
import com.tencent.tcr.sdk.plugin.webrtc.SetAudioPlayoutTask;
import com.tencent.tcr.sdk.plugin.webrtc.SetAudioTrackEnabledTask;
import com.tencent.tcr.sdk.plugin.webrtc.SetRemoteAudioStateTask;
import com.tencent.tcr.sdk.plugin.webrtc.SetVideoProfileTask;
import com.tencent.tcr.sdk.plugin.webrtc.SetVideoTrackEnabledTask;
import com.tencent.tcr.sdk.plugin.webrtc.StatsFetchTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.twebrtc.SessionDescription;

/**
 * Implements the peer connection callbacks and the session handle, and returns itself from
 * getGamepad, getMouse, getKeyboard, getTouchScreen and getMotionSensor, so one object carries
 * both session control and the input interfaces; each input method below checks isActive before
 * sending.
 */
public class SessionImpl implements PeerConnectionClient.PeerConnectionEvents, SessionHandle, Gamepad, Mouse, Keyboard,
        TouchScreen, MotionSensor {
    private static final String TAG = "TcrSessionImpl";

    /**
     * Bounds for remote playback volume, 0 to 10; setRemoteAudioPlayProfile passes each requested
     * volume through this range before storing and applying it.
     */
    public static final ClampedValue<Float> VOLUME_RANGE = new ClampedValue<>(0f, 10f);

    /**
     * Monitor for the transition to CLOSED: doStop checks and sets state under it, so two
     * concurrent stop paths cannot both run the teardown; other reads of state use the volatile
     * field without this lock.
     */
    public final byte[] stateLock = new byte[0];

    /**
     * Supplied at construction; the constructor reads its observer, low-fps and idle settings, and
     * createPeerConnectionClient reads the frame callback, rendering and audio capture flags.
     */
    public final TcrSessionConfig sessionConfig;

    /**
     * Cursor bitmaps keyed by the server's imgKey, so a later cursor message that omits image data
     * can reuse the decoded bitmap; cleared in doStop.
     */
    public final Map<String, Bitmap> cursorImageCache = new ConcurrentHashMap<>();

    /**
     * Observers that receive session events. Vector locks each single call, but contains-then-add
     * and the toArray snapshot are wrapped in synchronized blocks so those compound steps are
     * atomic with respect to each other.
     */
    public final Vector<TcrSession.Observer> observers = new Vector<>();

    /**
     * Passed to the peer connection builder as its libraryPath.
     */
    public final String clientTag;

    /**
     * Lifecycle state: start and access need INITED, isActive needs CONNECTED, and doStop sets
     * CLOSED, after which pushed messages are dropped and further stops do nothing.
     */
    public volatile SessionState state = SessionState.INIT;

    /**
     * Parsed server session stored by start; null before then, so getLoginHelper returns null and
     * getRequestId returns an empty string until start succeeds.
     */
    public volatile ServerSession serverSession;
    /**
     * Must be non-empty when access is called, which rejects the call otherwise.
     */
    public String clientSession;
    /**
     * Copied from the server session in start and false until then. When true, many API calls log
     * and return, and remote resolution and video profile are sent as raw byte buffers instead of
     * JSON.
     */
    public boolean tcrJEnabled;
    /**
     * Created in the constructor and released through a ReleaseTask on the client's executor in
     * doStop.
     */
    public PeerConnectionClient peerConnectionClient;
    public final DataChannelMgr dataChannelMgr;
    /**
     * Written through setDataChannelOpen and combined with state in isActive.
     */
    public volatile boolean dataChannelOpen = false;
    /**
     * Remote playback volumes keyed by audio id; the empty key stands for every stream the filter
     * in applyAudioPlayProfile accepts. applyLocalAvConfiguration replays each entry.
     */
    public final Map<String, Float> audioPlayProfiles = new ConcurrentHashMap<>();
    /**
     * Registered as the remote video sink in the constructor, so setVideoSink and setVideoRenderer
     * only swap what it forwards to without touching the peer connection.
     */
    public final VideoSinkHolder videoSinkHolder = new VideoSinkHolder();
    public volatile boolean localVideoEnabled;
    /**
     * Last profile accepted by setLocalVideoProfile; applyLocalAvConfiguration reapplies it when
     * non-null.
     */
    public volatile VideoProfile localVideoProfile = null;
    public volatile boolean localAudioEnabled;
    /**
     * Compared with SystemClock.elapsedRealtime by the idle callback, so it must be set from that
     * same clock; with its initial 0 the five-second guard only holds during the first five
     * seconds after device boot.
     */
    public long connectedTime = 0L;
    /**
     * Latest token carried by heartbeat responses; replaced whenever a response carries a
     * different one.
     */
    public volatile String token;
    /**
     * Last km message accepted, kept so that an identical repeat is ignored.
     */
    public KmRemoteDeviceEnv kmRemoteEnv;
    /**
     * Rebuilt from each valid km message and returned by getRemoteDesktopInfo.
     */
    public volatile RemoteDesktopInfo remoteDesktopInfo;
    /**
     * Cancelled without interrupting and cleared in doStop.
     */
    public ScheduledFuture<?> timerFuture;

    /**
     * Builds the peer connection client from the session config, the decoding prefs stored by
     * start and several system properties, then starts the shared once-per-second stats polling
     * against that client if no polling task exists yet.
     */
    public final PeerConnectionClient createPeerConnectionClient(PeerConnectionClient.PeerConnectionEvents events) {
        PeerConnectionClient.ClientBuilder builder = new PeerConnectionClient.ClientBuilder();
        // Only the CloudStream SDK type asks the builder for unencrypted audio and video.
        builder.enableUnencryptedAudioVideoOnly = SdkGlobals.sdkType == TcrSdk.SdkType.CloudStream;
        SessionPrefs prefs = SessionPrefs.Holder.INSTANCE;
        SharedPreferences pref = prefs.pref;
        // An uninitialised prefs store throws IllegalStateException, which aborts construction of
        // the session.
        if (pref == null) {
            throw new IllegalStateException("mPref=null");
        }
        // Hardware decoding stays on unless soft_decoding_enabled was stored as true; without the
        // key the default false keeps hardware decoding.
        builder.enableHwDecode = !pref.getBoolean("soft_decoding_enabled", false);
        pref = prefs.pref;
        if (pref == null) {
            throw new IllegalStateException("mPref=null");
        }
        // -1 is used when no thread count has ever been stored.
        builder.softDecodingThreadNum = pref.getInt("soft_decoding_threads_num", -1);
        builder.frameBufferCallback = sessionConfig.videoFrameBufferCallback;
        builder.libraryPath = this.clientTag;
        builder.enableLowLegacyRendering = sessionConfig.enableLowLegacyRendering;
        // Only a case-insensitive "true" in the property enables stream dumping; any other value
        // or a missing property leaves it off. The recorded-audio dump below follows the same
        // rule.
        String dumpStreamPropVal = PropertyUtils.getQuickly("log.tag.tcr.dump-stream", "");
        builder.enableDumpStream = "true".equalsIgnoreCase(dumpStreamPropVal);
        String dumpRcAudPropVal = PropertyUtils.getQuickly("log.tag.tcr.dump-rc-aud", "");
        builder.enableDumpRecordedAudio = "true".equalsIgnoreCase(dumpRcAudPropVal);
        builder.peerConnectionEvents = events;

        boolean customAudioCapture = sessionConfig.enableCustomAudioCapture;
        int inputSampleRate = sessionConfig.inputSampleRate;
        boolean useStereoInput = sessionConfig.useStereoInput;
        builder.enableCustomAudioCapture = customAudioCapture;
        builder.inputSampleRate = inputSampleRate;
        builder.useStereoInput = useStereoInput;
        LogUtils.d("PeerConnectionClient", "Build PeerConnectionClient:" + builder);
        PeerConnectionClient client = new PeerConnectionClient(builder);

        // Start collecting stats once per second
        PerfCollector collector = PerfCollector.Holder.INSTANCE;
        // The collector is a process-wide singleton: when a fetch task is already scheduled this
        // call only logs, and that task keeps fetching from the client it was started with.
        if (collector.fetchFuture != null) {
            LogUtils.w("[PerfValueCollector]", "fetching stats is already started!");
        } else {
            LogUtils.d("[PerfValueCollector]", "start()");
            // Fresh PerfStats for the new task; onReceiveKmMsg and handleHeartBeatResponse later
            // write cpu, gpu and heartbeatRtt into this same object.
            collector.perfStats = new PerfStats();
            collector.fetchFuture = ThreadPools.scheduler.scheduleAtFixedRate(new StatsFetchTask(collector, client),
                    1L, 1L, TimeUnit.SECONDS);
        }
        return client;
    }

    /**
     * Called with each PerfStats snapshot the collector publishes; it feeds the low-fps detector,
     * reports the stats, dispatches CLIENT_STATS, sends a heartbeat when tcrJ is off and refreshes
     * the debug view.
     */
    public final java.util.Observer statsObserver = new java.util.Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // The notification payload must be a PerfStats; anything else throws
            // ClassCastException.
            PerfStats perfStats = (PerfStats) data;

            // Low fps detection
            LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
            long fps = perfStats.getFps();
            synchronized (detector) {
                // With no thresholds registered the whole low-fps check is skipped.
                if (detector.thresholds.size() != 0) {
                    detector.lastFps = fps;
                    // Evaluation is throttled to once per second of wall-clock time, so extra
                    // snapshots inside 1000 ms only update lastFps and advance no counters.
                    if (detector.lastCheckTime == 0L || System.currentTimeMillis() - detector.lastCheckTime >= 1000L) {
                        detector.lastCheckTime = System.currentTimeMillis();
                        for (int i = 0; i < detector.thresholds.size(); i++) {
                            LowFpsDetector.Threshold threshold = detector.thresholds.get(i);
                            // Java monitors are reentrant, so entering the detector's lock again
                            // here does not block.
                            synchronized (detector) {
                                // While the detector is disabled or paused (pauseStreaming sets
                                // paused) counters are neither advanced nor reset.
                                if (detector.enabled && !detector.paused) {
                                    long lastFps = detector.lastFps;
                                    // Consecutive-check counter: with lowFps 20 and duration 3,
                                    // readings 15, 18 and 10 raise count to 3, fire onLowFps once
                                    // and reset count to 0; a reading of 25 or a negative one in
                                    // between resets count to 0.
                                    if (lastFps >= 0L && lastFps <= threshold.lowFps) {
                                        if (++threshold.count >= threshold.duration) {
                                            LogUtils.v("LowFpsDetector", "checkNotifyLowFps() lowFpsCount:"
                                                    + threshold.count + " lowFpsDuration:" + threshold.duration
                                                    + " lowFps:" + threshold.lowFps);
                                            ((LowFpsHandler) threshold.listener).onLowFps();
                                            threshold.count = 0;
                                        }
                                    } else {
                                        threshold.count = 0;
                                    }
                                }
                            }
                        }
                        // Zero fps is only logged here; it still counts as low for every
                        // threshold, since 0 lies within the checked range.
                        if (detector.lastFps == 0L) {
                            LogUtils.w("LowFpsDetector", "fps is zero");
                        }
                    }
                }
            }
            // Every snapshot is reported, whether or not the low-fps check ran this time.
            CommonParams.Holder.INSTANCE.reportStats(perfStats.toMap());

            // Public copy of the stats delivered to observers as CLIENT_STATS; dispatchEvent keeps
            // this event out of the debug event log because it arrives with every snapshot.
            StatsInfo statsInfo = new StatsInfo(perfStats.cpu, perfStats.gpu, perfStats.getFps(),
                    perfStats.resolution, perfStats.bitrate, perfStats.rtt, perfStats.packetLossRateReceived,
                    perfStats.packetLossRateSent, perfStats.hardwareCodec, perfStats.packetsLost,
                    perfStats.jitterBufferDelay, perfStats.jitterBufferTargetDelay, perfStats.freezeCount,
                    perfStats.packetsReceived, perfStats.audioFreezeCount, perfStats.audioFreezeDelay,
                    perfStats.audioFreezeRate, perfStats.nackCount, perfStats.inboundFps);
            dispatchEvent(TcrSession.Event.CLIENT_STATS, statsInfo);

            // Heartbeats go out on the hb label only when tcrJ is off; onReceiveHbMsg reads the
            // response and computes the round trip from the echoed timestamp.
            if (!SessionImpl.this.tcrJEnabled) {
                HeartBeatRequest req = new HeartBeatRequest();
                req.timestamp = System.currentTimeMillis();
                req.fps = String.valueOf(perfStats.getFps());
                req.rtt = perfStats.heartbeatRtt;
                req.delay = String.valueOf(perfStats.delay);
                req.cpu = perfStats.cpu;
                req.connectTime = perfStats.connectTime;
                // Locale.ENGLISH fixes the decimal point, so a bitrate of 1234 becomes "1234.00"
                // whatever the device locale.
                req.bitrate = String.format(Locale.ENGLISH, "%.2f", perfStats.bitrate * 1.0);
                req.packetLost = String.valueOf(perfStats.packetsLost);
                req.packetReceived = String.valueOf(perfStats.packetsReceived);
                req.nack = String.valueOf(perfStats.nackCount);
                req.gpu = perfStats.gpu;
                req.inputDelay = perfStats.inputDelay;

                // A newly constructed RttDetection, with no fields set here, is attached to every
                // heartbeat.
                RttDetection rttDetection = new RttDetection();
                req.rttDetect = rttDetection;

                String jsonStr = JsonUtils.gson.toJson(req);

                SessionImpl.this.dataChannelMgr.sendLabeled("hb", jsonStr);
            }

            // Read once into a local because serverSession is volatile and the UI update runs
            // later.
            ServerSession session = SessionImpl.this.serverSession;
            DebugViewHolder.DebugInfoView dibView = DebugViewHolder.viewRef == null
                    ? null : DebugViewHolder.viewRef.get();
            // The debug view is optional; the update is posted to the UI thread because Android
            // views may only be touched there.
            if (dibView != null) {
                ThreadUtils.runOnUiThread(new DebugViewUpdater(dibView, perfStats, session));
            }
        }
    };

    /**
     * Entry point for every pushed data-channel message, routed by label; ack and cg_publisher
     * payloads are cast to JsonObject and the other labels to String, so each cast relies on
     * DataChannelMgr supplying the matching type.
     */
    private final DataChannelMgr.PushListener pushListener = (label, msg) -> {
        // Messages that arrive after doStop are logged and discarded, so no handler runs on a
        // closed session.
        if (SessionImpl.this.state == SessionState.CLOSED) {
            LogUtils.w(TAG, "onPushMessage() mState=CLOSED. label=" + label + " msg=" + msg);
            return;
        }

        switch (label) {
            case "cg_publisher":
            case "ack":
                onReceiveAckOrCgMsg(label, (JsonObject) msg);
                return;
            case "cd":
                onReceiveCdMsg((String) msg);
                return;
            case "hb":
                onReceiveHbMsg((String) msg);
                return;
            case "km":
                onReceiveKmMsg((String) msg);
                return;
            case "svr":
                onReceiveSvrMsg((String) msg);
                return;
            case "cloud_device":
                onReceiveCloudDeviceMsg((String) msg);
                return;
            // Unknown labels are only logged.
            default:
                LogUtils.e(TAG, "onPushMessage() unknown label=" + label + " msg=" + msg);
        }
    };

    /**
     * Order matters here: the config observer is registered first so it hears events raised during
     * setup, the detectors are armed, and only then is the peer connection client created and
     * wired to the video sink and data channel manager.
     */
    public SessionImpl(TcrSessionConfig sessionConfig, String clientTag) {
        LogUtils.i(TAG, "TcrSessionConfig:" + sessionConfig);
        this.sessionConfig = sessionConfig;
        this.clientTag = clientTag;
        this.addObserver2(sessionConfig.observer);
        initLowFpsDetector2(sessionConfig);
        // Idle threshold in ms with a 5000 ms floor: a configured 2000 becomes 5000 and 8000 stays
        // 8000; the same value is the CLIENT_IDLE event payload.
        long idleThreshold = Math.max(sessionConfig.idleThreshold, 5000L);

        IdleDetectorProvider.Holder.INSTANCE.start(() -> {
            // Idle events are raised only while the session is active.
            if (!SessionImpl.this.isActive()) {
                LogUtils.v(TAG, "IDleDetector !notifyEvent."
                        + " mState=" + SessionImpl.this.state
                        + " mIsDataChannelOpen=" + SessionImpl.this.dataChannelOpen);
                return;
            }

            // Suppresses idle events for five seconds after connectedTime, measured on the
            // elapsedRealtime clock.
            if (SystemClock.elapsedRealtime() - SessionImpl.this.connectedTime < 5000L) {
                LogUtils.v(TAG, "IDleDetector !notifyEvent for just connected");
                return;
            }

            LogUtils.v(TAG, "IDleDetector notifyEvent");
            SessionImpl.this.dispatchEvent(TcrSession.Event.CLIENT_IDLE, idleThreshold);
        }, idleThreshold);

        peerConnectionClient = createPeerConnectionClient(this);
        peerConnectionClient.setRemoteVideoSink(videoSinkHolder);
        // The manager sends over this session's peer connection client and delivers inbound
        // messages to pushListener.
        dataChannelMgr = new DataChannelMgr(peerConnectionClient, tcrJEnabled, pushListener);

        // Subscribes statsObserver to the shared collector; doStop unsubscribes it.
        PerfCollector.getInstance().addObserver(statsObserver);
        // Tells the stats whether a frame buffer callback is configured.
        PerfCollector.getInstance().getPerfStats().frameCallbackEnabled = sessionConfig.videoFrameBufferCallback != null;

        // The periodic dump monitor starts only in debuggable apps and only when the static
        // dump-stream property is not already "true".
        if (!"true".equalsIgnoreCase(PropertyUtils.getQuickly("log.tag.tcr.dump-stream", ""))
                && isDebuggable(SdkGlobals.application)) {
            startDumpMonitor();
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info; any exception, such as one from a null
     * context, yields false.
     */
    public final boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    public final void startDumpMonitor() {
        // Polls two system properties every 30 seconds, first after one second, and applies
        // matching WebRTC field trials at runtime.
        ThreadPools.scheduler.scheduleAtFixedRate(() -> {
            String propStr = PropertyUtils.getQuickly("log.tag.tcr.dynamic-dump-stream", "");
            if ("true".equalsIgnoreCase(propStr)) {
                String s = SdkGlobals.application.getExternalFilesDir(null).getAbsolutePath()
                        + File.separator
                        + "tcg_streams";
                File dir = new File(s);
                // A failed mkdirs is logged, but the field trial is still updated with the path.
                if (!dir.exists() && !FileUtils.mkdirs(dir)) {
                    LogUtils.e(TAG, "initDynamicDumpStreamRunnable() mkdirs fail. dumpStreamDir=" + s);
                }

                // The directory path has its '/' separators replaced by ';' because the
                // field-trial string itself uses '/' between trial name and value.
                String tmp = s.replace("/", ";");
                PeerConnectionClient.updateFieldTrials("WebRTC-DynamicDecoderDataDumpDirectory" + "/" + tmp);
            }

            propStr = PropertyUtils.getQuickly("log.tag.tcr.request-key-frame", "");
            if ("true".equalsIgnoreCase(propStr)) {
                PeerConnectionClient.updateFieldTrials("WebRTC-RequestKeyFrame");
            }
        }, 1, 30, TimeUnit.SECONDS);
    }

    /**
     * Returns true after stopping the session with reason 104006 through reconnectFailed when
     * state is no longer RECONNECTING; callers abort their reconnect step on true. If state is
     * already CLOSED, the nested doStop returns early and only logs.
     */
    public final boolean checkReconnecting(String stage) {
        if (state != SessionState.RECONNECTING) {
            LogUtils.w(TAG, "checkStateDuringReconnection() stage=" + stage
                    + " mState=" + state);
            if (state != SessionState.CLOSED) {
                LogUtils.e(TAG, "checkStateDuringReconnection() unexpected mState!");
            }
            reconnectFailed("checkStateDuringReconnection() mState=" + state);
            return true;
        }
        return false;
    }

    /**
     * Peer connection callback after a remote description is applied; the state picks the report
     * line: INITED covers the first answer from start, RECONNECTING a reconnect answer and
     * CONNECTED a renegotiation answer from ClientMediaAck.
     */
    public void onSdpSetSuccess() {
        String reporterMsg;
        switch (state) {
            case INITED:
                reporterMsg = "start() set remote answer success.";
                break;
            case RECONNECTING:
                // A reconnect that ended meanwhile stops the session and skips the report.
                if (checkReconnecting("requestReconnect() setRemoteDescription()")) {
                    return;
                }

                LogUtils.i(TAG, "requestReconnect() onSuccess() waiting for onConnected()...");
                reporterMsg = "reconnect set remote answer success.";
                break;
            case CONNECTED:
                reporterMsg = "receive ClientMediaAck set remote answer success.";
                break;
            default:
                LogUtils.w(TAG, "setRemoteSdp callback in an unexpected state!");
                // Any other state reports an empty message.
                reporterMsg = "";
        }

        LogUtils.d(TAG + "[SDP]", reporterMsg);
        CommonParams.Holder.INSTANCE.report(reporterMsg);
    }

    /**
     * Registers one threshold with the shared detector only when both config values are at least
     * 0; a -1 in either leaves this session without low-fps events.
     */
    public final void initLowFpsDetector2(TcrSessionConfig sessionConfig) {
        int countThreshold = sessionConfig.lowFpsThresholdCount;
        int lowFpsThreshold = sessionConfig.lowFpsThresholdDuration;
        if (countThreshold > -1 && lowFpsThreshold > -1) {
            LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
            LowFpsHandler listener = new LowFpsHandler();
            synchronized (detector) {
                detector.thresholds.add(new LowFpsDetector.Threshold(countThreshold, lowFpsThreshold, 0, listener));
            }
        }
    }

    /**
     * Forwards low fps notifications of the detector as session events.
     */
    private final class LowFpsHandler implements LowFpsDetector.LowFpsListener {
        /**
         * Called by the stats observer once a threshold's count reaches its duration; the event is
         * dropped unless the session is active.
         */
        void onLowFps() {
            if (!isActive()) {
                LogUtils.d(TAG, "initLowFpsDetector() onEvent() mState=" + state
                        + " mIsDataChannelOpen=" + dataChannelOpen);
            } else {
                dispatchEvent(TcrSession.Event.CLIENT_LOW_FPS, "");
            }
        }
    }

    @Override
    public boolean isTcrJ() {
        return tcrJEnabled;
    }

    /**
     * Active means CONNECTED with an open data channel; most outgoing API calls and the idle and
     * low-fps events are gated on this.
     */
    public boolean isActive() {
        return state == SessionState.CONNECTED && dataChannelOpen;
    }

    @Override
    public RemoteDesktopInfo getRemoteDesktopInfo() {
        return remoteDesktopInfo;
    }

    /**
     * Dispatches STATE_CONNECTED only when both conditions of isActive hold, so a call made after
     * only one of them has changed raises nothing.
     */
    public final void notifyConnectedIfReady() {
        if (isActive()) {
            LogUtils.i(TAG, "notifyIfConnectedAndChannelOpen()");
            dispatchEvent(TcrSession.Event.STATE_CONNECTED, null);
        }
    }

    /**
     * Delivers an event to a snapshot of the observers taken under the list lock, so observers may
     * add or remove themselves during delivery without ConcurrentModificationException.
     */
    public final void dispatchEvent(TcrSession.Event event, Object data) {
        Object[] snapshot;
        synchronized (this.observers) {
            snapshot = this.observers.toArray();
        }
        // Iterates from the end, so the most recently added observer is notified first.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            ((TcrSession.Observer) snapshot[i]).onEvent(event, data);
        }
        // Stats, remote desktop info and cursor image events are kept out of the debug view's
        // event log; String payloads are appended to the logged line.
        if (TcrSession.Event.CLIENT_STATS != event && TcrSession.Event.REMOTE_DESKTOP_INFO != event
                && TcrSession.Event.CURSOR_IMAGE_INFO != event) {
            String log = "onEvent:" + event + (data instanceof String ? (String) data : "");
            DebugViewHolder.DebugInfoView dibView = DebugViewHolder.viewRef == null
                    ? null : DebugViewHolder.viewRef.get();
            if (dibView != null) {
                DebugViewHolder.DebugInfoView.showLocalEvent(dibView, log);
            }
        }
    }

    /**
     * Handles cursor images from the cd label; only dataType "mouse" is processed and other types
     * are ignored without logging.
     */
    private void onReceiveCdMsg(String msg) {
        CursorData cursor = JsonUtils.fromJson(msg, CursorData.class, true);
        if (cursor == null) {
            LogUtils.w(TAG, "onReceiveCdMsg() cursorData fromJson fail. msg=" + msg);
            return;
        }

        if (TextUtils.equals(cursor.dataType, "mouse")) {
            String imgData = cursor.imgData;
            int hotSpotX = cursor.hotSpotX;
            int hotSpotY = cursor.hotSpotY;
            String imgKey = cursor.imgKey;
            boolean isImgDataEmpty = TextUtils.isEmpty(imgData);
            Bitmap bitmap;
            // Empty image data means the server expects the bitmap cached under imgKey; on a cache
            // miss a NACK is sent and no event is dispatched.
            if (isImgDataEmpty) {
                bitmap = cursorImageCache.get(imgKey);
                if (bitmap == null) {
                    LogUtils.w(TAG, "onReceiveCdMsg() img("
                            + hotSpotX + "," + hotSpotY
                            + ") miss cache");
                    dataChannelMgr.sendLabeled("cd", JsonUtils.gson.toJson(
                            new CursorAck(imgKey, CursorAck.Type.NACK)));
                    return;
                }
            } else {
                // Base64.decode throws IllegalArgumentException on malformed input. A bitmap that
                // fails to decode is not cached, yet the ACK is still sent and the event below
                // carries a null bitmap.
                byte[] byteArray = Base64.decode(imgData, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                if (bitmap != null) {
                    cursorImageCache.put(imgKey, bitmap);
                }
                dataChannelMgr.sendLabeled("cd", JsonUtils.gson.toJson(
                        new CursorAck(imgKey, CursorAck.Type.ACK)));
            }
            LogUtils.d(TAG, "onReceiveCdMsg() img("
                    + hotSpotX + "," + hotSpotY
                    + ") isImgDataEmpty=" + isImgDataEmpty);

            // Hot spot coordinates travel unchanged with the bitmap.
            CursorImageInfo info = new CursorImageInfo(bitmap, hotSpotX, hotSpotY);
            dispatchEvent(TcrSession.Event.CURSOR_IMAGE_INFO, info);
        }
    }

    /**
     * Routes JSON objects from the ack and cg_publisher labels by their "type" field; objects
     * without one are logged and dropped.
     */
    private void onReceiveAckOrCgMsg(String label, JsonObject data) {
        JsonPrimitive jsonPrimitive = data.getAsJsonPrimitive("type");
        if (jsonPrimitive == null) {
            LogUtils.w(TAG, "onReceiveAckOrCgMsg() not handle. jsonPrimitive=null. label="
                    + label + " data=" + data);
            return;
        }

        String type = jsonPrimitive.getAsString();
        switch (type) {
            case "cursor_state":
                CursorStateResponse cursorState = JsonUtils.fromJson(data, CursorStateResponse.class);
                if (cursorState == null) {
                    LogUtils.w(TAG, "onReceiveAckOrCgMsg() CursorState fromJson fail. data=" + data);
                    break;
                }
                // The raw state value is converted by CursorStateResponse.getState before being
                // wrapped for observers.
                CursorState state = new CursorState(CursorStateResponse.getState(cursorState.state));
                dispatchEvent(TcrSession.Event.CURSOR_STATE_CHANGE, state);
                break;
            case "submit_seat_change":
                String sub = data.toString();
                LogUtils.d(TAG, "onSubmitSeatChange:" + sub);
                AckGuestApplyResp appRev = JsonUtils.fromJson(sub, AckGuestApplyResp.class, true);
                if (appRev == null) {
                    LogUtils.e(TAG, "onSubmitSeatChange() fromJson fail.");
                    break;
                } else {
                    // Any role string other than PLAYER's name maps to VIEWER; role must be
                    // non-null or equals throws.
                    MultiUser.Role role = !appRev.role.equals(MultiUser.Role.PLAYER.toString())
                            ? MultiUser.Role.VIEWER : MultiUser.Role.PLAYER;
                    RoleApplyInfo info = new RoleApplyInfo(appRev.userID, role, appRev.seatIndex);
                    dispatchEvent(TcrSession.Event.MULTI_USER_ROLE_APPLY, info);
                }
                break;
            case "sync_seats":
                String dataStr = data.toString();
                LogUtils.i(TAG, "onSyncSeatInfo:" + dataStr);
                AckSyncSeatInfoResp revData = JsonUtils.fromJson(dataStr, AckSyncSeatInfoResp.class, true);
                if (revData == null) {
                    LogUtils.w(TAG, "onSyncSeatInfo() fromJson fail.");
                    break;
                }
                // Players and viewers go into separate lists for the event and also into one
                // combined list, players first, for mic updates.
                List<MultiUser> players = new ArrayList<>();
                List<MultiUser> viewers = new ArrayList<>();
                List<MultiUser> newPlayers = new ArrayList<>();
                if (revData.viewers != null) {
                    viewers.addAll(revData.viewers);
                }

                if (revData.players != null) {
                    players.addAll(revData.players);
                }

                newPlayers.addAll(players);
                newPlayers.addAll(viewers);

                String tempUserId = this.serverSession.userID;
                Map<String, Boolean> map = new HashMap<>();
                for (MultiUser item : newPlayers) {
                    int status = item.micStatus;
                    String userId = item.userID;

                    // Only micStatus 0, 1 and 2 are accepted, and only 2 enables the mic: status 2
                    // for the local user calls updateLocalAudio(true, false), status 1 for another
                    // user stores false in the map.
                    if (status != 0 && status != 1 && status != 2) {
                        LogUtils.w(TAG, "setMicStatus() error micStatus:" + status + " for multiUser:" + userId);
                    } else {
                        boolean enableMic = status == 2;
                        // The local user is matched by serverSession.userID, so start must have
                        // stored a server session before this message is handled.
                        if (TextUtils.equals(tempUserId, userId)) {
                            updateLocalAudio(enableMic, false);
                        } else {
                            // A user id that appears twice keeps the value from its last
                            // occurrence, and viewers come after players.
                            map.put(userId, enableMic);
                        }
                    }
                }

                // Remote mic states are applied in one task on the peer connection executor, and
                // only when at least one remote user had a valid status.
                if (!map.isEmpty()) {
                    PeerConnectionClient.executor.execute(new SetRemoteAudioStateTask(peerConnectionClient, map));
                }
                MultiUserSeatInfo multiUserSeatInfo = new MultiUserSeatInfo(this.serverSession.userID,
                        players, viewers, revData.maxPlayer, revData.playerLeft);
                dispatchEvent(TcrSession.Event.MULTI_USER_SEAT_INFO, multiUserSeatInfo);
                break;
            // user_sdk_update carries an answer to a client offer and is applied as ANSWER, while
            // user_update carries a server offer applied as OFFER; both SDPs are masked before
            // logging and reporting.
            case "user_sdk_update":
                ClientMediaAck clientMediaAck = JsonUtils.fromJson(data, ClientMediaAck.class);
                if (clientMediaAck == null) {
                    LogUtils.w(TAG, "onReceiveAckOrCgMsg() not handle. ClientMediaAck fromJson fail. data=" + data);
                    break;
                }
                String clientMsg = "receive ClientMediaAck set remote answer:" + SdpUtils.maskSdp(clientMediaAck.sdp);
                LogUtils.d(TAG + "[SDP]", clientMsg);
                CommonParams.Holder.INSTANCE.report(clientMsg);
                SessionDescription sessionDescription1 = new SessionDescription(
                        SessionDescription.Type.ANSWER, clientMediaAck.sdp);
                peerConnectionClient.setRemoteDescription(sessionDescription1);
                break;
            case "open_url":
                // The JsonObject itself is the payload here, unlike svr events, which pass
                // strings.
                dispatchEvent(TcrSession.Event.OPEN_URL, data);
                break;
            case "user_update":
                ServerMediaAck serverMediaAck = JsonUtils.fromJson(data, ServerMediaAck.class);
                if (serverMediaAck == null) {
                    LogUtils.w(TAG, "onReceiveAckOrCgMsg() not handle. ServerMediaAck fromJson fail. data=" + data);
                    break;
                }
                String serMsg = "receive ServerMediaAck set remote offer:" + SdpUtils.maskSdp(serverMediaAck.sdp);
                LogUtils.d(TAG + "[SDP]", serMsg);
                CommonParams.Holder.INSTANCE.report(serMsg);
                SessionDescription sessionDescription2 = new SessionDescription(
                        SessionDescription.Type.OFFER, serverMediaAck.sdp);
                peerConnectionClient.setRemoteDescription(sessionDescription2);
                break;
            // Unknown types return before the final "handle" log.
            default:
                LogUtils.d(TAG, "onReceiveAckOrCgMsg() not handle. type="
                        + type + " label=" + label + " data=" + data);
                return;
        }
        LogUtils.d(TAG, "onReceiveAckOrCgMsg() handle. type=" + type + " data=" + data);
    }

    /**
     * Handles svr messages: most types map straight to an event whose payload is the data object
     * serialised back to a JSON string, while metric_sig_key, auto_login and screen_config_change
     * are parsed here and return early.
     */
    private void onReceiveSvrMsg(String msg) {
        SvEvent svEvent = JsonUtils.fromJson(msg, SvEvent.class, true);
        // A message needs a type and a data object; otherwise it is logged and dropped.
        if (svEvent == null || TextUtils.isEmpty(svEvent.type) || svEvent.data == null) {
            LogUtils.w(TAG, "onReceiveSvrMsg() SvEvent parse fail. msg=" + msg);
            return;
        }

        String type = svEvent.type;
        String data = svEvent.data.toString();
        TcrSession.Event event;
        switch (type) {
            case "metric_sig_key":
                MetricSigKey metricSigKey = JsonUtils.fromJson(data, MetricSigKey.class, true);
                if (metricSigKey == null) {
                    LogUtils.w(TAG, "onReceiveSvrMsg() MetricSigKey fromJson fail. data=" + data);
                    return;
                }
                LogUtils.d(TAG, "onReceiveSvrMsg() sigKey=" + metricSigKey.sigKey);
                // Replaces the reporter signing key that start took from the server session.
                CommonParams.Holder.INSTANCE.sigKey = metricSigKey.sigKey;
                return;
            case "camera_status":
                event = TcrSession.Event.CAMERA_STATUS_CHANGED;
                break;
            case "client_input_status_changed":
                event = TcrSession.Event.INPUT_STATUS_CHANGED;
                break;
            case "mic_status":
                event = TcrSession.Event.MIC_STATUS_CHANGED;
                break;
            case "archive_load_status":
                event = TcrSession.Event.ARCHIVE_LOAD_STATUS;
                break;
            case "archive_save_status":
                event = TcrSession.Event.ARCHIVE_SAVE_STATUS;
                break;
            case "game_stopped":
                event = TcrSession.Event.GAME_PROCESS_STOPPED;
                break;
            case "game_start_complete":
                event = TcrSession.Event.GAME_START_COMPLETE;
                break;
            case "hit_input":
                LogUtils.d(TAG, "onReceiveSvrMsg() HitInput =" + data);
                event = TcrSession.Event.INPUT_STATE_CHANGE;
                break;
            case "auto_login":
                AutoLoginResp autoLoginResp = JsonUtils.fromJson(data, AutoLoginResp.class, true);
                if (autoLoginResp == null) {
                    LogUtils.w(TAG, "onReceiveSvrMsg() AutoLoginResp fromJson fail. data=" + data);
                    return;
                }
                // Observers receive only the status, boxed as an Integer.
                dispatchEvent(TcrSession.Event.START_AUTO_LOGIN, Integer.valueOf(autoLoginResp.status));
                return;
            case "ime_type":
                event = TcrSession.Event.IME_TYPE;
                break;
            case "screen_config_change":
                ScreenConfig screenConfig = JsonUtils.fromJson(data, ScreenConfig.class, true);
                if (screenConfig == null) {
                    LogUtils.w(TAG, "onReceiveSvrMsg() EventScreenConfig fromJson fail. data=" + data);
                    return;
                }

                // When the server omits degree it is derived from orientation: "portrait" gives
                // "0_degree", anything else, null included, gives "90_degree".
                if (screenConfig.degree == null) {
                    screenConfig.degree = TextUtils.equals("portrait", screenConfig.orientation) ?
                        "0_degree" : "90_degree";
                }

                LogUtils.d(TAG, "onReceiveSvrMsg() EventScreenConfig =" + data);
                CommonParams.Holder.INSTANCE.report("screen config:" + data);
                dispatchEvent(TcrSession.Event.SCREEN_CONFIG_CHANGE, screenConfig);
                return;
            default:
                LogUtils.d(TAG, "onReceiveSvrMsg() not handle. type =" + type);
                return;
        }
        dispatchEvent(event, data);
    }

    /**
     * Handles cloud_device messages, mapping five known types to CAI events whose payload is the
     * data JsonObject.
     */
    private void onReceiveCloudDeviceMsg(String msg) {
        CloudDeviceMsg cloudDeviceMsg = JsonUtils.fromJson(msg, CloudDeviceMsg.class, true);
        if (cloudDeviceMsg == null || TextUtils.isEmpty(cloudDeviceMsg.type)) {
            LogUtils.w(TAG, "onReceiveCloudDeviceMsg() parse fail. msg=" + msg);
            return;
        }

        JsonObject data = cloudDeviceMsg.data;
        String type = cloudDeviceMsg.type;
        TcrSession.Event event;
        switch (type) {
            case "system_status":
                event = TcrSession.Event.CAI_SYSTEM_STATUS;
                break;
            case "notification_event":
                event = TcrSession.Event.CAI_NOTIFICATION;
                break;
            case "clipboard_event":
                event = TcrSession.Event.CAI_CLIPBOARD;
                break;
            case "trans_message":
                event = TcrSession.Event.CAI_TRANS_MESSAGE;
                break;
            case "system_usage":
                event = TcrSession.Event.CAI_SYSTEM_USAGE;
                break;
            // This type dispatches DISTRIBUTE_STATUS_CHANGED directly and then continues into the
            // default branch, which returns before the shared dispatch below.
            case "distribute_progress_event":
                LogUtils.i(TAG, "onReceiveCloudDeviceMsg() distribute_progress_event =" + data);
                this.dispatchEvent(TcrSession.Event.DISTRIBUTE_STATUS_CHANGED, data);
            default:
                LogUtils.d(TAG, "onReceiveCloudDeviceMsg() not handle. type =" + type);
                return;
        }
        dispatchEvent(event, data);
    }

    /**
     * Static setter for the data-channel flag; returns the value it stored.
     */
    public static boolean setDataChannelOpen(SessionImpl session, boolean isOpen) {
        session.dataChannelOpen = isOpen;
        return isOpen;
    }

    /**
     * Parses the hb payload first as a heartbeat response and, if that is not valid, as a
     * disconnect notice; the same text is parsed twice because either shape can arrive on this
     * label.
     */
    private void onReceiveHbMsg(String msg) {
        HeartBeatResponse response = JsonUtils.fromJson(msg, HeartBeatResponse.class, true);
        if (handleHeartBeatResponse(response)) {
            return;
        }

        DisconnectResponse rsp = JsonUtils.fromJson(msg, DisconnectResponse.class, true);
        if (handleDisconnectResponse(rsp)) {
            return;
        }

        LogUtils.v(TAG, "onReceiveHbMsg() not handle. msg=" + msg);
    }

    /**
     * Handles km messages describing the remote desktop; an identical repeat, compared with
     * equals, is skipped before any work.
     */
    private void onReceiveKmMsg(String msg) {
        KmRemoteDeviceEnv data = JsonUtils.fromJson(msg, KmRemoteDeviceEnv.class, false);
        if (data == null) {
            LogUtils.w(TAG, "onReceiveKmMsg() not handled. data=" + msg);
            return;
        }

        if (data.equals(this.kmRemoteEnv)) {
            return;
        }
        this.kmRemoteEnv = data;

        // Only a valid message updates the shared cpu and gpu stats and publishes
        // REMOTE_DESKTOP_INFO; an invalid one is still stored as kmRemoteEnv.
        if (data.isValid()) {
            PerfCollector collector = PerfCollector.Holder.INSTANCE;
            collector.perfStats.cpu = data.cpu;
            collector.perfStats.gpu = data.gpu;
            this.remoteDesktopInfo = new RemoteDesktopInfo(data.cursorShowing, data.left, data.top, data.width, data.height);
            dispatchEvent(TcrSession.Event.REMOTE_DESKTOP_INFO, this.remoteDesktopInfo);
        }

        LogUtils.v(TAG, "onReceiveKmMsg() handled. KmPcEnv data=" + msg);
    }

    private boolean handleHeartBeatResponse(HeartBeatResponse rsp) {
        if (rsp != null && rsp.isValid()) {
            PerfCollector collector = PerfCollector.Holder.INSTANCE;
            // Round trip is wall time now minus the echoed send time: a heartbeat stamped 1000 and
            // answered at 1080 gives 80 ms, which the next heartbeat sends as its rtt.
            long rtt = System.currentTimeMillis() - rsp.timestamp;
            collector.perfStats.heartbeatRtt = rtt;
            if (!TextUtils.equals(this.token, rsp.token)) {
                token = rsp.token;
                LogUtils.i(TAG, "handleHeartBeatResponse() set mToken=" + token);
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the server's disconnect code to a stop reason: 0 to 104003, 1 to 104002, 2 to 104004
     * and any other code to 104001; doStop later turns these into game_stop values 0, 1, 2 and 9.
     */
    private boolean handleDisconnectResponse(DisconnectResponse rsp) {
        if (rsp != null && rsp.isValid()) {
            int reason;
            switch (rsp.code) {
                case 0:
                    reason = 104003;
                    break;
                case 1:
                    reason = 104002;
                    break;
                case 2:
                    reason = 104004;
                    break;
                default:
                    reason = 104001;
            }
            doStop(reason, "handleDisconnectResponse() " + rsp.message);
            return true;
        }
        return false;
    }

    /**
     * Null observers are ignored and an observer already present is not added twice, so it
     * receives each event once.
     */
    @Override
    public void addObserver2(TcrSession.Observer observer) {
        if (observer == null) {
            return;
        }

        synchronized (this.observers) {
            if (!this.observers.contains(observer)) {
                this.observers.addElement(observer);
            }
        }
    }

    @Override
    public void removeObserver(TcrSession.Observer observer) {
        synchronized (this.observers) {
            this.observers.removeElement(observer);
        }
    }

    /**
     * Reason 104006 is reported by doStop as game_stop 5.
     */
    public final void reconnectFailed(String reason) {
        doStop(104006, "onReconnectFailure() reason=" + reason);
    }

    /**
     * Sets the local mic track on the peer connection executor; fromApi is true from
     * setEnableLocalAudio and false from seat sync. In tcrJ mode nothing changes, not even
     * localAudioEnabled.
     */
    public final void updateLocalAudio(boolean enabled, boolean fromApi) {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "setEnableLocalAudio() is not supported.");
            return;
        }

        this.localAudioEnabled = enabled;
        PeerConnectionClient.executor.execute(new SetAudioTrackEnabledTask(this.peerConnectionClient, enabled, fromApi));
    }

    /**
     * Replays the stored local video profile and every stored playback volume onto the peer
     * connection.
     */
    public final void applyLocalAvConfiguration() {
        LogUtils.i(TAG, "setLocalAVConfiguration");
        VideoProfile profile = this.localVideoProfile;
        if (profile != null) {
            PeerConnectionClient.executor.execute(new SetVideoProfileTask(peerConnectionClient, profile));
        }

        for (Map.Entry<String, Float> item : audioPlayProfiles.entrySet()) {
            applyAudioPlayProfile(item.getKey(), item.getValue());
        }
    }

    /**
     * Selects audio streams with a key filter and sets their playout volume on the executor: an
     * empty idKey covers every key except those matching the pattern, a non-empty one only that
     * exact key.
     */
    public final void applyAudioPlayProfile(String idKey, float volume) {
        if (TextUtils.isEmpty(idKey)) {
            Filters.StringFilter filter = new Filters.StringFilter() {
                @Override
                public boolean accept(Object t) {
                    String key = (String) t;

                    // Pattern.matches must match the whole key, so keys containing '|' and ending
                    // in 'A' are excluded: "x|yA" is rejected, "x|y" and "abc" are accepted.
                    return !Pattern.matches(".*[|].*A", key);
                }
            };
            PeerConnectionClient.executor.execute(new SetAudioPlayoutTask(peerConnectionClient, filter, volume));
        } else {
            Filters.StringFilter filter = new Filters.StringFilter() {
                @Override
                public boolean accept(Object t) {
                    String key = (String) t;

                    return TextUtils.equals(key, idKey);
                }
            };
            PeerConnectionClient.executor.execute(new SetAudioPlayoutTask(peerConnectionClient, filter, volume));
        }
    }

    /**
     * The one path to CLOSED. The check-and-set and the STATE_CLOSED dispatch run under stateLock,
     * so only the first caller tears down and later calls log and return; observers are cleared
     * only after they have received STATE_CLOSED.
     */
    public void doStop(int reason, String tag) {
        synchronized (stateLock) {
            if (state == SessionState.CLOSED) {
                LogUtils.w(TAG, "doStop() reason=" + reason + " but mState=" + state);
                return;
            }

            LogUtils.i(TAG, "doStop() reason=" + reason
                    + " mState=" + state + " change to CLOSED.  " + tag);
            state = SessionState.CLOSED;
            dispatchEvent(TcrSession.Event.STATE_CLOSED, reason);
        }

        // Detaches this session from the plugin before releasing resources.
        TcrSdkPlugin.getInstance().clearTcrSession();

        ScheduledFuture<?> future = this.timerFuture;
        if (future != null) {
            future.cancel(false);
            this.timerFuture = null;
        }

        synchronized (this.observers) {
            this.observers.removeAllElements();
        }

        // Stops the shared stats polling and unsubscribes, then detaches the video sink before the
        // client is released on its executor, so frames are no longer forwarded to the holder.
        PerfCollector collector = PerfCollector.Holder.INSTANCE;
        collector.stop();
        collector.deleteObserver(statsObserver);
        peerConnectionClient.setRemoteVideoSink(null);
        PeerConnectionClient.executor.execute(new ReleaseTask(peerConnectionClient));
        SessionTimer timer = SessionTimer.Holder.INSTANCE;
        // played_time is milliseconds since start stored SessionTimer.startTime.
        long usedTime = System.currentTimeMillis() - timer.startTime;
        Map<String, Object> statsMap = new HashMap<>(4);
        statsMap.put("played_time", Long.valueOf(usedTime));
        long gameStopReason;
        // Reason to game_stop mapping: 104002 gives 1, 104003 gives 0, 104004 gives 2, 104005
        // (release) gives 3, 104006 (reconnect failure) gives 5, 104007 (access failure) gives 6,
        // and any other code, such as 104001, gives 9.
        switch (reason) {
            case 104002:
                gameStopReason = 1;
                break;
            case 104003:
                gameStopReason = 0;
                break;
            case 104004:
                gameStopReason = 2;
                break;
            case 104005:
                gameStopReason = 3;
                break;
            case 104006:
                gameStopReason = 5;
                break;
            case 104007:
                gameStopReason = 6;
                break;
            default:
                gameStopReason = 9;
        }
        statsMap.put("game_stop", Long.valueOf(gameStopReason));
        // The final report merges the last stats with played_time and game_stop, and these two
        // override any same-named stats keys.
        Map<String, Object> mapBackup = collector.perfStats.toMap();
        mapBackup.putAll(statsMap);
        CommonParams commonParams = CommonParams.Holder.INSTANCE;
        commonParams.reportStats(mapBackup);
        LogUtils.i(TAG, "Session played=" + usedTime);

        // Clears the shared detector's thresholds so that a later session registers only its own.
        LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
        synchronized (detector) {
            detector.thresholds.clear();
        }

        // Cancels the idle detector's timer and drops its task, whose callback refers to this
        // session.
        IdleDetector idleDetector = IdleDetectorProvider.Holder.INSTANCE;
        ScheduledFuture<?> idleFuture = idleDetector.future;
        if (idleFuture != null) {
            idleFuture.cancel(false);
        }
        idleDetector.future = null;
        idleDetector.task = null;

        // Decoded cursor bitmaps are released with the session.
        cursorImageCache.clear();

        // A running periodic reporter is cancelled and a flush task is queued for what remains;
        // pendingMessages is then reset to a new list, the field that start takes and sets to
        // null.
        ScheduledFuture<?> reportFuture = commonParams.reportFuture;
        if (reportFuture != null) {
            LogUtils.i("TcrReporter", "stop() call cancel");
            if (!reportFuture.cancel(false)) {
                LogUtils.w("TcrReporter", "stop() cancel fail");
            }
            ThreadPools.scheduler.execute(new ReporterFlushTask(commonParams));
        }
        commonParams.reportFuture = null;
        synchronized (commonParams.pendingLock) {
            commonParams.pendingMessages = new ArrayList<>();
        }
        // Last steps drop all log observers and flush logging.
        LogHolder.Holder.INSTANCE.deleteObservers();
        LogUtils.flush();
    }

    /**
     * Applies a base64 server session: requires INITED, parses it, resets the timer, stores
     * decoding prefs, fills reporting parameters, starts the reporter, applies the SDP answer and
     * publishes screen and proxy info. Returns false with nothing changed when the state is wrong
     * or parsing fails.
     */
    @Override
    public boolean start(String sdpBase64) {
        if (state != SessionState.INITED) {
            LogUtils.e(TAG, "start() illegal mState=" + state);
            return false;
        }

        ServerSession tempServerSession = ServerSession.parseBase64ServerSession(sdpBase64);
        if (tempServerSession == null) {
            LogUtils.e(TAG, "start() parse fail. serverSessionStr=" + sdpBase64);
            return false;
        }
        SessionTimer timer = SessionTimer.Holder.INSTANCE;
        LogUtils.i("TimeCost", "Session start");
        // Resets the start time and the four one-shot flags of the shared timer.
        timer.startTime = System.currentTimeMillis();
        timer.reportedA = false;
        timer.reportedB = false;
        timer.reportedC = false;
        timer.reportedD = false;

        SessionPrefs prefs = SessionPrefs.Holder.INSTANCE;
        // Decoding prefs come from the server config, or default to hardware decoding with 5
        // threads. createPeerConnectionClient reads these keys and runs in the constructor, before
        // start, so they apply when a client is next built.
        if (tempServerSession.sdkConfig != null && tempServerSession.sdkConfig.softwareDecoding != null) {
            prefs.putBoolean("soft_decoding_enabled", tempServerSession.sdkConfig.softwareDecoding.enabled);
            prefs.putInt("soft_decoding_threads_num", tempServerSession.sdkConfig.softwareDecoding.decodingThreadsNum);
        } else {
            prefs.putBoolean("soft_decoding_enabled", false);
            prefs.putInt("soft_decoding_threads_num", 5);
        }

        CommonParams commonParams = CommonParams.Holder.INSTANCE;
        commonParams.sigKey = tempServerSession.metricKey;
        commonParams.params.put("oc_ip", tempServerSession.getOcIp());
        commonParams.params.put("server_ip", tempServerSession.getServerIp());
        commonParams.params.put("user_id", tempServerSession.userID);
        commonParams.params.put("game_id", tempServerSession.gameID);
        commonParams.params.put("region", tempServerSession.region);
        commonParams.params.put("request_id", tempServerSession.requestID);
        commonParams.params.put("instance_type", tempServerSession.instanceType);
        commonParams.params.put("server_version", tempServerSession.serverVersion);
        commonParams.params.put("android_os_version", Build.VERSION.RELEASE);
        String hostUserID = tempServerSession.hostUserID;
        // Missing optional values are reported as empty strings.
        commonParams.params.put("host_user_id", hostUserID == null ? "" : hostUserID);
        String userDistance = tempServerSession.userDistance;
        commonParams.params.put("user_distance", userDistance == null ? "" : userDistance);
        String gameID = tempServerSession.gameID;
        // Overwrites the earlier game_id entry so that a null id is reported as an empty string.
        commonParams.params.put("game_id", gameID == null ? "" : gameID);
        long appId = tempServerSession.appId;
        // A non-positive appId is reported as an empty string: 0 gives "" and 42 gives 42.
        Object appIdValue = appId > 0L ? Long.valueOf(appId) : "";
        commonParams.params.put("app_id", appIdValue);
        String userIp = tempServerSession.userIp;
        commonParams.params.put("user_ip", userIp == null ? "" : userIp);
        commonParams.reportEvent("game_start", Long.valueOf(1L));
        commonParams.requestQueue = TcrSdkPlugin.getInstance().getRequestQueue();
        // The reporter runs every 10 seconds starting now and is scheduled only once; doStop
        // cancels it and clears the field.
        if (commonParams.reportFuture == null) {
            LogUtils.i("TcrReporter", "start() scheduleAtFixedRate");
            commonParams.reportFuture = ThreadPools.scheduler.scheduleAtFixedRate(new ReporterTask(commonParams),
                    0L, 10L, TimeUnit.SECONDS);
        }
        // Flush the messages queued before the reporter started
        List pending;
        // Takes the queued messages and nulls the field under pendingLock, then replays them
        // through report outside the lock.
        synchronized (commonParams.pendingLock) {
            pending = commonParams.pendingMessages;
            commonParams.pendingMessages = null;
        }
        if (pending != null && !pending.isEmpty()) {
            for (int i = 0; i < pending.size(); i++) {
                commonParams.report((String) pending.get(i));
            }
            pending.clear();
        }

        LogUtils.i(TAG, "start() serverSession=" + tempServerSession);
        String msg = "start() remote answer=" + SdpUtils.maskSdp(tempServerSession.sdp);
        commonParams.report(msg);
        // serverSession is published before the remote description is set, so callbacks and
        // sync_seats handling can read the user id.
        serverSession = tempServerSession;
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, tempServerSession.sdp);
        peerConnectionClient.setRemoteDescription(sessionDescription);

        // Only non-"pc" platforms get an initial SCREEN_CONFIG_CHANGE, with degree recomputed from
        // orientation and any server value replaced.
        PlatformType clientType = TextUtils.equals("pc", tempServerSession.platform) ? PlatformType.PC : PlatformType.ANDROID;
        if (clientType == PlatformType.ANDROID) {
            if (tempServerSession.screenConfig != null) {
                tempServerSession.screenConfig.degree = TextUtils.equals("portrait", tempServerSession.screenConfig.orientation) ?
                        "0_degree" : "90_degree";
                ScreenConfig sc = new ScreenConfig(tempServerSession.screenConfig.orientation,
                        tempServerSession.screenConfig.degree, tempServerSession.screenConfig.screenWidth,
                        tempServerSession.screenConfig.screenHeight);
                dispatchEvent(TcrSession.Event.SCREEN_CONFIG_CHANGE, sc);
            }
        }
        // tcrJ mode is decided only here; input getters called earlier return this session
        // regardless.
        this.tcrJEnabled = tempServerSession.isTcrJ();

        // PROXY_RELAY_AVAILABLE is raised only when source IP, proxy address, user id and access
        // token are all non-empty, with the payload serialised to JSON.
        if (!TextUtils.isEmpty(tempServerSession.sourceIp)
                && !TextUtils.isEmpty(tempServerSession.ReverseProxyAddr)
                && !TextUtils.isEmpty(tempServerSession.userID)
                && !TextUtils.isEmpty(tempServerSession.accessToken)) {
            ProxyRelayInfo info = new ProxyRelayInfo(tempServerSession.sourceIp,
                    tempServerSession.ReverseProxyAddr, tempServerSession.userID, tempServerSession.accessToken,
                    SdkGlobals.application.getCacheDir().getAbsolutePath());
            dispatchEvent(TcrSession.Event.PROXY_RELAY_AVAILABLE, JsonUtils.gson.toJson(info));
        }

        return true;
    }

    /**
     * Asks for a play session at the first instance's WebRTC address and, on success, calls start
     * with the returned server session. Returns true once the request is queued, not when the
     * session starts; later failures stop the session with 104007.
     */
    @Override
    public boolean access(List<String> instanceIds, boolean isGroupControl) {
        if (state != SessionState.INITED) {
            LogUtils.e(TAG, "start() illegal mState=" + state);
            return false;
        }

        if (TextUtils.isEmpty(clientSession)) {
            LogUtils.e(TAG, "start() clientSession is empty");
            return false;
        }
        String tmpClientSession = this.clientSession;
        if (TextUtils.isEmpty(tmpClientSession)) {
            LogUtils.e(TAG, "connect() isGroupControl=" + isGroupControl + " clientSession is empty");
            return false;
        }

        // The first id selects the access address; an empty list throws IndexOutOfBoundsException.
        String instanceId = instanceIds.get(0);
        AccessInfo.AccessInfoItem item = (AccessInfo.AccessInfoItem) SdkGlobals.accessInfoMap.get(instanceId);
        if (item == null || TextUtils.isEmpty(item.WebRTCAddress)) {
            LogUtils.e(TAG, "connect() isGroupControl=" + isGroupControl + " WebRTCAddress is empty");
            return false;
        }

        String webrtcAddress = item.WebRTCAddress;
        LogUtils.i(TAG, "connect() isGroupControl=" + isGroupControl + " instanceId: " + instanceId + ", webrtcAddress: " + webrtcAddress);

        AsyncCallback<GroupControlResponse> callback = new AsyncCallback<GroupControlResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                String errReport = "connect() isGroupControl=" + isGroupControl + " play request failed: " + errCode + ", " + errMsg;
                LogUtils.e(TAG, errReport);
                doStop(104007, errReport);
            }

            @Override
            public void onSuccess(GroupControlResponse response) {
                // A non-zero Code is treated as a failure, just like a transport error.
                if (response.Code != 0) {
                    String errReport = "connect() isGroupControl=" + isGroupControl + " play failed, Code: " + response.Code + ", Message: " + response.Message;
                    LogUtils.e(TAG, errReport);
                    doStop(104007, errReport);
                } else {
                    // save groupControl params
                    ArrayList<String> groupControlIds = SdkGlobals.groupControlIds;
                    // Group control ids are replaced as a whole under the list's own lock.
                    synchronized (groupControlIds) {
                        groupControlIds.clear();
                        groupControlIds.addAll(instanceIds);
                    }

                    SdkGlobals.groupControlId = response.GroupControlId;
                    LogUtils.i(TAG, "connect() isGroupControl=" + isGroupControl + " play success. GroupControlId: " + SdkGlobals.groupControlId);

                    // Group control takes the first entry of ServerSessions; single control uses
                    // ServerSession.
                    String sdpBase64 = isGroupControl
                            ? response.ServerSessions.get(0) : response.ServerSession;
                    // start checks INITED again; a false result is only logged and the session
                    // stays open.
                    boolean started = start(sdpBase64);
                    if (!started) {
                        LogUtils.e(TAG, "connect() isGroupControl=" + isGroupControl + " start srvSession failed");
                    }
                }
            }
        };

        AndroidInstanceImpl androidInst = TcrSdkPlugin.getInstance().getAndroidInstance();
        new GroupPlayRequest(androidInst, callback, isGroupControl, webrtcAddress, tmpClientSession, instanceId,
                instanceIds).execute(TcrSdkPlugin.getInstance().getRequestQueue());
        return true;
    }

    @Override
    public void release() {
        // Reason 104005 is reported by doStop as game_stop 3.
        doStop(104005, "release session");
    }

    @Override
    public void syncRoomInfo() {
        if (!isActive()) {
            LogUtils.w(TAG, "syncRoomInfo() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Sends a sync_seats request without a callback; inbound sync_seats messages are handled
        // in onReceiveAckOrCgMsg.
        this.dataChannelMgr.send(new EventBase("sync_seats"), null);
    }

    @Override
    public void sendRawBuffer(ByteBuffer msg) {
        if (!isActive()) {
            LogUtils.w(TAG, "touch() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // The buffer goes to the data channel as given, without a response callback.
        this.dataChannelMgr.sendBuffer(msg, null);
    }

    @Override
    public void setDisableCloudInput(boolean disable) {
        if (!isActive()) {
            LogUtils.w(TAG, "switchInputMethod() mState= mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "switchInputMethod() is not supported.");
            return;
        }

        // The flag is sent without waiting for a response.
        SwitchIme switchIme = new SwitchIme(disable);
        this.dataChannelMgr.send(switchIme, null);
    }

    @Override
    public void restartCloudApp() {
        if (!isActive()) {
            LogUtils.w(TAG, "restartCloudApp() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "restartCloudApp() is not supported.");
            return;
        }

        LogUtils.i(TAG, "restart cloud app");
        // Restart uses the same VideoTransConfig message as pause and resume, with "restart".
        VideoTransConfig videoTransConfig = new VideoTransConfig("restart");
        dataChannelMgr.send(videoTransConfig, null);
    }

    @Override
    public void pauseStreaming() {
        if (!isActive()) {
            LogUtils.w(TAG, "pauseStreaming() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "pauseStreaming() is not supported.");
            return;
        }

        // Pausing also pauses low-fps detection so the expected frame drop raises no
        // CLIENT_LOW_FPS; resumeStreaming clears both.
        LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
        synchronized (detector) {
            detector.paused = true;
        }
        LogUtils.i(TAG, "pauseStreaming()");
        VideoTransConfig videoTransConfig = new VideoTransConfig("pause");
        dataChannelMgr.send(videoTransConfig, null);
        // The streaming flag in the shared stats follows the pause.
        PerfCollector.Holder.INSTANCE.perfStats.streaming = false;
    }

    @Override
    public void resumeStreaming() {
        if (!isActive()) {
            LogUtils.w(TAG, "resumeStreaming() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "resumeStreaming() is not supported.");
            return;
        }

        LogUtils.i(TAG, "resume game");
        LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
        synchronized (detector) {
            detector.paused = false;
        }
        VideoTransConfig videoTransConfig = new VideoTransConfig("resume");
        dataChannelMgr.send(videoTransConfig, null);
        PerfCollector.Holder.INSTANCE.perfStats.streaming = true;
    }

    @Override
    public void setEnableLocalAudio(boolean enabled) {
        updateLocalAudio(enabled, true);
    }

    @Override
    public void setEnableLocalVideo(boolean enabled) {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "setEnableLocalVideo() is not supported.");
            return;
        }

        this.localVideoEnabled = enabled;
        PeerConnectionClient.executor.execute(new SetVideoTrackEnabledTask(peerConnectionClient, enabled, true));
    }

    @Override
    public void setEnableAudioPlaying(boolean enabled) {
        LogUtils.i("PeerConnectionClient", "setEnableAudioTrackPlaying " + enabled);
        // The playback toggle goes straight to the audio playback and is not gated on the session
        // being active.
        this.peerConnectionClient.audioPlayback.playingEnabled = enabled;
    }

    @Override
    public void setRemoteAudioPlayProfile(float volume) {
        float volumeClamped = VOLUME_RANGE.clamp(volume).floatValue();
        // Stored under the empty key so applyLocalAvConfiguration reapplies it to every stream the
        // filter accepts.
        this.audioPlayProfiles.put("", volumeClamped);
        applyAudioPlayProfile("", volumeClamped);
    }

    @Override
    public void setLocalVideoProfile(int width, int height, int fps, int minBitrate, int maxBitrate, boolean degrade) {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "setLocalVideoBitrate() is not supported.");
            return;
        }

        // Accepted ranges: width and height 128 to 1920, fps above 0, maxBitrate above 0,
        // minBitrate from 0 to maxBitrate; 1280x720 at 30 fps with 500 to 3000 passes, while width
        // 2560, or min 4000 with max 3000, is rejected and logged.
        if (width < 128 || width > 1920 || height < 128 || height > 1920 ||
                minBitrate < 0 || maxBitrate <= 0 || minBitrate > maxBitrate || fps <= 0) {
            LogUtils.e(TAG, "setLocalVideoProfile() width=" + width + " height=" + height + " fps=" + fps
                    + " minBitrate=" + minBitrate + " maxBitrate=" + maxBitrate);
            return;
        }

        this.localVideoProfile = new VideoProfile(width, height, fps, minBitrate, maxBitrate, degrade);
        PeerConnectionClient.executor.execute(new SetVideoProfileTask(peerConnectionClient, this.localVideoProfile));
    }

    @Override
    public void setRemoteDesktopResolution(int width, int height) {
        if (!isActive()) {
            LogUtils.w(TAG, "setRemoteDesktopResolution() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            // Six bytes: 'S', 1, then width and height as 16-bit little-endian values; width 1920
            // (0x0780) is sent as 0x80, 0x07. Bits above the low 16 are dropped.
            byte[] data = new byte[6];
            data[0] = 'S';
            data[1] = 1;
            data[2] = (byte) (width & 0xff);
            data[3] = (byte) (width >> 8 & 0xff);
            data[4] = (byte) (height & 0xff);
            data[5] = (byte) (height >> 8 & 0xff);
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            dataChannelMgr.sendBuffer(byteBuffer, null);
        } else {
            DesktopRes data = new DesktopRes(width, height);
            dataChannelMgr.send(data, null);
        }
    }

    @Override
    public void setRemoteVideoProfile(int fps, int minBitrate, int maxBitrate, AsyncCallback<String> callback) {
        if (!isActive()) {
            LogUtils.w(TAG, "setRemoteVideoProfile() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // fps is clamped to 10..60 and maxBitrate to 1000..15000, while minBitrate is sent
        // unchanged: fps 5 becomes 10, 90 becomes 60, and maxBitrate 20000 becomes 15000.
        int tempFps = Math.min(Math.max(10, fps), 60);
        int tempMaxBitrate = Math.min(Math.max(maxBitrate, 1000), 15000);
        LogUtils.i(TAG, "setRemoteVideoProfile() fps=" + tempFps + " bitrate=[" + minBitrate
                + "," + tempMaxBitrate + "]");

        if (tcrJEnabled) {
            // Eight bytes: 'X', 1, minBitrate and maxBitrate as 16-bit little-endian values, fps
            // in one byte, then 0; maxBitrate 15000 (0x3A98) is sent as 0x98, 0x3A. The caller's
            // callback is not used on this path.
            byte[] data = new byte[8];
            data[0] = 'X';
            data[1] = 1;
            data[2] = (byte) (minBitrate & 0x00ff);
            data[3] = (byte) (minBitrate >> 8 & 0x00ff);
            data[4] = (byte) (tempMaxBitrate & 0x00ff);
            data[5] = (byte) (tempMaxBitrate >> 8 & 0x00ff);
            data[6] = (byte) (tempFps & 0x00ff);
            data[7] = (byte) 0;
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            dataChannelMgr.sendBuffer(byteBuffer, null);
        } else {
            StreamProfileConfig streamProfileConfig = new StreamProfileConfig("res_mode", "",
                    tempMaxBitrate, minBitrate, "Kbps", tempFps);
            // JSON path in Kbps, with the caller's callback wrapped in a ResponseCallback.
            dataChannelMgr.send(streamProfileConfig, new DataChannelMgr.ResponseCallback(TAG, "setRemoteVideoProfile()", callback));
        }
    }

    public void setVideoRenderer(org.twebrtc.VideoSink videoSink) {
        // Native sink slot of the holder, set independently of the API-level sink.
        videoSinkHolder.nativeSink = videoSink;
        LogUtils.i(TAG, "setVideoSink() videoSink=" + videoSink);
    }

    @Override
    public void setVideoSink(VideoSink videoSink) {
        // API sinks are wrapped before storing, and null clears the slot.
        videoSinkHolder.sink = videoSink != null ? new VideoSinkHolder.VideoSinkWrapper(videoSink) : null;
        LogUtils.i(TAG, "setVideoSink() videoSink=" + videoSink);
    }

    @Override
    public void setAudioSink(AudioSink audioSink) {
        LogUtils.i("PeerConnectionClient", "setAudioSink " + audioSink);
        this.peerConnectionClient.audioPlayback.sink = new AudioPlayback.SessionAudioSink(audioSink, false);
    }

    @Override
    public void sendCustomAudioData(ByteBuffer buffer, long capturedTimestampMs) {
        if (!isActive()) {
            LogUtils.w(TAG, "sendCustomAudioData() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Custom audio is dropped without logging when the client has no audio device module.
        if (this.peerConnectionClient.audioDeviceModule != null) {
            this.peerConnectionClient.audioDeviceModule.sendCustomAudioData(buffer, capturedTimestampMs);
        }
    }

    @Override
    public Gamepad getGamepad() {
        // In tcrJ mode the input getters return null, so callers must check; before start they
        // return this session.
        if (tcrJEnabled) {
            LogUtils.w(TAG, "getGamePad() is not supported.");
            return null;
        }

        return this;
    }

    @Override
    public Mouse getMouse() {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "getMouse() is not supported.");
            return null;
        }
        return this;
    }

    @Override
    public void setMouseCursorStyle(Mouse.CursorStyle style) {
        if (!isActive()) {
            LogUtils.w(TAG, "setMouseCursorStyle() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        dataChannelMgr.send(new com.tencent.tcr.sdk.plugin.bean.CursorStyle(style.toString()), null);
    }

    @Override
    public Keyboard getKeyboard() {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "getKeyboard() is not supported.");
            return null;
        }
        return this;
    }

    @Override
    public TouchScreen getTouchScreen() {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "getKeyboard() is not supported.");
            return null;
        }
        return this;
    }

    @Override
    public MotionSensor getMotionSensor() {
        if (tcrJEnabled) {
            LogUtils.w(TAG, "getMotionSensor() is not supported.");
            return null;
        }
        return this;
    }

    @Override
    public LoginHelper getLoginHelper() {
        ServerSession session = this.serverSession;
        // Null until start has stored a server session.
        if (session == null) {
            LogUtils.e(TAG, "getLoginHelper() session=null");
            return null;
        }
        // The game config's toString becomes the helper's description, or an empty string when
        // absent.
        String gameDesc = session.gameConfig == null ? "" : session.gameConfig.toString();
        return new LoginHelperImpl(gameDesc, dataChannelMgr);
    }

    @Override
    public String getRequestId() {
        String requestID = "";
        if (serverSession != null) {
            requestID = serverSession.requestID;
        }
        return requestID;
    }

    /**
     * Asks the server to set a user's mic status and maps the acknowledgement onto the callback.
     * An inactive session returns without calling the callback, and a null callback is allowed
     * throughout.
     */
    @Override
    public void setMicMute(String userID, final int micStatus, final AsyncCallback<Void> callback) {
        if (!isActive()) {
            LogUtils.w(TAG, "setMicMute() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        LogUtils.i(TAG, "setMicMute userID:" + userID + " micStatus:" + micStatus);
        // micStatus must be 0, 1 or 2 and userID non-empty, otherwise the callback fails with
        // 100011.
        if (TextUtils.isEmpty(userID) || (micStatus != 0 && micStatus != 1 && micStatus != 2)) {
            if (callback != null) {
                callback.onFailure(100011, "invalid param");
            }
            return;
        }

        DataChannelMgr.AckCallback ackCallback = new DataChannelMgr.AckCallback() {
            @Override
            public void onResponse(Object rawReqData, String resp) {
                LogUtils.d(TAG, userID + " setMicMute to " + micStatus + " result:" + resp);
                MicStatusResp micStatusResp = JsonUtils.fromJson(resp, MicStatusResp.class, true);
                if (micStatusResp == null) {
                    LogUtils.e(TAG, "setMicMute() onResponse() fromJson fail.");
                    if (callback != null) {
                        callback.onFailure(100013, "rsp parse error");
                    }
                } else if (micStatusResp.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    Pair<Integer, String> pair;
                    // Server codes map to API codes: 1002 to 101002, 1004 to 101004 and any other
                    // to 100012; unparsable replies give 100013 and timeouts 100010.
                    switch (micStatusResp.code) {
                        case 1002:
                            pair = new Pair<>(101002, "Only host user can call setMicMute() for others.");
                            break;
                        case 1004:
                            pair = new Pair<>(101004, "No such user, wrong userId.");
                            break;
                        default:
                            pair = new Pair<>(100012, "Unknown error.");
                            break;
                    }
                    if (callback != null) {
                        callback.onFailure(pair.first, pair.second);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure(100010, "timeout");
                }
            }
        };
        this.dataChannelMgr.send(new AckMicStatus(micStatus, userID), ackCallback);
    }

    @Override
    public void distributeApp(String pkgName) {
        // pkgName is checked before the session state, so an empty name is rejected even when
        // inactive.
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.e(TAG, "distributeApp() pkgName=" + pkgName);
            return;
        }

        if (!isActive()) {
            LogUtils.w(TAG, "distributeApp() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "distributeApp() is not supported.");
            return;
        }

        LogUtils.i(TAG, "distributeApp() pkgName=" + pkgName);
        // Sent as CgRequest JSON on the cloud_device label, the same label onReceiveCloudDeviceMsg
        // reads inbound messages from.
        CgRequest dataPart = new CgRequest("distribute_app", new DistributeApp(pkgName));
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendLabeled("cloud_device", jsonStr);
    }

    @Override
    public void keepAppInForeground(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.e(TAG, "keepAppInForeground() pkgName=" + pkgName);
            return;
        }

        if (!isActive()) {
            LogUtils.w(TAG, "keepAppInForeground() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "keepAppInForeground() is not supported.");
            return;
        }
        LogUtils.i(TAG, "keepAppInForeground() pkgName=" + pkgName);
        CgRequest dataPart = new CgRequest("keep_front_app", new KeepAppInForeground(pkgName, true));
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendLabeled("cloud_device", jsonStr);
    }

    @Override
    public void disableForegroundApp() {
        if (!isActive()) {
            LogUtils.w(TAG, "disableForegroundApp() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "disableForegroundApp() is not supported.");
            return;
        }
        LogUtils.i(TAG, "disableForegroundApp()");
        // Disabling reuses the keep_front_app command with an empty package and false.
        CgRequest dataPart = new CgRequest("keep_front_app", new KeepAppInForeground("", false));
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendLabeled("cloud_device", jsonStr);
    }

    @Override
    public void preserveApps(List<String> pkgList) {
        if (!isActive()) {
            LogUtils.w(TAG, "preserveApps() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "preserveApps() is not supported.");
            return;
        }

        LogUtils.i(TAG, "preserveApps() pkgName=" + pkgList);
        CgRequest dataPart = new CgRequest("preserve_clean_app", new PreserveApps(pkgList));
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendLabeled("cloud_device", jsonStr);
    }

    @Override
    public void pasteText(String text) {
        if (!isActive()) {
            LogUtils.w(TAG, "pasteText() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        if (tcrJEnabled) {
            LogUtils.w(TAG, "pasteText() is not supported.");
            return;
        }

        // A null text is sent as an empty paste.
        if (text == null) {
            text = "";
        }

        PasteTextConfig data = new PasteTextConfig(text);
        this.dataChannelMgr.send(data, new DataChannelMgr.ResponseCallback(TAG, "pasteText()", null));
    }

    @Override
    public void connectGamepad() {
        if (!isActive()) {
            LogUtils.w(TAG, "connectGamepad() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Gamepad connect and disconnect are JSON events sent without any acknowledgement
        // callback.
        EventBase dataPart = new EventBase("gamepadconnect");
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void disconnectGamepad() {
        if (!isActive()) {
            LogUtils.w(TAG, "disconnectGamepad() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }
        EventBase dataPart = new EventBase("gamepaddisconnect");
        String jsonStr = JsonUtils.gson.toJson(dataPart);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void resetKeyboardCapsLock() {
        if (!isActive()) {
            LogUtils.w(TAG, "resetKeyboardCapsLock() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        this.dataChannelMgr.send(new EventBase("reset_capslock"),
                new DataChannelMgr.ResponseCallback(TAG, "resetKeyboardCapsLock()", null));
    }

    @Override
    public void checkKeyboardCapsLock(AsyncCallback<String> asyncCallback) {
        if (!isActive()) {
            LogUtils.w(TAG, "checkKeyboardCapsLock() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        EventBase data = new EventBase("capslock_state");

        // The caps lock state reaches the caller through the response callback, built without a
        // log tag or name.
        this.dataChannelMgr.send(data, new DataChannelMgr.ResponseCallback(null, null, asyncCallback));
    }

    @Override
    public void resetKeyboard() {
        if (!isActive()) {
            LogUtils.w(TAG, "resetKeyboard() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        this.dataChannelMgr.send(new EventBase("keys_clean"), new DataChannelMgr.ResponseCallback(TAG, "reset()", null));
    }

    /**
     * Asks the server to move a user to a role and seat index and reports the acknowledgement:
     * code 0 is success, other codes go through SeatCodeMapper, parse failures give 100013,
     * timeouts 100010 and bad parameters 100011.
     */
    @Override
    public void changeSeat(String userId, MultiUser.Role role, int targetPlayerIndex, AsyncCallback<Void> callback) {
        if (!isActive()) {
            LogUtils.w(TAG, "changeSeat() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        LogUtils.i(TAG, "changeSeat() userId:" + userId +
                " targetRole:" + role + " targetPlayerIndex:" + targetPlayerIndex);
        if (TextUtils.isEmpty(userId) || role == null || targetPlayerIndex < 0) {
            if (callback != null) {
                callback.onFailure(100011, "invalid param");
            }
            return;
        }

        DataChannelMgr.AckCallback ackCallback = new DataChannelMgr.AckCallback() {
            @Override
            public void onResponse(Object rawReqData, String resp) {
                SeatChangeResp seatChangeResp = JsonUtils.fromJson(resp, SeatChangeResp.class, true);
                if (seatChangeResp == null) {
                    LogUtils.e(TAG, "changeSeat() onResponse() fromJson fail.");
                    if (callback != null) {
                        callback.onFailure(100013, "rsp parse error");
                    }
                } else if (seatChangeResp.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    Pair<Integer, String> pair = SeatCodeMapper.toPair(seatChangeResp.code);
                    if (callback != null) {
                        callback.onFailure(pair.first, pair.second);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure(100010, "timeout");
                }
            }
        };

        this.dataChannelMgr.send(new SeatChangeAck(userId, role.toString(), targetPlayerIndex), ackCallback);
    }

    /**
     * Same validation and reply handling as changeSeat, but sends ApplySeatChangeAck instead of
     * SeatChangeAck.
     */
    @Override
    public void requestChangeSeat(String userId, MultiUser.Role role, int targetPlayerIndex, AsyncCallback<Void> callback) {
        if (!isActive()) {
            LogUtils.w(TAG, "requestChangeSeat() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        LogUtils.i(TAG, "applyChangeSeat() userId:" + userId +
                " targetRole:" + role + " targetPlayerIndex:" + targetPlayerIndex);
        if (TextUtils.isEmpty(userId) || role == null || targetPlayerIndex < 0) {
            if (callback != null) {
                callback.onFailure(100011, "invalid param");
            }
            return;
        }

        DataChannelMgr.AckCallback ackCallback = new DataChannelMgr.AckCallback() {
            @Override
            public void onResponse(Object rawReqData, String resp) {
                SeatChangeResp seatChangeResp = JsonUtils.fromJson(resp, SeatChangeResp.class, true);
                if (seatChangeResp == null) {
                    LogUtils.e(TAG, "applyChangeSeat() onResponse() fromJson fail.");
                    if (callback != null) {
                        callback.onFailure(100013, "rsp parse error");
                    }
                } else if (seatChangeResp.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    Pair<Integer, String> pair = SeatCodeMapper.toPair(seatChangeResp.code);
                    if (callback != null) {
                        callback.onFailure(pair.first, pair.second);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (callback != null) {
                    callback.onFailure(100010, "timeout");
                }
            }
        };

        this.dataChannelMgr.send(new ApplySeatChangeAck(userId, role.toString(), targetPlayerIndex), ackCallback);
    }

    /**
     * Returns the existing channel for a known port or creates one. The size check runs first:
     * with four channels stored every call returns null, even for a known port, while with three a
     * fourth can still be created.
     */
    @Override
    public CustomDataChannel createCustomDataChannel(int port, CustomDataChannel.Observer observer) {
        DataChannelMgr mgr = this.dataChannelMgr;
        CustomDataChannelImpl channel;
        if (mgr.customChannels.size() > 3) {
            LogUtils.e("DataChannelMgr", "createCustomDataChannel() fail for size>3. port=" + port);
            channel = null;
        } else {
            channel = mgr.customChannels.get(port);
            if (channel != null) {
                LogUtils.i("DataChannelMgr", "createCustomDataChannel() find. port=" + port);
            } else {
                channel = new CustomDataChannelImpl(port, observer, mgr);
                // The new channel is registered with the dispatcher under its label and stored by
                // port.
                mgr.channelDispatcher.register(channel.label, channel);
                mgr.customChannels.put(port, channel);
                LogUtils.i("DataChannelMgr", "createCustomDataChannel() create. port=" + port);
            }
        }
        return channel;
    }

    @Override
    public void onKeyboard(int key, boolean keyDown, boolean keyExtend) {
        if (!isActive()) {
            LogUtils.w(TAG, "onKeyboard() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Extended keys are flagged 1 and other keys 2; the two-argument overload sends 0.
        KeyBoardEvent data = new KeyBoardEvent("keyboard", key, keyDown, keyExtend ? 1 : 2);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onGamepadKey(int key, boolean keyDown) {
        if (!isActive()) {
            LogUtils.w(TAG, "onGamepadKey() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        GamePadEvent data = new GamePadEvent("gamepadkey", key, keyDown);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onGamepadStick(Gamepad.KeyType type, int x, int y) {
        if (!isActive()) {
            LogUtils.w(TAG, "onGamepadStick() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }
        // The stick is identified by its enum name, with x and y sent unchanged.
        GamePadAxis data = new GamePadAxis(type.toString(), x, y);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onGamepadTrigger(Gamepad.KeyType type, int value, boolean keyDown) {
        if (!isActive()) {
            LogUtils.w(TAG, "onGamepadTrigger() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }
        GamePadTrigger data = new GamePadTrigger(type.toString(), value, keyDown);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onKeyboard(int key, boolean keyDown) {
        if (!isActive()) {
            LogUtils.w(TAG, "onKeyboard() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        KeyBoardEvent data = new KeyBoardEvent("keyboard", key, keyDown, 0);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onMouseDeltaMove(int dx, int dy) {
        if (!isActive()) {
            LogUtils.w(TAG, "onMouseDeltaMove() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Relative movement is sent as given; onMouseMoveTo sends absolute coordinates instead.
        MouseDeltaMove data = new MouseDeltaMove(dx, dy);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onMouseKey(Mouse.KeyType type, boolean keyDown) {
        if (!isActive()) {
            LogUtils.w(TAG, "onMouseKey() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        MouseKey data = new MouseKey(type.toString(), keyDown);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onMouseMoveTo(int x, int y) {
        if (!isActive()) {
            LogUtils.w(TAG, "onMouseMoveTo() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        MouseMove data = new MouseMove(x, y);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onMouseScroll(float direction) {
        if (!isActive()) {
            LogUtils.w(TAG, "onMouseScroll() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        MouseScroll data = new MouseScroll(direction);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The null check comes before the active check, so a null event is logged as invalid even
        // when inactive.
        if (sensorEvent == null) {
            LogUtils.w(TAG, "onSensorChanged() invalid data, event=null");
            return;
        }

        if (!isActive()) {
            LogUtils.w(TAG, "onSensorChanged() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        SensorEventData data = new SensorEventData(sensorEvent);
        // Only events that SensorEventData reports as valid are sent; others are dropped without
        // logging.
        if (data.isValid()) {
            String jsonStr = JsonUtils.gson.toJson(data);
            this.dataChannelMgr.sendJson(jsonStr);
        }
    }

    @Override
    public void onLocationChanged(double x, double y) {
        if (!isActive()) {
            LogUtils.w(TAG, "onLocationChanged() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Coordinates are sent unchanged.
        LocationEventData data = new LocationEventData(x, y);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void onSimulateSensorEvent(MotionSensor.SensorType type) {
        if (!isActive()) {
            LogUtils.w(TAG, "onLocationChanged() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }

        // Only the sensor type name is sent.
        SimulateSensorEvent data = new SimulateSensorEvent(type.toString());
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    @Override
    public void touch(float x, float y, int pressure, int id, int action, int width, long timestamp) {
        if (!isActive()) {
            LogUtils.w(TAG, "touch() mState=" + this.state
                    + " mIsDataChannelOpen=" + this.dataChannelOpen);
            return;
        }
        // All touch fields, including the caller's timestamp, are forwarded unchanged.
        TouchEvent data = new TouchEvent(x, y, pressure, id, action, width, timestamp);
        String jsonStr = JsonUtils.gson.toJson(data);
        this.dataChannelMgr.sendJson(jsonStr);
    }

    /**
     * Lifecycle states. In this class start and access require INITED, onSdpSetSuccess tells
     * INITED, RECONNECTING and CONNECTED apart, isActive requires CONNECTED, and CLOSED is set
     * only by doStop and never left.
     */
    public enum SessionState {
        INIT,
        INITED,
        CONNECTED,
        PENDING_RECONNECT,
        RECONNECTING,
        CLOSED
    }
}
