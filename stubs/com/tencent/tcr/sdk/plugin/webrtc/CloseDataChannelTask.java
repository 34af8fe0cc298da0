// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.DataChannel;

/** Closes one data channel; runs on PeerConnectionClient's worker. */
public class CloseDataChannelTask implements Runnable {
    public final PeerConnectionClient client;
    public final String label;

    public CloseDataChannelTask(PeerConnectionClient client, String label) {
        this.client = client;
        this.label = label;
    }

    @Override
    public void run() {
        DataChannel channel = client.dataChannels.get(label);
        if (!client.hasStop && channel != null) {
            channel.close();
        }
    }
}
