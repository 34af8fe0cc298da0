// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.hide.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.component.utils.LogUtils;

public final class JsonUtils {
    public static final Gson gson = new Gson();

    private JsonUtils() {
    }

    /** The parsed object, or null when json is null or does not parse (logged when logError). */
    public static <T> T fromJson(String json, Class<T> type, boolean logError) {
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (Exception e) {
            if (logError) {
                LogUtils.e("JsonUtils", "fromJson() " + type.getSimpleName() + " e=" + e + " json=" + json);
            }
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e("JsonUtils", "fromJson() " + type.getSimpleName() + " e=" + e + " json=" + json);
            return null;
        }
    }
}
