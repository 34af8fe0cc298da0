// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.constant.PerfStats;
import com.tencent.tcr.sdk.plugin.impl.SessionImpl;

/**
 * Once a second while the session is active: turns the frame counts into rates, takes the
 * heartbeat's round trip as the RTT and the connect cost, and hands the figures to the observers.
 */
public class StatsFetchTask implements Runnable {
    public final PerfCollector collector;
    public final PeerConnectionClient client;
    private long lastFramesReceived;
    private long lastFramesDecoded;

    public StatsFetchTask(PerfCollector collector, PeerConnectionClient client) {
        this.collector = collector;
        this.client = client;
    }

    @Override
    public void run() {
        if (client.hasStop || !(client.events instanceof SessionImpl) || !((SessionImpl) client.events).isActive()) {
            return;
        }
        PerfStats stats = collector.perfStats;
        long received = stats.framesReceived;
        long decoded = stats.framesDecoded;
        stats.fpsReceived = received - lastFramesReceived;
        stats.fpsDecoded = decoded - lastFramesDecoded;
        stats.inboundFps = stats.fpsReceived;
        lastFramesReceived = received;
        lastFramesDecoded = decoded;
        stats.rtt = stats.heartbeatRtt;
        stats.connectTime = StatsReporter.Holder.instance.metrics.peerConnectedCost;
        collector.publish(stats);
    }
}
