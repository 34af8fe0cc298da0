/*
 * A Runnable that turns the PerfStats fields into two multi-line texts and writes them into the
 * frame-stats and network-stats panes of a DebugInfoView. It calls setText directly, so whoever
 * schedules it must run it on the UI thread. The session is used only as a guard: when it is null,
 * run logs a warning and leaves the view unchanged. Stats are read when run executes, not when the
 * updater is constructed.
 */
package com.tencent.tcr.sdk.plugin.debug;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;
import com.tencent.tcr.sdk.plugin.constant.PerfStats;

import java.util.Locale;

public class DebugViewUpdater implements Runnable {

    /**
     * Target view; its decimalFormat is also borrowed for the bitrate strings.
     */
    public final DebugViewHolder.DebugInfoView view;

    public final PerfStats stats;

    public final ServerSession session;

    @Override
    public void run() {
        if (session == null) {
            LogUtils.w("DebugViewManager", "setSdkTextInternal()serverSession=null");
            return;
        }
        // A fixed English locale keeps "." as the decimal separator for the freeze values, so 2.36
        // prints as "2.4" on any device.
        Locale locale = Locale.ENGLISH;
        String freezeDuration = String.format(locale, "%.1f", Double.valueOf(stats.freezeDuration));
        String freezeLast10s = String.format(locale, "%.1f", Double.valueOf(stats.freezeLast10s));
        // Dividing by 1024 twice scales the raw value into the Mbit/s shown in the label. For
        // example, 1572864 becomes 1.5 and prints as "1.5". This path formats with the view's
        // DecimalFormat, which follows the default locale.
        String videoBitrateReceived = view.decimalFormat.format(stats.videoBitrateReceived / 1024.0d / 1024.0d);
        String videoBitrateSent = view.decimalFormat.format(stats.videoBitrateSent / 1024.0d / 1024.0d);
        String audioBitrateReceived = view.decimalFormat.format(stats.audioBitrateReceived / 1024.0d / 1024.0d);
        String audioBitrateSent = view.decimalFormat.format(stats.audioBitrateSent / 1024.0d / 1024.0d);

        // Each formatLine call ends with "\n", so the final text has nine lines plus a trailing
        // newline. Counters are printed through %s exactly as stored.
        String fmtFrameText = (
                DebugViewHolder.DebugInfoView.formatLine("Frames: Received/Decode/Drop: %s/%s/%s",
                        stats.framesReceived, stats.framesDecoded, stats.framesDropped)
                        + DebugViewHolder.DebugInfoView.formatLine("Video Packet: Received/Sent/Lost: %s/%s/%s",
                        stats.videoPacketsReceived, stats.videoPacketsSent, stats.videoPacketsLost)
                        + DebugViewHolder.DebugInfoView.formatLine("Audio Packet: Received/Sent/Lost: %s/%s/%s",
                        stats.audioPacketsReceived, stats.audioPacketsSent, stats.audioPacketsLost)
                        + DebugViewHolder.DebugInfoView.formatLine("FreezeCnt/FreezeDuration/FreezeLast10s: %s/%s/%s",
                        stats.freezeCount, freezeDuration, freezeLast10s)
                        + DebugViewHolder.DebugInfoView.formatLine("VideoBitrate(Received): %sMbit/s", videoBitrateReceived)
                        + DebugViewHolder.DebugInfoView.formatLine("VideoBitrate(sent): %sMbit/s", videoBitrateSent)
                        + DebugViewHolder.DebugInfoView.formatLine("AudioBitrate(Received): %sMbit/s", audioBitrateReceived)
                        + DebugViewHolder.DebugInfoView.formatLine("AudioBitrate(Sent): %sMbit/s", audioBitrateSent)
                        + DebugViewHolder.DebugInfoView.formatLine("Fps:Received/Decode/Render: %s/%s/%s",
                        stats.fpsReceived, stats.fpsDecoded, stats.getRenderFps()));
        // Direct setText, so run must already be on the UI thread.
        view.frameStatsView.setText(fmtFrameText);
        // The Gate_RTT and the following RTT line are printed with a constant 0L, not a stats
        // field.
        String fmtNetworkText = DebugViewHolder.DebugInfoView.formatLine("Stun Ping(Request/Response): %s/%s",
                stats.stunPingRequests, stats.stunPingResponses)
                + DebugViewHolder.DebugInfoView.formatLine("JitterBuffer: %sms", stats.jitterBuffer)
                + DebugViewHolder.DebugInfoView.formatLine("RTT: %sms", stats.rtt)
                + DebugViewHolder.DebugInfoView.formatLine("Gate_RTT: %sms", 0L)
                + DebugViewHolder.DebugInfoView.formatLine("Baidu_RTT: %sms", 0L)
                + DebugViewHolder.DebugInfoView.formatLine("Ack Cost: %sms", stats.ackCost)
                + DebugViewHolder.DebugInfoView.formatLine("Nack: %s", stats.nackCount)
                + DebugViewHolder.DebugInfoView.formatLine("Target Delay: %sms", stats.targetDelay)
                + DebugViewHolder.DebugInfoView.formatLine("Current Delay: %sms", stats.currentDelay);
        view.networkStatsView.setText(fmtNetworkText);
    }

    public DebugViewUpdater(DebugViewHolder.DebugInfoView view, PerfStats stats, ServerSession session) {
        this.view = view;
        this.stats = stats;
        this.session = session;
    }
}
