// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.audio.JavaAudioDeviceModule;

/** Set when recorded audio is dumped; the stand-in's audio device records no samples to hand it. */
public class AudioSamplesObserver implements JavaAudioDeviceModule.SamplesReadyCallback {
    public final PeerConnectionClient client;

    public AudioSamplesObserver(PeerConnectionClient client) {
        this.client = client;
    }
}
