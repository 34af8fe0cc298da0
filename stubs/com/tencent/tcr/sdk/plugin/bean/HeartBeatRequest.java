// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** One heartbeat (hb channel); the server echoes timestamp. */
public class HeartBeatRequest {
    public long timestamp;
    public String fps;
    public long rtt;
    public String delay;
    public String cpu;
    public String gpu;
    public long connectTime;
    public String bitrate;
    public String packetLost;
    public String packetReceived;
    public String nack;
    public long inputDelay;
    public RttDetection rttDetect;
}
