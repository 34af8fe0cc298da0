/*
 * Builds and drives one WebRTC peer connection for a remote session. The constructor queues all
 * setup on a single-thread worker executor: field trials, the audio device module, the codec
 * factories, and a connection with one video and one audio transceiver. WebRTC callbacks for
 * connection state, renegotiation, new tracks and SDP results are posted back to that same
 * executor, so they run in order after the setup. The events listener is cast to SessionImpl, and
 * the connection callbacks move its state under its lock to drive connect, disconnect and
 * reconnect. After a description is set, the SDP observer either forwards the local SDP in a way
 * that depends on session state or answers a remote offer, while a hasStop flag makes queued work
 * return early.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.VideoFrameBufferCallback;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.hide.LogConfigProvider;
import com.tencent.tcr.sdk.hide.ThreadPools;
import com.tencent.tcr.sdk.hide.utils.DeviceInfoUtils;
import com.tencent.tcr.sdk.plugin.bean.ClientMediaAck;
import com.tencent.tcr.sdk.plugin.bean.MobilePointerCmd;
import com.tencent.tcr.sdk.plugin.bean.PlanMeta;
import com.tencent.tcr.sdk.plugin.bean.ServerMediaAck;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;
import com.tencent.tcr.sdk.plugin.impl.JetsonReconnectErrorListener;
import com.tencent.tcr.sdk.plugin.impl.JetsonReconnectListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectErrorListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectRequest;
import com.tencent.tcr.sdk.plugin.impl.ReconnectResponseListener;
import com.tencent.tcr.sdk.plugin.impl.ReconnectTask;
import com.tencent.tcr.sdk.plugin.impl.SessionImpl;
import com.tencent.tcr.sdk.plugin.impl.SessionTimer;
import com.tencent.tcr.sdk.plugin.impl.TcrSdkPlugin;
import com.tencent.tcr.sdk.plugin.manager.AudioPlayback;
import com.tencent.tcr.sdk.plugin.manager.EventManager;
import com.tencent.tcr.sdk.plugin.manager.LogFlow;
import com.tencent.tcr.sdk.plugin.manager.LowFpsDetector;
import com.tencent.tcr.sdk.plugin.utils.EncodingUtils;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.twebrtc.AudioSource;
import org.twebrtc.AudioTrack;
import org.twebrtc.Camera1Enumerator;
import org.twebrtc.Camera2Enumerator;
import org.twebrtc.CameraEnumerator;
import org.twebrtc.DataChannel;
import org.twebrtc.DefaultVideoDecoderFactory;
import org.twebrtc.DefaultVideoEncoderFactory;
import org.twebrtc.EglBase;
import org.twebrtc.Loggable;
import org.twebrtc.Logging;
import org.twebrtc.MediaStreamTrack;
import org.twebrtc.PeerConnection;
import org.twebrtc.PeerConnectionFactory;
import org.twebrtc.RtpParameters;
import org.twebrtc.RtpTransceiver;
import org.twebrtc.SdpObserver;
import org.twebrtc.SessionDescription;
import org.twebrtc.SoftwareVideoDecoderFactory;
import org.twebrtc.SurfaceTextureHelper;
import org.twebrtc.VideoCapturer;
import org.twebrtc.VideoDecoderFactoryBase;
import org.twebrtc.VideoSink;
import org.twebrtc.VideoSource;
import org.twebrtc.VideoTrack;
import org.twebrtc.audio.JavaAudioDeviceModule;

/**
 * Fields are public and non-final where the queued setup task or the nested observers fill them in
 * later, so factory, peerConnection and both transceivers stay null until the constructor's task
 * has run on workerExecutor.
 */
