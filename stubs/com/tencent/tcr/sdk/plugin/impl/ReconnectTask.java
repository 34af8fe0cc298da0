// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;

/**
 * Runs every 3 s after the connection dropped: a session waiting to reconnect starts one attempt
 * (RECONNECTING): an ICE restart, whose new offer PeerConnectionClient sends to the reconnect
 * address. A closed session stops the runs.
 */
public class ReconnectTask implements Runnable {
    public final SessionImpl session;

    public ReconnectTask(SessionImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        synchronized (session.stateLock) {
            if (session.state == SessionImpl.SessionState.CLOSED) {
                if (session.timerFuture != null) {
                    session.timerFuture.cancel(false);
                    session.timerFuture = null;
                }
                return;
            }
            if (session.state != SessionImpl.SessionState.PENDING_RECONNECT) {
                return;
            }
            LogUtils.i("TcrSessionImpl", "reconnect() mState=" + session.state + " change to RECONNECTING");
            session.state = SessionImpl.SessionState.RECONNECTING;
        }
        PeerConnectionClient client = session.peerConnectionClient;
        PeerConnectionClient.workerExecutor.execute(() -> {
            if (!client.hasStop && client.peerConnection != null) {
                client.peerConnection.restartIce();
            }
        });
    }
}
