// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.audio.JavaAudioDeviceModule;

/** Keeps PeerConnectionClient.audioStarted in step with the remote audio playout. */
public class AudioTrackStateObserver implements JavaAudioDeviceModule.AudioTrackStateCallback {
    public final PeerConnectionClient client;

    public AudioTrackStateObserver(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void onWebRtcAudioTrackStart() {
        LogUtils.i("PeerConnectionClient", "audio playout started");
        PeerConnectionClient.setAudioStarted(client, true);
    }

    @Override
    public void onWebRtcAudioTrackStop() {
        LogUtils.i("PeerConnectionClient", "audio playout stopped");
        PeerConnectionClient.setAudioStarted(client, false);
    }
}