public class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";

    /** Executor for executing all calls to PeerConnectionClient */
    public static final Executor workerExecutor = Executors.newSingleThreadExecutor();
    /**
     * The same instance as workerExecutor, so tasks posted under either name share one queue and
     * one thread and run in submission order.
     */
    public static final Executor executor = workerExecutor;

    /** Field trials passed to WebRTC on initialization. */
    public static String fieldTrials;

    /**
     * Registered with createPeerConnection. Each of its overrides hands the event to
     * workerExecutor instead of handling it on the calling thread.
     */
    public final PeerConnectionObserverBase mPeerConnectionObserver = new PeerConnectionObserverImpl();
    /**
     * One observer serves both setLocalDescription and setRemoteDescription. Its onSetSuccess
     * tells the two apart by whether remoteDescription is non-null.
     */
    public SdpObserverImpl sdpObserver = new SdpObserverImpl();
    /**
     * Keyed by label. A ConcurrentHashMap lets getDataChannelState2 read from the caller's thread
     * while worker tasks insert channels.
     */
    public final Map<String, DataChannel> dataChannels = new ConcurrentHashMap<>();
    public final EventManager mEventManager;
    public PeerConnectionEvents events;
    public final EglBase eglBase = EglBase.create(null, EglBase.CONFIG_RGBA);
    public PeerConnectionFactory factory;
    public PeerConnection peerConnection;
    public VideoCapturer videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoTrack remoteVideoTrack;
    public VideoSink remoteVideoSink;
    public VideoSource videoSource;
    public MediaStreamTrack localVideoTrack;
    /**
     * Filled by onTrackInner and keyed by track id. A second track with the same id replaces the
     * first.
     */
    public final Map<String, AudioTrack> remoteAudioTracks = new HashMap<>();
    /**
     * Opened only when enableDumpRecordedAudio is set and the dump directory exists or can be
     * created. Otherwise it stays null.
     */
    public FileOutputStream recordedAudioStream;
    /**
     * Assigned on the worker thread during setup. It is volatile so that other threads see the
     * module once it exists.
     */
    public volatile JavaAudioDeviceModule audioDeviceModule;
    public AudioSource audioSource;
    /**
     * Written through setAudioStarted. It is volatile because readers may be on other threads.
     */
    public volatile boolean audioStarted;
    public final AudioPlayback audioPlayback = new AudioPlayback();
    /**
     * Rtp transceiver for video
     */
    public RtpTransceiver videoTransceiver;
    /**
     * Rtp transceiver for audio
     */
    public RtpTransceiver audioTransceiver;
    /**
     * Set just before setRemoteDescription is called and cleared once its success has been
     * handled. While it is non-null, onSetSuccessInner treats a success as the result of the
     * remote set.
     */
    public SessionDescription remoteDescription;
    /**
     * Its width, height, fps and isFrontCamera fields decide which camera initLocalVideoTrackInner
     * opens and what capture format it requests.
     */
    public VideoProfile videoProfile = new VideoProfile(640, 480, 30, 512, 1024, true);

    /**
     * When true, each queued handler below logs and returns without touching the connection.
     */
    public boolean hasStop;

    /**
     * Only the events reference is read synchronously. Everything else is queued, so the
     * constructor returns before factory or peerConnection exist, and work that needs them must be
     * posted to workerExecutor after this call.
     */
    public PeerConnectionClient(ClientBuilder builder) {
        events = ClientBuilder.getEvents(builder);
        mEventManager = new EventManager();
        final ClientBuilder clientBuilder = builder;

        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starting from an empty string means that constructing another client discards
                // any trials added earlier through updateFieldTrials.
                fieldTrials = "";
                fieldTrials += "WebRTC-VideoJitterBufferMaxDelayMs/1000/";
                fieldTrials += "WebRTC-ForceFastRender/Enabled/";
                fieldTrials += "WebRTC-SEI-Callback/Enabled/";

                if (clientBuilder.enableUnencryptedAudioVideoOnly) {
                    fieldTrials += "WebRTC-UnencryptedAudioVideoOnly/Enabled/";
                }

                // For example, softDecodingThreadNum 4 appends "WebRTC-SoftDecodingThread/4/". The
                // default of -1, or any value of 0 or less, adds nothing.
                if (clientBuilder.softDecodingThreadNum > 0) {
                    int value = clientBuilder.softDecodingThreadNum;
                    fieldTrials += "WebRTC-SoftDecodingThread/" + value + "/";
                }

                // The dump directory is passed with ';' in place of '/'
                if (clientBuilder.enableDumpStream) {
                    String dumpStreamDir = SdkGlobals.context.getExternalFilesDir(null).getAbsolutePath() + File.separator +"tcg_streams";
                    File file = new File(dumpStreamDir);
                    if (!file.exists()) {
                        if (!FileUtils.mkdirs(file)) {
                            LogUtils.e(TAG, "createFactoryOptionsBuilder() mkdirs fail. dumpStreamDir=" + dumpStreamDir);
                        }
                    }
                    // '/' separates names from values in the trial string, so the path cannot
                    // contain it. For example, "/storage/x/tcg_streams" becomes
                    // ";storage;x;tcg_streams". The trial is still added if mkdirs failed; that
                    // failure is only logged.
                    String value = dumpStreamDir.replace("/", ";");
                    fieldTrials += "WebRTC-DecoderDataDumpDirectory/" + value + "/";
                }

                if (clientBuilder.enableLowLegacyRendering) {
                    fieldTrials += "WebRTC-Video-Low-Playout-Delay/Enabled/";
                }

                // The initialization options take the finished trial string, so every conditional
                // trial above has to be appended before this point.
                PeerConnectionFactory.InitializationOptions.Builder optionsBuilder = PeerConnectionFactory.InitializationOptions.builder(SdkGlobals.context)
                        .setFieldTrials(fieldTrials);
                LogUtils.d(TAG, "createFactoryOptionsBuilder() fieldTrails=" + fieldTrials);

                // A builder whose logger was cleared to null gets a fresh WebrtcLogger instead of
                // failing.
                if (null == clientBuilder.webrtcLogger) clientBuilder.webrtcLogger = new WebrtcLogger();
                Loggable loggable = clientBuilder.webrtcLogger;

                // Maps the SDK log level onto WebRTC severity: 3 gives LS_INFO, 2 gives
                // LS_VERBOSE, and any other value gives LS_WARNING.
                int result = LogConfigProvider.getLogLevel();
                switch (result) {
                    case 3:
                        optionsBuilder.setInjectableLogger(loggable, Logging.Severity.LS_INFO);
                        break;
                    case 2:
                        optionsBuilder.setInjectableLogger(loggable, Logging.Severity.LS_VERBOSE);
                        break;
                    default:
                        optionsBuilder.setInjectableLogger(loggable, Logging.Severity.LS_WARNING);
                        break;
                }

                // A custom native library loader is used only for a non-empty path. The builder
                // default of "" keeps WebRTC's normal loading.
                if (!TextUtils.isEmpty(clientBuilder.libraryPath)) {
                    optionsBuilder.setNativeLibraryLoader(new NativeLibraryLoader(clientBuilder.libraryPath));
                }

                // Global initialization has to happen before the audio device module and the
                // factory below are built.
                PeerConnectionFactory.initialize(optionsBuilder.createInitializationOptions());

                AudioTrackStateObserver audioTrackObserver = new AudioTrackStateObserver(PeerConnectionClient.this);

                // Stereo output is requested in every configuration. Playback-state changes go to
                // an observer that holds this client.
                JavaAudioDeviceModule.Builder javaAudioDeviceModuleBuilder = JavaAudioDeviceModule.builder(SdkGlobals.context)
                        .setUseStereoOutput(true)
                        .setAudioTrackStateCallback(audioTrackObserver);

                // inputSampleRate and useStereoInput take effect only together with
                // enableCustomAudioCapture. Otherwise the module keeps its own input defaults.
                if (clientBuilder.enableCustomAudioCapture) {
                    LogUtils.i(TAG, "ADM params: inputSampleRate: " + clientBuilder.inputSampleRate + ", useStereoInput: " + clientBuilder.useStereoInput);
                    javaAudioDeviceModuleBuilder.setUseStereoInput(clientBuilder.useStereoInput)
                            .setInputSampleRate(clientBuilder.inputSampleRate)
                            .setEnableCustomAudioCapture(clientBuilder.enableCustomAudioCapture);
                }

                if (clientBuilder.enableDumpRecordedAudio) {
                    String dumpRecordedAudioDir = SdkGlobals.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "tcg_recorded_audios";
                    File file = new File(dumpRecordedAudioDir);
                    try {
                        // The file is opened when the directory already exists or mkdirs succeeds,
                        // and it is named after the current time in milliseconds. The samples
                        // callback is registered even if opening fails and recordedAudioStream
                        // stays null.
                        if (!file.exists() && !FileUtils.mkdirs(file)) {
                            LogUtils.e(TAG, "createFactoryOptionsBuilder() mkdirs fail. dumpRecordedAudioDir=" + dumpRecordedAudioDir);
                        } else {
                            recordedAudioStream = new FileOutputStream(dumpRecordedAudioDir + "/" + System.currentTimeMillis() + ".pcm");
                        }
                    } catch (FileNotFoundException exception) {
                        LogUtils.e(TAG, "createFactoryOptionsBuilder() mkdirs fail. dumpRecordedAudioDir=" + dumpRecordedAudioDir);
                    }
                    javaAudioDeviceModuleBuilder.setSamplesReadyCallback(new AudioSamplesObserver(PeerConnectionClient.this));
                }

                // The module is built after all builder options are set. It is stored before the
                // factory takes it, so it stays reachable for later audio control.
                audioDeviceModule = javaAudioDeviceModuleBuilder.createAudioDeviceModule();

                PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder();
                factoryBuilder.setAudioDeviceModule(audioDeviceModule);

                // Decoder precedence: a frameBufferCallback wins over enableHwDecode. Hardware
                // decoding uses the EGL context from TcrSdkPlugin, and without it a software
                // decoder factory is used.
                VideoDecoderFactoryBase decoderFactory;
                if (clientBuilder.frameBufferCallback != null) {
                    decoderFactory = new VideoFrameDecoderFactory(clientBuilder.frameBufferCallback);
                } else {
                    if (clientBuilder.enableHwDecode) {
                        EglBase.Context eglContext = TcrSdkPlugin.getInstance().getVideoDecoderEglBaseContext();
                        decoderFactory = new DefaultVideoDecoderFactory(eglContext);
                    } else {
                        decoderFactory = new SoftwareVideoDecoderFactory();
                    }
                }
                // The decoder observer is attached whichever of the three factories was chosen.
                decoderFactory.setDecoderObserver(new DecoderObserver());

                // The encoder uses this client's own eglBase context. The same context backs the
                // capture SurfaceTextureHelper in initLocalVideoTrackInner.
                DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(),
                        true,
                        false);
                factory = factoryBuilder.setOptions(null)
                        .setVideoEncoderFactory(encoderFactory)
                        .setVideoDecoderFactory(decoderFactory)
                        .createPeerConnectionFactory();

                // The ICE server list is empty. Audio jitter buffering is capped at 20 packets
                // with fast accelerate. MAXBUNDLE sends all media over one transport. Unified Plan
                // is the semantics under which addTransceiver is used. Implicit rollback lets an
                // incoming remote offer roll back a pending local one.
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(Collections.emptyList());
                rtcConfig.audioJitterBufferMaxPackets = 20;
                rtcConfig.audioJitterBufferFastAccelerate = true;
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                rtcConfig.enableImplicitRollback = true;

                peerConnection = factory.createPeerConnection(rtcConfig, mPeerConnectionObserver);
                // Video is added before audio. initLocalVideoTrackInner later attaches the camera
                // track to videoTransceiver's sender. Adding transceivers makes negotiation
                // needed, which reaches onRenegotiationNeededInner and produces the first local
                // description.
                videoTransceiver = peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
                audioTransceiver = peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO);
            }
        });
    }

    /**
     * Has no methods. The handlers below cast the object to SessionImpl, so any other
     * implementation makes those casts throw ClassCastException.
     */
    public interface PeerConnectionEvents {
    }

    /**
     * Each override calls super first and then posts the real handling to workerExecutor. That
     * keeps connection events in order with setup, SDP handling and the other queued tasks.
     */
    public final class PeerConnectionObserverImpl extends PeerConnectionObserverBase {

        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
            super.onConnectionChange(newState);

            // Recorded before queuing, so the log shows when the event arrived rather than when
            // the worker handled it.
            LogFlow.Holder.instance.recordEvent("PeerConnectionClient onConnectionChange() " + newState);

            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onConnectionChangeInner(newState);
                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            super.onRenegotiationNeeded();
            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onRenegotiationNeededInner();
                }
            });
        }

        @Override
        public void onTrack(final RtpTransceiver transceiver) {
            super.onTrack(transceiver);
            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onTrackInner(transceiver);
                }
            });
        }

        /**
         * Stops early when stopped or when no events listener is set. The listener is then treated
         * as a SessionImpl.
         */
        private void onConnectionChangeInner(PeerConnection.PeerConnectionState newState) {
            if (hasStop) {
                LogUtils.w(TAG, "onConnectionChangeInner() mHasStop");
                return;
            }
            PeerConnectionEvents observer = events;
            if (observer == null) {
                LogUtils.i(TAG, "onConnectionChangeInner() mObserver=null newState=" + newState);
                return;
            }

            switch (newState) {
                // CONNECTED is accepted only from INITED or RECONNECTING. Coming from
                // RECONNECTING, the reconnect timer is cancelled and nulled, which lets a later
                // disconnect schedule a new one. From any other state the break leaves the whole
                // switch, skipping timing and the pointer command.
                case CONNECTED: {
                    SessionImpl session = (SessionImpl) observer;
                    synchronized (session.stateLock) {
                        if (session.state == SessionImpl.SessionState.INITED) {
                            LogUtils.i("TcrSessionImpl", "onConnected() mState=" + session.state + " change to CONNECTED");
                        } else if (session.state == SessionImpl.SessionState.RECONNECTING) {
                            session.timerFuture.cancel(false);
                            session.timerFuture = null;
                            LogUtils.i("TcrSessionImpl", "onConnected() mState=" + session.state + " change to CONNECTED");
                        } else {
                            LogUtils.e("TcrSessionImpl", "onConnected() unexpected mState=" + session.state);
                            break;
                        }
                        // Under stateLock, the state change, the connect time, applying local A/V
                        // settings and the readiness notification happen together, so readers of
                        // the state see them consistently.
                        session.state = SessionImpl.SessionState.CONNECTED;
                        session.connectedTime = SystemClock.elapsedRealtime();
                        session.applyLocalAvConfiguration();
                        session.notifyConnectedIfReady();
                    }
                    // Only the first connection is timed against timer.startTime and stored as
                    // peerConnectedCost. After that, connected stays true and later connections
                    // such as reconnects are only logged.
                    SessionTimer timer = SessionTimer.Holder.INSTANCE;
                    if (timer.connected) {
                        LogUtils.d("TimeCost", "onConnected() mConnected=true");
                    } else {
                        long cost = System.currentTimeMillis() - timer.startTime;
                        LogUtils.i("TimeCost", "Peer Connected cost: " + cost);
                        StatsReporter.Holder.instance.metrics.peerConnectedCost = cost;
                        timer.connected = true;
                    }
                    // An empty property leaves the remote pointer alone. "true" enables it and any
                    // other non-empty value disables it. When tcrJEnabled is set, the command is
                    // not sent and the case ends.
                    String remotePointer = PropertyUtils.getQuickly("log.tag.tcr.enable-remote-pointer", "");
                    if (!TextUtils.isEmpty(remotePointer)) {
                        boolean enable = "true".equals(remotePointer);
                        if (session.tcrJEnabled) {
                            LogUtils.w("TcrSessionImpl", "mobileCmdPointer() is not supported.");
                            break;
                        }
                        session.dataChannelMgr.sendCmd(new MobilePointerCmd(enable), null);
                    }
                    break;
                }
                // All three states share one path. From CONNECTED the session goes to
                // PENDING_RECONNECT and STATE_RECONNECTING is dispatched. From RECONNECTING it
                // moves to PENDING_RECONNECT without an event. From INITED the session is stopped.
                // Other states are only logged. Every non-CONNECTED case breaks before the cleanup
                // below.
                case DISCONNECTED:
                case FAILED:
                case CLOSED: {
                    SessionImpl session = (SessionImpl) observer;
                    synchronized (session.stateLock) {
                        if (session.state != SessionImpl.SessionState.CONNECTED) {
                            if (session.state == SessionImpl.SessionState.CLOSED) {
                                LogUtils.i("TcrSessionImpl", "onDisconnection() mState=" + session.state);
                            } else if (session.state == SessionImpl.SessionState.RECONNECTING) {
                                LogUtils.i("TcrSessionImpl", "onDisconnection() mState=" + session.state
                                        + " change to PENDING_RECONNECT");
                                session.state = SessionImpl.SessionState.PENDING_RECONNECT;
                            } else if (session.state == SessionImpl.SessionState.INITED) {
                                session.doStop(104007, "onDisconnection() unexpected mState=" + session.state);
                            } else {
                                LogUtils.e("TcrSessionImpl", "onDisconnection() unexpected mState=" + session.state);
                            }
                            break;
                        }
                        LogUtils.i("TcrSessionImpl", "onDisconnection() mState=" + session.state
                                + " change to PENDING_RECONNECT");
                        session.state = SessionImpl.SessionState.PENDING_RECONNECT;
                        session.dispatchEvent(TcrSession.Event.STATE_RECONNECTING, null);
                    }
                    // Reached only after leaving CONNECTED. The data channel is marked closed and
                    // low-fps detection is reset under the detector's own monitor. Then a
                    // ReconnectTask is scheduled unless a timer already exists: for a disconnect
                    // at t=0 it first runs at 1 s, then at 4 s, 7 s and so on until cancelled.
                    session.dataChannelOpen = false;
                    LowFpsDetector detector = LowFpsDetector.Holder.INSTANCE;
                    synchronized (detector) {
                        detector.detecting = false;
                        detector.frameRecords.clear();
                    }
                    LogFlow.Holder.instance.recordMetric("disconnection", Long.valueOf(1L));
                    if (session.timerFuture == null) {
                        ReconnectTask reconnectTask = new ReconnectTask(session);
                        session.timerFuture = ThreadPools.scheduler.scheduleAtFixedRate(reconnectTask, 1L, 3L,
                                TimeUnit.SECONDS);
                        break;
                    }
                    LogUtils.e("TcrSessionImpl", "onDisconnection() unexpected mReconnectFuture!=null");
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * The parameterless setLocalDescription lets WebRTC create the offer or answer itself. The
         * outcome returns through sdpObserver, whose success path finds remoteDescription null and
         * forwards the local SDP.
         */
        private void onRenegotiationNeededInner() {
            if (hasStop) {
                LogUtils.w(TAG, "onRenegotiationNeeded() mHasStop");
                return;
            }
            LogUtils.i(TAG, "onRenegotiationNeeded() setLocalDescription");
            peerConnection.setLocalDescription(sdpObserver);
        }

        /**
         * A RemoteTrackObserver is attached to every receiver. A video track picks up any sink
         * that setRemoteVideoSinkInner cached while no track existed yet.
         */
        private void onTrackInner(RtpTransceiver transceiver) {
            if (hasStop) {
                LogUtils.w(TAG, "onTrackInner() mHasStop");
                return;
            }

            RemoteTrackObserver observer =  new RemoteTrackObserver(PeerConnectionObserverImpl.this);
            transceiver.getReceiver().SetObserver(observer);

            MediaStreamTrack track = transceiver.getReceiver().track();
            if (track instanceof VideoTrack) {
                remoteVideoTrack = (VideoTrack) track;
                if (remoteVideoSink != null) {
                    remoteVideoTrack.addSink(remoteVideoSink);
                    LogUtils.i(TAG, "onTrackInner() addSink");
                }
            }

            if (track instanceof AudioTrack) {
                String trackId = track.id();

                // The track is stored before its id is checked, so an id reported as unexpected is
                // still kept in remoteAudioTracks.
                remoteAudioTracks.put(trackId, (AudioTrack) track);
                LogUtils.i(TAG, "onTrackInner() mRemoteAudioTracks.put() trackId=" + trackId);

                // count '|' separators in the track id
                int audioTrackCount = 0;
                if (!TextUtils.isEmpty(trackId)) {
                    for (int i = 0; i < trackId.length(); i++) {
                        if ('|' == trackId.charAt(i)) {
                            audioTrackCount++;
                        }
                    }
                }
                // For example, "a|b|c" has two separators and is logged as unexpected, "a|b" has
                // one and passes, and an empty id counts zero.
                if (audioTrackCount > 1) {
                    LogUtils.e(TAG, "onTrackInner() trackId:" + trackId + " unexpected");
                }
            }
        }
    }

    /**
     * The create callbacks are left empty because descriptions are created implicitly by
     * setLocalDescription. Only the set callbacks drive the flow, for both local and remote
     * descriptions.
     */
    public class SdpObserverImpl implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            // not used
        }

        @Override
        public void onCreateFailure(String error) {
            // not used
        }

        @Override
        public void onSetSuccess() {
            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onSetSuccessInner();
                }
            });
        }

        @Override
        public void onSetFailure(final String error) {
            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (hasStop) {
                        LogUtils.w(TAG, "onSetFailure() mHasStop");
                        return;
                    }
                    String message = "setSDP error: " + error;
                    ((SessionImpl) events).doStop(104007, "onPeerConnectionError() " + message);
                }
            });
        }

        /**
         * Branches on remoteDescription. Null means this success follows a local set. Non-null
         * means a remote description was just applied.
         */
        private void onSetSuccessInner() {
            if (hasStop) {
                LogUtils.w(TAG, "onSetSuccessInner() mHasStop");
                return;
            }
            LogUtils.d(TAG, "onSetSuccessInner() RemoteNull=" + (remoteDescription == null));
            if (remoteDescription == null) {
                // The local description has been set; hand it to the session.
                LogUtils.d(TAG, "Local SDP set successfully");
                SessionDescription localDescription = peerConnection.getLocalDescription();
                SessionImpl session = (SessionImpl) events;
                SessionDescription.Type type = localDescription.type;

                // Enable stereo on the first "a=fmtp:111" line
                String[] lines = localDescription.description.split("\r\n");
                for (int i = 0; i < lines.length; i++) {
                    if (lines[i].contains("a=fmtp:111")) {
                        lines[i] = lines[i] + ";stereo=1";
                        break;
                    }
                }
                StringBuilder sdpBuilder = new StringBuilder();
                for (String line : lines) {
                    sdpBuilder.append(line).append("\r\n");
                }
                // The edited copy is used only for signalling and logging. The peer connection
                // keeps the local description it already set.
                SessionDescription description = new SessionDescription(type, sdpBuilder.toString());

                String sdpLog = "";
                // Chooses by the ordinal position of session.state. Ordinal 0, the first constant,
                // moves to INITED and publishes the SDP. Ordinal 2 answers over the data channel.
                // Ordinal 4 starts a reconnect request. Any other ordinal only warns and logs an
                // empty sdpLog.
                int ordinal = session.state.ordinal();
                if (ordinal == 0) {
                    sdpLog = "init() set local offer:" + SdpUtils.toLogString(description.description);
                    synchronized (session.stateLock) {
                        LogUtils.i("TcrSessionImpl", "onLocalDescription() mState=" + session.state + " change to INITED");
                        session.state = SessionImpl.SessionState.INITED;
                        // The SDP is converted to JSON with the session config, Base64-encoded
                        // without line wraps, kept as clientSession, and carried by the
                        // STATE_INITED event.
                        String localSdp = session.clientSession = Base64.encodeToString(
                                SdpUtils.toJson(description, session.sessionConfig).getBytes(EncodingUtils.CHARSET),
                                Base64.NO_WRAP);
                        session.dispatchEvent(TcrSession.Event.STATE_INITED, localSdp);
                    }
                } else if (ordinal == 2) {
                    // A local offer goes out as ClientMediaAck. Any other type, an answer to a
                    // server offer, goes out as ServerMediaAck.
                    if (description.type == SessionDescription.Type.OFFER) {
                        sdpLog = "SendMediaAck set local offer:" + SdpUtils.toLogString(description.description);
                        session.dataChannelMgr.sendCmd(new ClientMediaAck(description.description), null);
                    } else {
                        sdpLog = "receive ServerMediaAck set local answer:" + SdpUtils.toLogString(description.description);
                        LogUtils.d("TcrSessionImpl", "send answer to  webrtc.");
                        session.dataChannelMgr.sendCmd(new ServerMediaAck(description.description), null);
                    }
                } else if (ordinal == 4) {
                    // If checkReconnecting returns true, the method returns here without logging
                    // or sending a request.
                    if (session.checkReconnecting("checkReconnect() createAndSetLocalDescription()")) {
                        return;
                    }
                    sdpLog = "reconnect set local offer:" + SdpUtils.toLogString(description.description);
                    if (session.tcrJEnabled) {
                        requestReconnectJetson(session, description);
                    } else {
                        requestReconnect(session, description);
                    }
                } else {
                    LogUtils.w("TcrSessionImpl", "createAndSetSdp in an unexpected state!");
                }
                LogUtils.d("TcrSessionImpl[SDP]", sdpLog);
                LogFlow.Holder.instance.recordEvent(sdpLog);
            } else {
                // The remote description has been set; answer it if it was an offer.
                LogUtils.d(TAG, "remote SDP set successfully");
                // Only an offer needs a reply. Answers and provisional answers end negotiation, so
                // no local description is created for them. The field is cleared afterwards so
                // that the next success is read as local.
                if (remoteDescription.type != SessionDescription.Type.ANSWER
                        && remoteDescription.type != SessionDescription.Type.PRANSWER) {
                    peerConnection.setLocalDescription(sdpObserver);
                }
                ((SessionImpl) events).onSdpSetSuccess();
                remoteDescription = null;
            }
        }

        /**
         * Before the request is built, serverSession gets a fresh random requestID, and every
         * occurrence of the old id text in planMeta.streamUrl is replaced by it. The body carries
         * the stream URL, the session id and a localsdp object whose sdp comes from
         * SdpUtils.toJson. A JSON error fails the reconnect without sending anything.
         */
        private void requestReconnectJetson(SessionImpl session, SessionDescription description) {
            ServerSession serverSession = session.serverSession;
            LogUtils.i("TcrSessionImpl", "jetson reconnecting");
            String sessionId = serverSession.planMeta.sessionId;
            String oldRequestId = serverSession.requestID;
            String newRequestId = serverSession.requestID = UUID.randomUUID().toString();
            PlanMeta planMeta = serverSession.planMeta;
            planMeta.streamUrl = planMeta.streamUrl.replace(oldRequestId, newRequestId);
            JSONObject body = new JSONObject();
            JSONObject localSdp = new JSONObject();
            try {
                localSdp.put("type", "offer");
                String sdpJson = SdpUtils.toJson(description, session.sessionConfig);
                localSdp.put("sdp", new JSONObject(sdpJson).get("sdp"));
                body.put("streamurl", "webrtc://stream.example/cloudgame?" + serverSession.planMeta.streamUrl);
                body.put("sessionid", sessionId);
                body.put("localsdp", localSdp);
            } catch (JSONException e) {
                LogUtils.e("TcrSessionImpl", "requestReconnectJetson() e=" + e.getMessage());
                session.reconnectFailed("requestReconnectJetson() request e=" + e.getMessage());
                return;
            }
            JetsonReconnectListener listener = new JetsonReconnectListener(session, serverSession);
            JetsonReconnectErrorListener errorListener = new JetsonReconnectErrorListener(session);
            // Volley method 1 is POST. The retry policy allows up to 3 retries after the first
            // attempt. With multiplier 1.0, Volley adds the current timeout to itself on each
            // retry: 12.5 s, 25 s, 50 s, 100 s.
            JsonObjectRequest request = new JsonObjectRequest(1,
                    serverSession.serverIp + "/webrtc/v1/pullstream", body, listener, errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(12500, 3, 1.0F));
            TcrSdkPlugin.getInstance().getRequestQueue().add(request);
        }

        /**
         * The URL is built only if UTF-8 encoding of the user id succeeds and serverIp, serverPort
         * and token are all non-empty. Any gap leaves it null, and the reconnect fails.
         */
        private void requestReconnect(SessionImpl session, SessionDescription description) {
            ServerSession serverSession = session.serverSession;
            String token = session.token;
            String userId = serverSession.userID;
            String serverIp = serverSession.serverIp;
            String serverPort = serverSession.serverPort;
            String reconnectUrl = null;
            boolean encoded = true;
            try {
                userId = URLEncoder.encode(userId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e("TcrSessionImpl", "encode:" + userId + " failed:" + e.getMessage());
                encoded = false;
            }
            if (encoded) {
                if (TextUtils.isEmpty(serverIp)) {
                    LogUtils.e("TcrSessionImpl", "getReconnectUrl() serverIp=null");
                } else if (TextUtils.isEmpty(serverPort)) {
                    LogUtils.e("TcrSessionImpl", "getReconnectUrl() serverPort=" + serverPort);
                } else if (TextUtils.isEmpty(token)) {
                    LogUtils.e("TcrSessionImpl", "getReconnectUrl() token=" + token);
                } else {
                    reconnectUrl = String.format("https://proxy.example/reconnect?host=%s&port=%s&token=%s&uid=%s",
                            serverIp, serverPort, token, userId);
                }
            }

            if (TextUtils.isEmpty(reconnectUrl)) {
                LogUtils.e("TcrSessionImpl", "requestReconnect() url=null");
                session.reconnectFailed("requestReconnect() url empty.");
                return;
            }
            // The token is masked with "***" so it never reaches the log.
            LogUtils.i("TcrSessionImpl", "requestReconnect() url=" + reconnectUrl.replace(token, "***"));
            ReconnectResponseListener listener = new ReconnectResponseListener(session);
            ReconnectErrorListener errorListener = new ReconnectErrorListener(session);
            String sdpJson = SdpUtils.toJson(description, session.sessionConfig);
            RequestQueue requestQueue = TcrSdkPlugin.getInstance().getRequestQueue();
            // The request sends the SDP JSON as its payload and holds the queue and session for
            // its own handling. Method 1 is POST. The 5 s timeout grows the same doubling way on
            // up to 3 retries.
            StringRequest request = new ReconnectRequest(session, requestQueue, 1, reconnectUrl, listener,
                    errorListener, sdpJson);
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
            TcrSdkPlugin.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Posted, so it runs after the constructor's setup task and in order with other SDP work.
     */
    public void setRemoteDescription(final SessionDescription sdp) {
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setRemoteDescriptionInner(sdp);
            }
        });
    }

    private void setRemoteDescriptionInner(SessionDescription sdp) {
        if (hasStop) {
            LogUtils.w(TAG, "setRemoteDescriptionInner() mHasStop");
            return;
        }
        LogUtils.i(TAG, "setRemoteDescriptionInner() sdp=" + sdp);
        // Stored before the call so that the shared observer's success handler knows this result
        // belongs to a remote set.
        remoteDescription = sdp;
        peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
    }

    /**
     * Runs on the caller's thread. It returns null for a label that was never created, or whose
     * queued creation task has not run yet.
     */
    public DataChannel.State getDataChannelState2(String label) {
        DataChannel channel = dataChannels.get(label);
        if (channel == null) {
            LogUtils.w(TAG, "getDataChannelState() label=" + label + " channel null");
            return null;
        }
        return channel.state();
    }

    public void sendData(final String label, final ByteBuffer buffer) {
        // A null or fully consumed buffer is rejected on the caller's thread before anything is
        // queued.
        if (buffer == null || !buffer.hasRemaining()) {
            LogUtils.w(TAG, "send() label=" + label + " buffer empty");
            return;
        }

        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasStop) {
                    LogUtils.w(TAG, "send() mHasStop");
                    return;
                }

                DataChannel channel = dataChannels.get(label);
                if (channel == null) {
                    LogUtils.w(TAG, "send() label=" + label + " channel null");
                    return;
                }

                // The second Buffer argument is false, so the data goes out as a non-binary
                // message.
                channel.send(new DataChannel.Buffer(buffer, false));
            }
        });
    }

    /**
     * A duplicate label is ignored, and the first observer stays registered. Creation uses default
     * DataChannel.Init settings.
     */
    public void createDataChannel(final String label, final DataChannel.Observer observer) {
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (hasStop) {
                    LogUtils.w(TAG, "createDataChannelInner() mHasStop");
                    return;
                }

                if (dataChannels.containsKey(label)) {
                    LogUtils.w(TAG, "createDataChannelInner() label=" + label + " already exists.");
                    return;
                }

                LogUtils.i(TAG, "createDataChannelInner() label=" + label);
                DataChannel.Init init = new DataChannel.Init();
                DataChannel channel = peerConnection.createDataChannel(label, init);
                channel.registerObserver(observer);
                dataChannels.put(label, channel);

                // A channel that is already OPEN right after creation gets one onStateChange call
                // by hand, so the observer sees the open state.
                if (channel.state() == DataChannel.State.OPEN) {
                    observer.onStateChange();
                }
            }
        });
    }

    /**
     * Does not post to workerExecutor itself. It uses factory and videoTransceiver, which exist
     * only after the constructor's task has run. It returns early when stopped, when a capturer
     * already exists, without CAMERA permission, or when no matching camera is found.
     */
    public final void initLocalVideoTrackInner() {
        if (hasStop) {
            LogUtils.w(TAG, "initLocalVideoTrackInner() mHasStop");
            return;
        }

        if (videoCapturer != null) {
            LogUtils.w(TAG, "initLocalVideoTrackInner() already exist");
            return;
        }

        if (!DeviceInfoUtils.hasPermission(SdkGlobals.context, "android.permission.CAMERA")) {
            LogUtils.e(TAG, "initLocalVideoTrackInner() no permission.CAMERA.");
            return;
        }

        Context context = SdkGlobals.context;
        boolean useFrontCamera = videoProfile.isFrontCamera;
        VideoCapturer cameraCapturer;
        // Camera2 is preferred when the device supports it. Otherwise Camera1 is used with capture
        // to texture enabled.
        if (Camera2Enumerator.isSupported(context)) {
            CameraEnumerator camera2Enumerator = new Camera2Enumerator(context);
            cameraCapturer = createCameraCapturer(camera2Enumerator, useFrontCamera);
        } else {
            CameraEnumerator camera1Enumerator = new Camera1Enumerator(true);
            cameraCapturer = createCameraCapturer(camera1Enumerator, useFrontCamera);
        }

        // Assigned even when null, so a failed lookup leaves the guard above open and a later call
        // can try again.
        videoCapturer = cameraCapturer;

        if (videoCapturer == null) {
            LogUtils.e(TAG, "initLocalVideoTrackInner() mLocalVideoCapture=null");
            return;
        }

        LogUtils.i(TAG,"initLocalVideoTrackInner()");

        videoSource = factory.createVideoSource(videoCapturer.isScreencast());

        String trackId =  "ARDAMSv0";
        localVideoTrack = factory.createVideoTrack(trackId, videoSource);

        // takeOwnership is false, so the sender does not dispose the track.
        // releaseLocalVideoResources disposes it explicitly.
        videoTransceiver.getSender().setTrack(localVideoTrack, false);
        videoTransceiver.getSender().getParameters().degradationPreference = RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION;

        // Frames are captured on a thread named "CaptureThread", sharing the EGL context that the
        // encoder factory uses.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoCapturer.initialize(surfaceTextureHelper, SdkGlobals.context, videoSource.getCapturerObserver());
        videoCapturer.startCapture(videoProfile.width, videoProfile.height, videoProfile.fps);
    }

    public void setRemoteVideoSink(final VideoSink sink) {
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                setRemoteVideoSinkInner(sink);
            }
        });
    }

    /**
     * Without a remote track yet, the sink is only cached, replacing any earlier one, and
     * onTrackInner attaches it later. With a track, the old sink is detached before the new one is
     * added. Passing null only detaches the current sink.
     */
    private void setRemoteVideoSinkInner(VideoSink videoSink) {
        if (hasStop) {
            LogUtils.w(TAG, "setRemoteVideoSinkInner() mHasStop");
            return;
        }

        if (remoteVideoTrack == null) {
            remoteVideoSink = videoSink;
            LogUtils.i(TAG, "setRemoteVideoSinkInner() cache");
            return;
        }

        if (remoteVideoSink != null) {
            remoteVideoTrack.removeSink(remoteVideoSink);
            LogUtils.i(TAG, "setRemoteVideoSinkInner() remove");
        }

        if (videoSink != null) {
            remoteVideoTrack.addSink(videoSink);
            remoteVideoSink = videoSink;
            LogUtils.i(TAG, "setRemoteVideoSinkInner() add");
        }
    }

    /**
     * Not posted to the worker. Capture is stopped before the capturer is disposed, and the
     * source, track and texture helper follow. Each field is nulled, so a repeated call does
     * nothing and initLocalVideoTrackInner can run again.
     */
    public final void releaseLocalVideoResources() {
        LogUtils.d(TAG, "releaseLocalVideoResources");
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "stopAndDisposeLocalVideoCapture() stopCapture failed", e);
            }

            videoCapturer.dispose();
            videoCapturer = null;
        }

        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

        if (localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }
    /**
     * Returns the value it stores, so the assignment can be used inside an expression.
     */
    public static boolean setAudioStarted(PeerConnectionClient client, boolean z) {
        client.audioStarted = z;
        return z;
    }

    /**
     * Returns the first device with the requested facing whose capturer can be created. For
     * example, asking for a back camera on a device with only a front camera logs a warning and
     * returns null.
     */
    public static VideoCapturer createCameraCapturer(CameraEnumerator enumerator, boolean isFront) {
        final String[] deviceNames = enumerator.getDeviceNames();

        if (isFront) {
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        } else {
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        }

        LogUtils.w(TAG, "Desire camera not found, front:" + isFront);
        return null;
    }

    /**
     * Appends one trial and re-applies the whole string to WebRTC. fieldTrial must be
     * "Name/Value": "X/Enabled" adds "X/Enabled/". Any later PeerConnectionClient constructor
     * resets the string and drops it.
     */
    public static void updateFieldTrials(String fieldTrial) {
        fieldTrials += fieldTrial + "/";
        PeerConnectionFactory.initializeFieldTrials(fieldTrials);
    }

    /**
     * The constructor's queued task reads these fields when it runs, not at the moment of
     * construction. It writes back only webrtcLogger, and only when that field is null.
     */
    public static class ClientBuilder {
        public PeerConnectionEvents peerConnectionEvents;
        //default true; 使用硬件解码
        public boolean enableHwDecode = true;
        public Loggable webrtcLogger = new WebrtcLogger();
        public boolean enableDumpStream = false;
        public VideoFrameBufferCallback frameBufferCallback;
        public boolean enableLowLegacyRendering = false;
        public String libraryPath = "";
        public boolean enableDumpRecordedAudio = false;
        /**
         * enableCustomAudioCapture gates the next two fields, which are read only when it is true.
         */
        public boolean enableCustomAudioCapture;
        public boolean useStereoInput;
        public int inputSampleRate;
        /**
         * 软件解码线程数量，小于等于0时不设置
         */
        public int softDecodingThreadNum = -1;
        /**
         * When true, the constructor adds the WebRTC-UnencryptedAudioVideoOnly trial.
         */
        public boolean enableUnencryptedAudioVideoOnly = false;

        public static PeerConnectionEvents getEvents(ClientBuilder builder) {
            return builder.peerConnectionEvents;
        }

        @Override
        public String toString() {
            // Lists the decoder, logging, dump and events settings for log output. The custom
            // audio fields and enableUnencryptedAudioVideoOnly are not included.
            return "Builder{" +
                    ", enableHwDecode=" + enableHwDecode +
                    ", webrtcLogger=" + webrtcLogger +
                    ", enableDumpStream=" + enableDumpStream +
                    ", enableDumpRecordedAudio=" + enableDumpRecordedAudio +
                    ", libraryPath='" + libraryPath + '\'' +
                    ", softDecodingThreadNum=" + softDecodingThreadNum +
                    ", videoFrameBufferCallback=" + frameBufferCallback +
                    ", enableLowLegacyRendering=" + enableLowLegacyRendering +
                    ", peerConnectionEvents=" + peerConnectionEvents +
                    '}';
        }
    }
}
