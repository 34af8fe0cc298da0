// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

import com.tencent.tcr.sdk.api.AudioSink;

/** How the remote audio is played: whether at all, and the app's sink for it. */
public class AudioPlayback {
    public volatile boolean playingEnabled = true;
    public volatile SessionAudioSink sink;

    /** The app's audio sink; playLocally tells whether the audio still goes to the speaker too. */
    public static class SessionAudioSink {
        public final AudioSink sink;
        public final boolean playLocally;

        public SessionAudioSink(AudioSink sink, boolean playLocally) {
            this.sink = sink;
            this.playLocally = playLocally;
        }
    }
}
