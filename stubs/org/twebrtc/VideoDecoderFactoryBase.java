// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

/** Base of the decoder factories; the stand-in decodes nothing. */
public abstract class VideoDecoderFactoryBase {
    /** Told about the decoders a factory makes; a type only, the stand-in makes none. */
    public interface DecoderObserver {
    }

    private volatile DecoderObserver decoderObserver;

    public void setDecoderObserver(DecoderObserver observer) {
        decoderObserver = observer;
    }
}
