// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;

import org.json.JSONObject;
import org.twebrtc.SessionDescription;

/** Applies a tcrJ session's pull-stream answer ({"remotesdp":{"sdp":...}}) as the remote description. */
public class JetsonReconnectListener implements Response.Listener<JSONObject> {
    public final SessionImpl session;
    public final ServerSession serverSession;

    public JetsonReconnectListener(SessionImpl session, ServerSession serverSession) {
        this.session = session;
        this.serverSession = serverSession;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (session.checkReconnecting("requestReconnectJetson() onResponse()")) {
            return;
        }
        JSONObject remote = response.optJSONObject("remotesdp");
        String sdp = remote == null ? null : remote.optString("sdp", null);
        if (sdp == null) {
            session.reconnectFailed("requestReconnectJetson() bad response=" + response);
            return;
        }
        LogUtils.i("TcrSessionImpl", "requestReconnectJetson() set remote answer");
        session.peerConnectionClient.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
    }
}
