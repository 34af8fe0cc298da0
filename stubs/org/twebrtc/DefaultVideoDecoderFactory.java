// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

/** Hardware decoding sharing the given EGL context, with software fallback. */
public class DefaultVideoDecoderFactory extends VideoDecoderFactoryBase {
    private final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }
}
