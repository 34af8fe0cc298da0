// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

/** What a transceiver receives: the remote track, known once the remote description names it. */
public class RtpReceiver {
    public interface Observer {
        void onFirstPacketReceived(MediaStreamTrack.MediaType mediaType);
    }

    volatile MediaStreamTrack track;
    volatile Observer observer;
    volatile boolean packetReceived;

    RtpReceiver() {
    }

    public MediaStreamTrack track() {
        return track;
    }

    public void SetObserver(Observer observer) {
        this.observer = observer;
    }

    /** Tells the observer about the first packet (frame) of the remote track, once. */
    void received(MediaStreamTrack.MediaType type) {
        if (!packetReceived) {
            packetReceived = true;
            Observer o = observer;
            if (o != null) {
                o.onFirstPacketReceived(type);
            }
        }
    }
}
