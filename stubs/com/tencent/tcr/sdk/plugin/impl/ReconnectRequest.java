// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/** POSTs the new offer (SdpUtils JSON) to the reconnect address; the answer is a server session. */
public class ReconnectRequest extends StringRequest {
    public final SessionImpl session;
    public final RequestQueue queue;
    public final String sdpJson;

    public ReconnectRequest(SessionImpl session, RequestQueue queue, int method, String url,
                            Response.Listener<String> listener, Response.ErrorListener errorListener, String sdpJson) {
        super(method, url, listener, errorListener);
        this.session = session;
        this.queue = queue;
        this.sdpJson = sdpJson;
        setShouldCache(false);
    }

    @Override
    public byte[] getBody() {
        return sdpJson.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
