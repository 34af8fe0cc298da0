// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

/** Receives the library's log lines once PeerConnectionFactory.initialize has installed it. */
public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
