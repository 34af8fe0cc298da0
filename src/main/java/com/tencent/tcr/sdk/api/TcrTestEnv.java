/*
 * Starts and stops cloud-game experience sessions by sending JSON POST requests to a remote
 * scheduling service through one process-wide instance. The first startSession call builds a
 * Volley request queue and a per-device user ID. Each startSession call then picks a host from its
 * testEnv and isInternational flags and posts a create request. It hands the returned server
 * session string to the caller, or reports an error. The chosen base URL and user ID stay in
 * shared fields, so stopSession reuses the values from the latest startSession and does nothing if
 * no start has happened yet.
 */
package com.tencent.tcr.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.tcr.sdk.api.data.GameStartParam;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体验码调度服务器的测试地址
 */
public class TcrTestEnv {

    private static final String TAG = "CloudRenderTestEnv";
    /**
     * Both paths are appended to requestUrl, so a stop request always goes to the host picked by
     * the most recent start.
     */
    private static final String CREATE_SESSION = "/CreateExperienceSession";
    private static final String STOP_SESSION = "/StopExperienceSession";

    /**
     * Not final: each startSession sets both hosts to the test or production hosts, as its testEnv
     * asks.
     */
    private static String SERVER_URL = "https://code.cloud-gaming.myqcloud.com";
    private static String INTL_SERVER_URL = "https://intl-code.crtrcloud.com";
    /**
     * Written only by startSession and read by stopSession; it is null until the first start.
     */
    private static String requestUrl;

    private RequestQueue mQueue;
    /**
     * Set on the first startSession so that init runs once; stopSession uses it to refuse to run
     * before any start.
     */
    private boolean mInit = false;
    /**
     * Holds the stored device identity unless startSession was given a non-empty userID, which
     * then replaces it for every later start and stop.
     */
    private String mUserID;

    private TcrTestEnv() {

    }

