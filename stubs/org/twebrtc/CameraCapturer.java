// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

import android.content.Context;

/**
 * A capturer of one named camera. The stand-in opens no camera and makes no frames: it keeps the
 * requested format and tells its source when capture starts and stops.
 */
class CameraCapturer implements VideoCapturer {
    private final String deviceName;
    private CapturerObserver observer;
    private int width;
    private int height;
    private int framerate;
    private boolean capturing;

    CameraCapturer(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
        Logging.log(Logging.Severity.LS_INFO, "CameraCapturer",
                "camera " + deviceName + " at " + width + "x" + height + "@" + framerate);
    }

    @Override
    public synchronized void stopCapture() {
        if (capturing && observer != null) {
            observer.onCapturerStopped();
        }
        capturing = false;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public synchronized void dispose() {
        stopCapture();
        observer = null;
    }
}
