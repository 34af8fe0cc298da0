// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import android.opengl.EGLContext;

/** An EGL context holder; the stand-in creates no GL context, it only keeps the shared one given. */
public class EglBase {
    /** Attribute list of an RGBA 8888 config (EGL_RED_SIZE 8, EGL_GREEN_SIZE 8, EGL_BLUE_SIZE 8, EGL_NONE). */
    public static final int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3038};

    public interface Context {
    }

    private final EglBase14.Context context;

    private EglBase(EGLContext shared) {
        this.context = new EglBase14.Context(shared);
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext instanceof EglBase14.Context
                ? ((EglBase14.Context) sharedContext).getRawContext() : null);
    }

    public static EglBase createEgl14(EGLContext sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Nothing to free: the stand-in made no GL context. */
    public void release() {
    }
}
