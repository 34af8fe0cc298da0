// Stand-in for org.twebrtc, the native WebRTC build the TCR SDK files use, which no registry serves:
// only the members those files call. No media: see PeerConnection for what it does instead.
package org.twebrtc;

/** The library's own log, sent to the injected Loggable for lines at or above its severity. */
public class Logging {
    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR
    }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.LS_WARNING;

    static void inject(Loggable l, Severity severity) {
        loggable = l;
        minSeverity = severity;
    }

    static void log(Severity severity, String tag, String message) {
        Loggable l = loggable;
        if (l != null && severity.ordinal() >= minSeverity.ordinal()) {
            l.onLogMessage(message, severity, tag);
        }
    }
}
