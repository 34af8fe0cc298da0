// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

/** One CLIENT_STATS sample, copied from the collector's PerfStats. rtt is in ms. */
public class StatsInfo {
    public final String cpu;
    public final String gpu;
    public final long fps;
    public final String resolution;
    public final long bitrate;
    public final long rtt;
    public final double packetLossRateReceived;
    public final double packetLossRateSent;
    public final String hardwareCodec;
    public final long packetsLost;
    public final long jitterBufferDelay;
    public final long jitterBufferTargetDelay;
    public final long freezeCount;
    public final long packetsReceived;
    public final long audioFreezeCount;
    public final long audioFreezeDelay;
    public final double audioFreezeRate;
    public final long nackCount;
    public final long inboundFps;

    public StatsInfo(String cpu, String gpu, long fps, String resolution, long bitrate, long rtt,
                     double packetLossRateReceived, double packetLossRateSent, String hardwareCodec,
                     long packetsLost, long jitterBufferDelay, long jitterBufferTargetDelay, long freezeCount,
                     long packetsReceived, long audioFreezeCount, long audioFreezeDelay, double audioFreezeRate,
                     long nackCount, long inboundFps) {
        this.cpu = cpu;
        this.gpu = gpu;
        this.fps = fps;
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.rtt = rtt;
        this.packetLossRateReceived = packetLossRateReceived;
        this.packetLossRateSent = packetLossRateSent;
        this.hardwareCodec = hardwareCodec;
        this.packetsLost = packetsLost;
        this.jitterBufferDelay = jitterBufferDelay;
        this.jitterBufferTargetDelay = jitterBufferTargetDelay;
        this.freezeCount = freezeCount;
        this.packetsReceived = packetsReceived;
        this.audioFreezeCount = audioFreezeCount;
        this.audioFreezeDelay = audioFreezeDelay;
        this.audioFreezeRate = audioFreezeRate;
        this.nackCount = nackCount;
        this.inboundFps = inboundFps;
    }
}
