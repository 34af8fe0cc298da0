// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import android.opengl.EGLContext;

public final class EglBase14 {
    private EglBase14() {
    }

    public static class Context implements EglBase.Context {
        private final EGLContext rawContext;

        Context(EGLContext rawContext) {
            this.rawContext = rawContext;
        }

        /** The shared context this one was made with, null when there was none. */
        public EGLContext getRawContext() {
            return rawContext;
        }
    }
}