    /**
     * Holder idiom: sINSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    public static final class Holder {
        private static final TcrTestEnv sINSTANCE = new TcrTestEnv();

        private Holder() {
        }
    }

    /**
     * Serializes param with Gson into the POST body. If the JSON can't be parsed, the error is
     * logged and the request is still built, with a null body.
     */
    private static JsonObjectRequest createRequest(
            String address, RequestParam param,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new Gson().toJson(param));
        } catch (JSONException e) {
            Log.e(TAG, "createRequest() e=" + e.getMessage());
        }
        Log.d(TAG, "createRequest() requestAddress= " + address + " requestJson=" + requestJson);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, address, requestJson, listener, errorListener);
        // The timeout is 15000 ms with one retry. With Volley's default backoff multiplier of 1,
        // the retry waits 15000 + 15000 = 30000 ms.
        int defaultTimeOut = 15000;
        // 错误情况下包括超时是否重试
        int retryCount = 1;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(defaultTimeOut,
                retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Same request setup as the RequestParam overload, but the body comes from GameStartParam's
     * own toJson.
     */
    private static JsonObjectRequest createRequest(
            String address, GameStartParam param,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(param.toJson());
        } catch (JSONException e) {
            Log.e(TAG, "createRequest() e=" + e.getMessage());
        }
        Log.d(TAG, "createRequest() requestAddress= " + address + " requestJson=" + requestJson);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, address, requestJson, listener, errorListener);
        int defaultTimeOut = 15000;
        // 错误情况下包括超时是否重试
        int retryCount = 1;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(defaultTimeOut,
                retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    /**
     * Reads the "identity" key from default preferences. On the first call it stores a random UUID
     * there, so later calls and later app runs get the same value until the preferences are
     * cleared.
     */
    private static String getIdentity(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String identity = preferences.getString("identity", null);
        if (identity == null) {
            UUID uuid = UUID.randomUUID();
            identity = uuid.toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("identity", identity);
            // apply writes in the background; the new identity is returned at once without waiting
            // for the write.
            editor.apply();
        }
        return identity;
    }

    public static TcrTestEnv getInstance() {
        return Holder.sINSTANCE;
    }

    /**
     * Context is used only here, so the context passed to later startSession calls is ignored.
     */
    private void init(Context context) {
        mQueue = Volley.newRequestQueue(context);
        mUserID = getIdentity(context);
    }

    /**
     * Shortcut with no user, host user or role overrides, the production hosts and the
     * non-international host.
     */
    public void startSession(
            Context context,
            String gameCode,
            String appID,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ) {
        startSession(context, gameCode, appID, null, null,
                null, false, false, listener, errorListener);
    }

    public void startSession(
            Context context,
            String gameCode,
            String appID,
            String userID,
            String hostUserID,
            String role,
            boolean testEnv,
            boolean isInternational,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ) {
        if (!mInit) {
            mInit = true;
            init(context);
        }
        Log.i(TAG, "startSession() experienceCode=" + gameCode);
        GameStartParam gameStartParam = new GameStartParam(appID);
        gameStartParam.setGameCode(gameCode);
        // An empty or null userID keeps the current mUserID rather than clearing it.
        if (!TextUtils.isEmpty(userID)) {
            mUserID = userID;
        }
        gameStartParam.setUserId(mUserID);
        if (!TextUtils.isEmpty(hostUserID)) {
            gameStartParam.setHostUserId(hostUserID);
        }
        if (!TextUtils.isEmpty(role)) {
            gameStartParam.setRole(role);
        }
        // This rewrites the static hosts on every call, so they follow this call's testEnv.
        if (testEnv) {
            SERVER_URL = "https://code-test.cloud-gaming.myqcloud.com";
            INTL_SERVER_URL = "https://test-intl-code.crtrcloud.com";
        } else {
            SERVER_URL = "https://code.cloud-gaming.myqcloud.com";
            INTL_SERVER_URL = "https://intl-code.crtrcloud.com";
        }
        // Example: testEnv=false and isInternational=true selects the production INTL_SERVER_URL,
        // and the create request goes to that host plus CREATE_SESSION.
        requestUrl = isInternational ? INTL_SERVER_URL : SERVER_URL;
        JsonObjectRequest createSessionRequest = createRequest(
                requestUrl + CREATE_SESSION, gameStartParam, (JSONObject response) -> {
            Log.i(TAG, "onResponse() response=" + response);

            ServerResponse serverResponse = new Gson().fromJson(
                    response.toString(), ServerResponse.class
            );
            // Code 0 means success and only serverSession reaches the listener. Any other code
            // becomes a VolleyError whose message is the raw response JSON, so the caller can
            // still read Code and Message.
            if (serverResponse.code == 0) {
                listener.onResponse(serverResponse.serverSession);
            } else {
                errorListener.onErrorResponse(new VolleyError(response.toString()));
            }
        }, (VolleyError error) -> {
            Log.e(TAG, "onErrorResponse() error=" + error);
            errorListener.onErrorResponse(error);
        });
        // The request is queued and runs asynchronously; results arrive later through the
        // listeners.
        mQueue.add(createSessionRequest);
    }

    /**
     * Sends a stop for experienceCode using the current user ID and host. Both the response and
     * any failure are only logged and never reach the caller.
     */
    public void stopSession(String experienceCode) {
        if (!mInit) {
            Log.w(TAG, "stopSession() mInit=false");
            return;
        }
        RequestParam requestParam = new RequestParam(mUserID, experienceCode);
        JsonObjectRequest stopSessionRequest = createRequest(
                requestUrl + STOP_SESSION, requestParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "stopSession.onResponse() response=" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "stopSession.onErrorResponse() error=" + error);
            }
        });
        mQueue.add(stopSessionRequest);
    }

    /**
     * Body of the stop request; each instance gets a fresh random RequestId, so no two requests
     * share one.
     */
    public static class RequestParam {
        @SerializedName("RequestId")
        public final String requestId;
        @SerializedName("UserId")
        public final String userId;
        @SerializedName("ExperienceCode")
        public final String experienceCode;


        public RequestParam(String userId, String experienceCode) {
            this.requestId = UUID.randomUUID().toString();
            this.userId = userId;
            this.experienceCode = experienceCode;
        }
    }

    /**
     * Shape of the create-session reply. Gson fills the fields through the private constructor,
     * matching the Code, Message and ServerSession keys.
     */
    public static class ServerResponse {
        @SerializedName("Code")
        public int code;
        @SerializedName("Message")
        public String message;
        @SerializedName("ServerSession")
        public String serverSession;

        private ServerResponse() {
        }

        @Override
        public String toString() {
            return "ServerResponse{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", serverSession='" + serverSession + '\'' +
                    '}';
        }
    }
}
