// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

/** Starts the camera track (with the client's video profile) or stops and frees it. */
public class SetVideoTrackEnabledTask implements Runnable {
    public final PeerConnectionClient client;
    public final boolean enabled;
    public final boolean fromApi;

    public SetVideoTrackEnabledTask(PeerConnectionClient client, boolean enabled, boolean fromApi) {
        this.client = client;
        this.enabled = enabled;
        this.fromApi = fromApi;
    }

    @Override
    public void run() {
        if (client.hasStop || client.factory == null) {
            return;
        }
        if (enabled) {
            client.initLocalVideoTrackInner();
            if (client.localVideoTrack != null) {
                client.localVideoTrack.setEnabled(true);
            }
        } else if (client.localVideoTrack != null) {
            client.videoTransceiver.getSender().setTrack(null, false);
            client.releaseLocalVideoResources();
        }
        LogUtils.i("PeerConnectionClient", "local video enabled=" + enabled + " fromApi=" + fromApi
                + " capturer=" + (client.videoCapturer != null));
    }
}
