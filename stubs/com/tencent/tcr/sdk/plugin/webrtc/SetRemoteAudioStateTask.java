// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import java.util.Map;

import org.twebrtc.AudioTrack;

/** Turns remote users' audio on or off; a remote audio track id is the user id, then '|' and more. */
public class SetRemoteAudioStateTask implements Runnable {
    public final PeerConnectionClient client;
    public final Map<String, Boolean> states;

    public SetRemoteAudioStateTask(PeerConnectionClient client, Map<String, Boolean> states) {
        this.client = client;
        this.states = states;
    }

    @Override
    public void run() {
        if (client.hasStop) {
            return;
        }
        for (Map.Entry<String, AudioTrack> e : client.remoteAudioTracks.entrySet()) {
            String id = e.getKey();
            Boolean enabled = states.get(id.contains("|") ? id.substring(0, id.indexOf('|')) : id);
            if (enabled != null) {
                e.getValue().setEnabled(enabled);
            }
        }
    }
}
