// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import org.twebrtc.audio.JavaAudioDeviceModule;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A peer connection without media engine. The offer/answer exchange is real SDP: the local
 * description lists the transceivers (mid = index) and a data channel section, the remote one
 * names the peer's tracks (a=msid), the remote video's size and rate (a=imageattr, a=framerate)
 * and the peer's address as an ICE-TCP host candidate. In place of ICE, DTLS and SCTP, applying a
 * remote description opens one TCP link to that candidate, starting with the ICE user name
 * ("remote-ufrag:local-ufrag"); once the peer accepts it the connection is CONNECTED, the data
 * channels are OPEN and carry their messages as frames over the link, and each remote video
 * track delivers blank frames of the announced size at the announced rate (the placeholder
 * stream). A lost link makes the connection DISCONNECTED, a refused one FAILED.
 */
public class PeerConnection {

    public enum BundlePolicy {
        MAXBUNDLE
    }

    public enum SdpSemantics {
        UNIFIED_PLAN
    }

    /**
     * Has no NEW value, unlike WebRTC's enum. The first state reported is CONNECTING, and only
     * once a remote description with a TCP host candidate has been applied.
     */
    public enum PeerConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }

    public interface Observer {
        void onConnectionChange(PeerConnectionState newState);

        void onRenegotiationNeeded();

        void onTrack(RtpTransceiver transceiver);
    }

    public static class RTCConfiguration {
        /**
         * Never read: no STUN or TURN server is asked for candidates, and the link goes straight
         * to the TCP host candidate named in the remote description, whereas WebRTC gathers and
         * checks candidates through these servers.
         */
        public final List<?> iceServers;
        /**
         * This field and the jitter, bundle and semantics fields below are kept but never read
         * here; WebRTC applies them to audio reception and transport bundling, while this class
         * bundles every section in each offer regardless.
         */
        public int audioJitterBufferMaxPackets = 50;
        public boolean audioJitterBufferFastAccelerate;
        public BundlePolicy bundlePolicy;
        public SdpSemantics sdpSemantics;
        public boolean enableImplicitRollback;

        public RTCConfiguration(List<?> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** Frame kinds of the link. */
    static final byte HELLO = 1;
    static final byte OPEN = 2;
    static final byte MESSAGE = 3;
    static final byte CLOSE = 4;

    private static final String TAG = "PeerConnection";
    private static final SecureRandom RANDOM = new SecureRandom();

    private enum Signaling {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_REMOTE_OFFER
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final JavaAudioDeviceModule audioDeviceModule;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> daemon(r, "twebrtc-signaling"));
    private final ScheduledExecutorService mediaThread = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "twebrtc-media"));

    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final Map<String, DataChannel> dataChannels = new LinkedHashMap<>();
    private final String sessionId = String.valueOf(Math.abs(RANDOM.nextLong()));
    private int sdpVersion = 1;
    private String iceUfrag = token(4);
    private String icePwd = token(22);
    private Signaling signaling = Signaling.STABLE;
    private boolean negotiationNeeded;
    private boolean negotiationFired;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private Link link;
    private String linkUfrags = "";
    private boolean connected;
    private boolean disposed;
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int videoFps = 30;
    private ScheduledFuture<?> videoTask;

    PeerConnection(RTCConfiguration config, Observer observer, JavaAudioDeviceModule audioDeviceModule) {
        this.config = config;
        this.observer = observer;
        this.audioDeviceModule = audioDeviceModule;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType) {
        RtpTransceiver transceiver;
        synchronized (this) {
            transceiver = new RtpTransceiver(mediaType, String.valueOf(transceivers.size()));
            transceivers.add(transceiver);
            needNegotiation();
        }
        fireNegotiationIfNeeded();
        return transceiver;
    }

    /** The offer always has a data channel section, so a new channel needs no renegotiation. */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        // The init is ignored, so ordered=false has no effect. Every message goes in order over
        // the one TCP link, whereas WebRTC may deliver messages out of order on an unordered
        // channel.
        DataChannel channel = new DataChannel(label, this);
        synchronized (this) {
            dataChannels.put(label, channel);
            if (connected) {
                link.send(OPEN, label, false, null);
                channel.state = DataChannel.State.OPEN;
            }
        }
        return channel;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    /** Without a description: an offer when stable, an answer to a remote offer otherwise. */
    public void setLocalDescription(SdpObserver sdpObserver) {
        signalingThread.execute(() -> {
            List<Runnable> events = new ArrayList<>();
            String error = null;
            synchronized (this) {
                if (disposed) {
                    error = "closed";
                } else if (signaling == Signaling.HAVE_REMOTE_OFFER) {
                    localDescription = new SessionDescription(SessionDescription.Type.ANSWER,
                            answerTo(remoteDescription.description));
                    signaling = Signaling.STABLE;
                    applyRemote(events);
                } else {
                    localDescription = new SessionDescription(SessionDescription.Type.OFFER, offer());
                    signaling = Signaling.HAVE_LOCAL_OFFER;
                    negotiationNeeded = false;
                }
            }
            finish(sdpObserver, error, events);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signalingThread.execute(() -> {
            List<Runnable> events = new ArrayList<>();
            String error = null;
            synchronized (this) {
                if (disposed) {
                    error = "closed";
                } else if (description.type == SessionDescription.Type.OFFER) {
                    if (signaling == Signaling.HAVE_LOCAL_OFFER && !config.enableImplicitRollback) {
                        error = "Called in wrong state: have-local-offer";
                    } else {
                        remoteDescription = description;
                        signaling = Signaling.HAVE_REMOTE_OFFER;
                    }
                } else if (signaling != Signaling.HAVE_LOCAL_OFFER) {
                    error = "Called in wrong state: " + signaling;
                } else {
                    remoteDescription = description;
                    if (description.type == SessionDescription.Type.ANSWER) {
                        signaling = Signaling.STABLE;
                    }
                    applyRemote(events);
                }
            }
            finish(sdpObserver, error, events);
        });
    }

    /** New ICE credentials: the next offer makes the link start again. */
    public void restartIce() {
        synchronized (this) {
            iceUfrag = token(4);
            icePwd = token(22);
            needNegotiation();
        }
        fireNegotiationIfNeeded();
    }

    public void dispose() {
        Link old;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            connected = false;
            old = link;
            link = null;
            for (DataChannel channel : dataChannels.values()) {
                channel.state = DataChannel.State.CLOSED;
            }
            stopVideo();
        }
        if (old != null) {
            old.close();
        }
        audioDeviceModule.playoutStopped();
        signalingThread.shutdown();
        mediaThread.shutdown();
    }

    // ---- data channels

    boolean sendData(String label, byte[] bytes, boolean binary) {
        Link l;
        synchronized (this) {
            l = connected ? link : null;
        }
        return l != null && l.send(MESSAGE, label, binary, bytes);
    }

    void closeData(String label) {
        Link l;
        synchronized (this) {
            l = connected ? link : null;
        }
        if (l != null) {
            l.send(CLOSE, label, false, null);
        }
    }

    // ---- signalling

    private void finish(SdpObserver sdpObserver, String error, List<Runnable> events) {
        if (error != null) {
            Logging.log(Logging.Severity.LS_ERROR, TAG, error);
            sdpObserver.onSetFailure(error);
            return;
        }
        sdpObserver.onSetSuccess();
        for (Runnable event : events) {
            event.run();
        }
        fireNegotiationIfNeeded();
    }

    /** One onRenegotiationNeeded per need, however many changes make it up. */
    private void needNegotiation() {
        if (!negotiationNeeded) {
            negotiationNeeded = true;
            negotiationFired = false;
        }
    }

    private void fireNegotiationIfNeeded() {
        synchronized (this) {
            if (!negotiationNeeded || negotiationFired || signaling != Signaling.STABLE || disposed) {
                return;
            }
            negotiationFired = true;
        }
        signalingThread.execute(observer::onRenegotiationNeeded);
    }

    private String offer() {
        StringBuilder sdp = sessionPart();
        for (RtpTransceiver t : transceivers) {
            boolean video = t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            mediaPart(sdp, t.mid, "actpass");
            sdp.append("a=sendrecv\r\n").append("a=rtcp-mux\r\n");
            MediaStreamTrack track = t.getSender().track();
            if (track != null) {
                sdp.append("a=msid:- ").append(track.id()).append("\r\n");
            }
            // Offers a single codec per section, H264 for video and opus for audio, where WebRTC
            // with its default factories would list several codecs for the answer to choose from.
            sdp.append(video ? "a=rtpmap:96 H264/90000\r\n"
                    + "a=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n"
                    : "a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n");
        }
        sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
        mediaPart(sdp, String.valueOf(transceivers.size()), "actpass");
        sdp.append("a=sctp-port:5000\r\n");
        return sdp.toString();
    }

    /** Mirrors each section of the remote offer, with the direction turned round. */
    private String answerTo(String remoteOffer) {
        StringBuilder sdp = sessionPart();
        for (Section s : parse(remoteOffer).sections) {
            sdp.append(s.mLine).append("\r\n");
            mediaPart(sdp, s.mid, "active");
            if (!"application".equals(s.kind)) {
                String direction = "sendonly".equals(s.direction) ? "recvonly"
                        : "recvonly".equals(s.direction) ? "sendonly" : s.direction;
                sdp.append("a=").append(direction).append("\r\n").append("a=rtcp-mux\r\n");
            }
            for (String line : s.formatLines) {
                sdp.append(line).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private StringBuilder sessionPart() {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n").append("o=- ").append(sessionId).append(' ').append(sdpVersion++)
                .append(" IN IP4 127.0.0.1\r\n").append("s=-\r\n").append("t=0 0\r\n");
        sdp.append("a=group:BUNDLE");
        for (int i = 0; i <= transceivers.size(); i++) {
            sdp.append(' ').append(i);
        }
        sdp.append("\r\n").append("a=msid-semantic: WMS\r\n");
        return sdp;
    }

    private void mediaPart(StringBuilder sdp, String mid, String setup) {
        sdp.append("c=IN IP4 0.0.0.0\r\n").append("a=ice-ufrag:").append(iceUfrag).append("\r\n")
                .append("a=ice-pwd:").append(icePwd).append("\r\n").append("a=setup:").append(setup).append("\r\n")
                .append("a=mid:").append(mid).append("\r\n");
    }

    /** Takes the remote tracks, the remote video format and the peer's address from the remote description. */
    private void applyRemote(List<Runnable> events) {
        Parsed remote = parse(remoteDescription.description);
        int nextAudio = 0;
        int nextVideo = 0;
        for (Section s : remote.sections) {
            if ("application".equals(s.kind)) {
                continue;
            }
            boolean video = "video".equals(s.kind);
            MediaStreamTrack.MediaType type = video ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                    : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
            RtpTransceiver t = find(s.mid, type, video ? nextVideo++ : nextAudio++);
            // Only remote sections that send (sendrecv or sendonly) get a receiver track and an
            // onTrack event. Once set, the receiver track is kept, so a later renegotiation does
            // not fire onTrack again for the same transceiver.
            if (t == null || !("sendrecv".equals(s.direction) || "sendonly".equals(s.direction))) {
                continue;
            }
            if (video) {
                videoWidth = s.width > 0 ? s.width : videoWidth;
                videoHeight = s.height > 0 ? s.height : videoHeight;
                videoFps = s.fps > 0 ? s.fps : videoFps;
            }
            if (t.getReceiver().track == null) {
                String id = s.trackId != null ? s.trackId : s.kind + "-" + s.mid;
                t.getReceiver().track = video ? new VideoTrack(id) : new AudioTrack(id);
                events.add(() -> observer.onTrack(t));
            }
        }
        String ufrags = remote.ufrag + ":" + iceUfrag;
        if (remote.host != null && (link == null || !ufrags.equals(linkUfrags))) {
            if (link != null) {
                link.close();
                connected = false;
                stopVideo();
            }
            linkUfrags = ufrags;
            link = new Link(remote.host, remote.port, ufrags);
            Link started = link;
            events.add(() -> {
                observer.onConnectionChange(PeerConnectionState.CONNECTING);
                new Thread(started, "twebrtc-link").start();
            });
        }
    }

    private RtpTransceiver find(String mid, MediaStreamTrack.MediaType type, int nth) {
        for (RtpTransceiver t : transceivers) {
            if (t.mid.equals(mid) && t.mediaType == type) {
                return t;
            }
        }
        int n = 0;
        for (RtpTransceiver t : transceivers) {
            if (t.mediaType == type && n++ == nth) {
                return t;
            }
        }
        return null;
    }

    // ---- the link

    private void linkUp(Link l) {
        List<DataChannel> opened = new ArrayList<>();
        boolean audio = false;
        synchronized (this) {
            if (l != link || disposed) {
                return;
            }
            connected = true;
            for (DataChannel channel : dataChannels.values()) {
                if (channel.state != DataChannel.State.CLOSED) {
                    l.send(OPEN, channel.label(), false, null);
                    opened.add(channel);
                }
            }
            for (RtpTransceiver t : transceivers) {
                audio |= t.getReceiver().track instanceof AudioTrack;
            }
            startVideo();
        }
        Logging.log(Logging.Severity.LS_INFO, TAG, "link up " + l.host + ":" + l.port);
        for (DataChannel channel : opened) {
            channel.changeState(DataChannel.State.OPEN);
        }
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        if (audio) {
            for (RtpTransceiver t : transceivers) {
                if (t.getReceiver().track instanceof AudioTrack) {
                    t.getReceiver().received(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO);
                }
            }
            audioDeviceModule.playoutStarted();
        }
    }

    private void linkLost(Link l, boolean failed, String why) {
        synchronized (this) {
            if (l != link || disposed) {
                return;
            }
            connected = false;
            stopVideo();
        }
        Logging.log(Logging.Severity.LS_WARNING, TAG, "link " + (failed ? "failed: " : "lost: ") + why);
        audioDeviceModule.playoutStopped();
        observer.onConnectionChange(failed ? PeerConnectionState.FAILED : PeerConnectionState.DISCONNECTED);
    }

    private void received(String label, byte[] bytes, boolean binary) {
        DataChannel channel;
        synchronized (this) {
            channel = dataChannels.get(label);
        }
        if (channel != null) {
            channel.receive(bytes, binary);
        }
    }

    private void remoteClosed(String label) {
        DataChannel channel;
        synchronized (this) {
            channel = dataChannels.get(label);
        }
        if (channel != null && channel.state != DataChannel.State.CLOSED) {
            channel.changeState(DataChannel.State.CLOSED);
        }
    }

    /** Blank frames of the remote video's size at its rate, while connected. */
    private void startVideo() {
        stopVideo();
        // Frames hold no decoded picture, only the announced size, where WebRTC would decode
        // received RTP. The period is 1000 / fps ms, so 30 fps gives 33 ms and 60 fps gives 16 ms.
        // An fps of 0 is treated as 1, giving 1000 ms.
        long period = Math.max(1000L / Math.max(videoFps, 1), 1L);
        int width = videoWidth;
        int height = videoHeight;
        videoTask = mediaThread.scheduleAtFixedRate(() -> {
            List<RtpTransceiver> list;
            synchronized (this) {
                list = new ArrayList<>(transceivers);
            }
            for (RtpTransceiver t : list) {
                MediaStreamTrack track = t.getReceiver().track;
                if (track instanceof VideoTrack) {
                    t.getReceiver().received(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
                    ((VideoTrack) track).deliver(new VideoFrame(width, height, 0, System.nanoTime()));
                }
            }
        }, 0L, period, TimeUnit.MILLISECONDS);
    }

    private void stopVideo() {
        if (videoTask != null) {
            videoTask.cancel(false);
            videoTask = null;
        }
    }

    /** One TCP connection to the peer's candidate; frames are written by DataOutputStream. */
    private final class Link implements Runnable {
        final String host;
        final int port;
        final String userName;
        private final Socket socket = new Socket();
        private DataOutputStream out;
        private volatile boolean closed;

        Link(String host, int port, String userName) {
            this.host = host;
            this.port = port;
            this.userName = userName;
        }

        @Override
        public void run() {
            DataInputStream in;
            try {
                socket.connect(new InetSocketAddress(host, port), 5000);
                socket.setTcpNoDelay(true);
                in = new DataInputStream(socket.getInputStream());
                synchronized (this) {
                    out = new DataOutputStream(socket.getOutputStream());
                    out.writeByte(HELLO);
                    out.writeUTF(userName);
                    out.flush();
                }
                if (in.readByte() != HELLO || !"ok".equals(in.readUTF())) {
                    throw new IOException("refused by the peer");
                }
            } catch (IOException e) {
                if (!closed) {
                    linkLost(this, true, e.toString());
                }
                close();
                return;
            }
            linkUp(this);
            try {
                while (true) {
                    byte kind = in.readByte();
                    String label = in.readUTF();
                    if (kind == MESSAGE) {
                        boolean binary = in.readBoolean();
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        received(label, bytes, binary);
                    } else if (kind == CLOSE) {
                        remoteClosed(label);
                    }
                }
            } catch (IOException e) {
                if (!closed) {
                    linkLost(this, false, e.toString());
                }
            }
            close();
        }

        synchronized boolean send(byte kind, String label, boolean binary, byte[] bytes) {
            if (out == null || closed) {
                return false;
            }
            try {
                out.writeByte(kind);
                out.writeUTF(label);
                if (kind == MESSAGE) {
                    out.writeBoolean(binary);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- SDP reading

    private static final class Parsed {
        String ufrag;
        String host;
        int port;
        final List<Section> sections = new ArrayList<>();
    }

    private static final class Section {
        String mLine;
        String kind;
        String mid = "";
        String direction = "sendrecv";
        String trackId;
        int width;
        int height;
        int fps;
        final List<String> formatLines = new ArrayList<>();
    }

    private static Parsed parse(String sdp) {
        Parsed p = new Parsed();
        Section s = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                s = new Section();
                s.mLine = line;
                s.kind = line.substring(2, line.indexOf(' ') > 0 ? line.indexOf(' ') : line.length());
                p.sections.add(s);
            } else if (line.startsWith("a=ice-ufrag:") && p.ufrag == null) {
                p.ufrag = line.substring(12).trim();
            } else if (line.startsWith("a=candidate:") && p.host == null) {
                // a=candidate:foundation component transport priority address port typ host ...
                String[] f = line.substring(12).trim().split("\\s+");
                // Only the first candidate whose transport is TCP gives the peer's address. UDP
                // candidates, which WebRTC would normally use, are skipped, so a description with
                // no TCP candidate opens no link and never reaches CONNECTED.
                if (f.length >= 6 && "tcp".equalsIgnoreCase(f[2])) {
                    p.host = f[4];
                    p.port = Integer.parseInt(f[5]);
                }
            } else if (s == null) {
                continue;
            } else if (line.startsWith("a=mid:")) {
                s.mid = line.substring(6).trim();
            } else if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly")
                    || line.equals("a=inactive")) {
                s.direction = line.substring(2);
            } else if (line.startsWith("a=msid:")) {
                String[] f = line.substring(7).trim().split("\\s+");
                s.trackId = f.length > 1 ? f[1] : null;
            } else if (line.startsWith("a=framerate:")) {
                s.fps = (int) Double.parseDouble(line.substring(12).trim());
            } else if (line.startsWith("a=imageattr:")) {
                // a=imageattr:* send [x=720,y=1280]
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("x=(\\d+),y=(\\d+)").matcher(line);
                if (m.find()) {
                    s.width = Integer.parseInt(m.group(1));
                    s.height = Integer.parseInt(m.group(2));
                }
            } else if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=sctp-port:")) {
                s.formatLines.add(line);
            }
        }
        return p;
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
