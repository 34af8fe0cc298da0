// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.constant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The session's performance figures, refreshed once a second by StatsFetchTask. Times are in ms,
 * bitrates in bit/s. Figures the stand-in stream does not produce stay 0.
 */
public class PerfStats {
    public String cpu = "";
    public String gpu = "";
    public String resolution = "";
    public String hardwareCodec = "";
    public boolean streaming = true;
    public boolean frameCallbackEnabled;
    public long connectTime;
    public long rtt;
    public long heartbeatRtt;
    public long delay;
    public long currentDelay;
    public long targetDelay;
    public long inputDelay;
    public long ackCost;
    public long jitterBuffer;
    public long jitterBufferDelay;
    public long jitterBufferTargetDelay;
    public long bitrate;
    public long videoBitrateReceived;
    public long videoBitrateSent;
    public long audioBitrateReceived;
    public long audioBitrateSent;
    public long framesReceived;
    public long framesDecoded;
    public long framesDropped;
    public long fpsReceived;
    public long fpsDecoded;
    public long inboundFps;
    public long packetsReceived;
    public long packetsLost;
    public long videoPacketsReceived;
    public long videoPacketsSent;
    public long videoPacketsLost;
    public long audioPacketsReceived;
    public long audioPacketsSent;
    public long audioPacketsLost;
    public double packetLossRateReceived;
    public double packetLossRateSent;
    public long nackCount;
    public long freezeCount;
    public double freezeDuration;
    public double freezeLast10s;
    public long audioFreezeCount;
    public long audioFreezeDelay;
    public double audioFreezeRate;
    public long stunPingRequests;
    public long stunPingResponses;

    public long getFps() {
        return fpsReceived;
    }

    public long getRenderFps() {
        return fpsDecoded;
    }

    /** Every figure by its field name, for the reporter. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        for (Field f : PerfStats.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                try {
                    map.put(f.getName(), f.get(this));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }
}
