// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;

import org.twebrtc.SessionDescription;

/** Applies the reconnect answer (a Base64 server session) as the remote description. */
public class ReconnectResponseListener implements Response.Listener<String> {
    public final SessionImpl session;

    public ReconnectResponseListener(SessionImpl session) {
        this.session = session;
    }

    @Override
    public void onResponse(String response) {
        if (session.checkReconnecting("requestReconnect() onResponse()")) {
            return;
        }
        ServerSession serverSession = ServerSession.parseBase64ServerSession(response == null ? null : response.trim());
        if (serverSession == null) {
            session.reconnectFailed("requestReconnect() bad response=" + response);
            return;
        }
        LogUtils.i("TcrSessionImpl", "requestReconnect() set remote answer");
        session.peerConnectionClient.setRemoteDescription(
                new SessionDescription(SessionDescription.Type.ANSWER, serverSession.sdp));
    }
}
