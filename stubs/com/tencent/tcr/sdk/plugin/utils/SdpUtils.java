// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.utils;

import com.google.gson.JsonObject;
import com.tencent.tcr.sdk.api.TcrSessionConfig;

import org.twebrtc.SessionDescription;

public final class SdpUtils {
    private SdpUtils() {
    }

    /**
     * The description as the JSON the server takes: {"type":"offer"|"answer"|"pranswer","sdp":...}.
     * The session config adds nothing to it.
     */
    public static String toJson(SessionDescription description, TcrSessionConfig config) {
        JsonObject json = new JsonObject();
        json.addProperty("type", description.type.name().toLowerCase(java.util.Locale.ROOT));
        json.addProperty("sdp", description.description);
        return json.toString();
    }

    /** The SDP without its ICE password and fingerprints, for logs and reports. */
    public static String maskSdp(String sdp) {
        if (sdp == null) {
            return "null";
        }
        return sdp.replaceAll("a=ice-pwd:[^\\r\\n]*", "a=ice-pwd:***")
                .replaceAll("a=fingerprint:[^\\r\\n]*", "a=fingerprint:***");
    }

    /** The masked SDP on one line. */
    public static String toLogString(String sdp) {
        return maskSdp(sdp).replace("\r\n", " | ");
    }
}
