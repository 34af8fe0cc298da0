// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import java.io.IOException;

/** Ends a client: stops its worker tasks and frees the camera, the connection and the audio device. */
public class ReleaseTask implements Runnable {
    public final PeerConnectionClient client;

    public ReleaseTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.hasStop) {
            return;
        }
        LogUtils.i("PeerConnectionClient", "release");
        client.releaseLocalVideoResources();
        client.hasStop = true;
        if (client.peerConnection != null) {
            client.peerConnection.dispose();
            client.peerConnection = null;
        }
        if (client.factory != null) {
            client.factory.dispose();
            client.factory = null;
        }
        if (client.audioDeviceModule != null) {
            client.audioDeviceModule.release();
            client.audioDeviceModule = null;
        }
        if (client.recordedAudioStream != null) {
            try {
                client.recordedAudioStream.close();
            } catch (IOException ignored) {
            }
            client.recordedAudioStream = null;
        }
    }
}
