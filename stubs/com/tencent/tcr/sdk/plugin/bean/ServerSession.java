// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.tencent.tcr.sdk.api.data.ScreenConfig;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;

import java.nio.charset.StandardCharsets;

/**
 * What the server answers to a client session (the "server session", Base64 of this JSON): the
 * SDP answer and the session's facts. Field names are the JSON keys.
 */
public class ServerSession {
    public String sdp;
    public String requestID;
    public String userID;
    public String hostUserID;
    public String userIp;
    public String userDistance;
    public String gameID;
    public long appId;
    public String region;
    public String instanceType;
    public String platform;
    public String serverVersion;
    public String serverIp;
    public String serverPort;
    public String sourceIp;
    public String ReverseProxyAddr;
    public String accessToken;
    public String metricKey;
    public JsonObject gameConfig;
    public ScreenConfig screenConfig;
    public SdkConfig sdkConfig;
    /** present only for tcrJ sessions */
    public PlanMeta planMeta;

    public static class SdkConfig {
        public SoftwareDecoding softwareDecoding;
    }

    public static class SoftwareDecoding {
        public boolean enabled;
        public int decodingThreadsNum;
    }

    /** null when the text is not Base64 of a JSON object with an sdp */
    public static ServerSession parseBase64ServerSession(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String json;
        try {
            json = new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        ServerSession session = JsonUtils.fromJson(json, ServerSession.class, true);
        return session == null || TextUtils.isEmpty(session.sdp) ? null : session;
    }

    public boolean isTcrJ() {
        return planMeta != null;
    }

    public String getServerIp() {
        return serverIp == null ? "" : serverIp;
    }

    /** the address the stream comes from */
    public String getOcIp() {
        return sourceIp == null ? "" : sourceIp;
    }

    @Override
    public String toString() {
        return "ServerSession{requestID=" + requestID + ", userID=" + userID + ", platform=" + platform
                + ", instanceType=" + instanceType + ", serverIp=" + serverIp + ", screenConfig=" + screenConfig + '}';
    }
}
