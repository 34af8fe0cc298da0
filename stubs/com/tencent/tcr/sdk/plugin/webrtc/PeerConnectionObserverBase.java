// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.PeerConnection;
import org.twebrtc.RtpTransceiver;

/** Logs the peer connection's events; PeerConnectionClient's observer adds its handling. */
public class PeerConnectionObserverBase implements PeerConnection.Observer {
    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        LogUtils.i("PeerConnectionClient", "onConnectionChange() " + newState);
    }

    @Override
    public void onRenegotiationNeeded() {
        LogUtils.i("PeerConnectionClient", "onRenegotiationNeeded()");
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        LogUtils.i("PeerConnectionClient", "onTrack() " + transceiver.getReceiver().track().id());
    }
}
