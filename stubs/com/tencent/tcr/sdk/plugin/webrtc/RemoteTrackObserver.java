// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.impl.SessionTimer;

import org.twebrtc.MediaStreamTrack;
import org.twebrtc.RtpReceiver;

/** Logs when the first packet of a remote track arrives, with the time since start(). */
public class RemoteTrackObserver implements RtpReceiver.Observer {
    public final PeerConnectionClient.PeerConnectionObserverImpl owner;

    public RemoteTrackObserver(PeerConnectionClient.PeerConnectionObserverImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstPacketReceived(MediaStreamTrack.MediaType mediaType) {
        long cost = System.currentTimeMillis() - SessionTimer.Holder.INSTANCE.startTime;
        LogUtils.i("TimeCost", "first " + mediaType + " packet cost: " + cost);
    }
}
