package com.belmetor.cloudphone.cloudphone.upload.filesync.util;

import com.google.gson.Gson;

/**
 * JSON for the upload states: an object to its JSON text and back.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
