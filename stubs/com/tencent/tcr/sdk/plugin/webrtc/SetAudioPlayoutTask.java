// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.utils.Filters;

import java.util.Map;

import org.twebrtc.AudioTrack;

/** Sets the playout volume of the remote audio tracks whose id the filter accepts. */
public class SetAudioPlayoutTask implements Runnable {
    public final PeerConnectionClient client;
    public final Filters.StringFilter filter;
    public final float volume;

    public SetAudioPlayoutTask(PeerConnectionClient client, Filters.StringFilter filter, float volume) {
        this.client = client;
        this.filter = filter;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (client.hasStop) {
            return;
        }
        for (Map.Entry<String, AudioTrack> e : client.remoteAudioTracks.entrySet()) {
            if (filter.accept(e.getKey())) {
                e.getValue().setVolume(volume);
            }
        }
    }
}
