// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.MediaStreamTrack;

/** Turns the local (microphone) audio track on or off, making it on first use. */
public class SetAudioTrackEnabledTask implements Runnable {
    public final PeerConnectionClient client;
    public final boolean enabled;
    public final boolean fromApi;

    public SetAudioTrackEnabledTask(PeerConnectionClient client, boolean enabled, boolean fromApi) {
        this.client = client;
        this.enabled = enabled;
        this.fromApi = fromApi;
    }

    @Override
    public void run() {
        if (client.hasStop || client.factory == null) {
            return;
        }
        if (enabled && client.audioSource == null) {
            client.audioSource = client.factory.createAudioSource();
            client.audioTransceiver.getSender().setTrack(client.factory.createAudioTrack("ARDAMSa0", client.audioSource),
                    false);
        }
        MediaStreamTrack track = client.audioTransceiver.getSender().track();
        if (track != null) {
            track.setEnabled(enabled);
        }
        LogUtils.i("PeerConnectionClient", "local audio enabled=" + enabled + " fromApi=" + fromApi);
    }
}
