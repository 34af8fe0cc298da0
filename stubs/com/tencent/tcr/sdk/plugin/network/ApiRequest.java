// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.TcrCode;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON POST to getEndpointUrl() with buildBody(), whose answer is parsed into T and handed to
 * the callback; build, network and parse failures go to onFailure with the TcrCode of each.
 */
public abstract class ApiRequest<T> {
    private static final String TAG = "ApiRequest";

    public final String requestId = UUID.randomUUID().toString();
    public final AsyncCallback<T> callback;

    public ApiRequest(AsyncCallback<T> callback) {
        this.callback = callback;
    }

    public abstract TypeToken<T> getResponseType();

    public abstract String getEndpointUrl();

    public abstract JSONObject buildBody() throws JSONException;

    public void execute(RequestQueue queue) {
        final String body;
        try {
            body = buildBody().toString();
        } catch (JSONException | RuntimeException e) {
            LogUtils.e(TAG, "execute() buildBody e=" + e);
            callback.onFailure(TcrCode.ERR_NETWORK_BUILD_REQ, String.valueOf(e.getMessage()));
            return;
        }
        String url = getEndpointUrl();
        LogUtils.d(TAG, "execute() url=" + url + " requestId=" + requestId);
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            T result;
            try {
                result = JsonUtils.gson.fromJson(response, getResponseType().getType());
            } catch (RuntimeException e) {
                result = null;
            }
            if (result == null) {
                LogUtils.e(TAG, "execute() parse fail. url=" + url + " response=" + response);
                callback.onFailure(TcrCode.ERR_NETWORK_PARSE_RESP, "parse response fail");
                return;
            }
            callback.onSuccess(result);
        }, error -> handleError(error, callback, TAG)) {
            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        request.setShouldCache(false);
        queue.add(request);
    }

    /** A Volley failure as ERR_NETWORK_VOLLEY, with the HTTP status when there was an answer. */
    public static void handleError(VolleyError error, AsyncCallback<?> callback, String tag) {
        NetworkResponse response = error.networkResponse;
        String msg = response == null ? String.valueOf(error) : "http " + response.statusCode + " " + error;
        LogUtils.e(tag, "request failed: " + msg);
        if (callback != null) {
            callback.onFailure(TcrCode.ERR_NETWORK_VOLLEY, msg);
        }
    }
}
