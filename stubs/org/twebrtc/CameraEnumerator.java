// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

public interface CameraEnumerator {
    /** Told about a camera capturer's events; a type only. */
    interface CameraEventsHandler {
    }

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    VideoCapturer createCapturer(String deviceName, CameraEventsHandler eventsHandler);
}
