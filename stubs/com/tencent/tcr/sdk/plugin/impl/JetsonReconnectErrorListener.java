// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed tcrJ reconnect request ends the session. */
public class JetsonReconnectErrorListener implements Response.ErrorListener {
    public final SessionImpl session;

    public JetsonReconnectErrorListener(SessionImpl session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        session.reconnectFailed("requestReconnectJetson() error=" + error);
    }
}
