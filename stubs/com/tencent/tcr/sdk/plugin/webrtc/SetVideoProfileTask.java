// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.bean.VideoProfile;

/**
 * Makes the profile the client's capture profile; a running camera restarts with it, on the
 * other camera when the facing changed.
 */
public class SetVideoProfileTask implements Runnable {
    public final PeerConnectionClient client;
    public final VideoProfile profile;

    public SetVideoProfileTask(PeerConnectionClient client, VideoProfile profile) {
        this.client = client;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (client.hasStop) {
            return;
        }
        boolean otherCamera = client.videoProfile.isFrontCamera != profile.isFrontCamera;
        client.videoProfile = profile;
        if (client.videoCapturer == null || client.factory == null) {
            return;
        }
        if (otherCamera) {
            client.releaseLocalVideoResources();
            client.initLocalVideoTrackInner();
        } else {
            try {
                client.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            client.videoCapturer.startCapture(profile.width, profile.height, profile.fps);
        }
    }
}
