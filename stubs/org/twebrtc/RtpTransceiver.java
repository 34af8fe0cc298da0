// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

public class RtpTransceiver {
    final MediaStreamTrack.MediaType mediaType;
    final String mid;
    private final RtpSender sender = new RtpSender();
    private final RtpReceiver receiver = new RtpReceiver();

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, String mid) {
        this.mediaType = mediaType;
        this.mid = mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
