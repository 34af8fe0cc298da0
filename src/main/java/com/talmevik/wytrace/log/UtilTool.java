/*
 * Static helpers for random strings, timestamps, ids and reads with default values from Gson
 * objects.
 */
package com.talmevik.wytrace.log;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class UtilTool {

    /**
     * 获取字符串随机数
     * @param length 长度
     * @return 生成的随机数
     */
    public static String generateRandom(int length) {
        // Zero or a negative length throws IllegalArgumentException instead of returning an empty
        // string.
        if (length <= 0) {
            throw new IllegalArgumentException("Length must be positive");
        }
        final String CHARS = "0123456789" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "abcdefghijklmnopqrstuvwxyz";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 62 letters and digits, so a length of 8
            // gives 8 such characters.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 获取当前时间
     * @return yyyyMMddHHmmss格式字符串
     */
    public static String getCurrentTimeStr() {
        // Uses the device's default time zone, unlike getGmtTime.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return timeFormat.format(new Date());
    }

    /**
     * 获取GMT时间
     * @return 时间字符串
     */
    public static String getGmtTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The trailing Z is a literal; it marks UTC only because the zone is set to GMT here.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    /**
     * 获取UUID
     * @return UUID
     */
    public static String getUuid() {
        // The 36-character UUID loses its four hyphens, leaving 32 uppercase hexadecimal
        // characters.
        return java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }


    /**
     * A missing key gives the default, but a key present with JSON null or an object value throws
     * instead.
     */
    public static boolean optBoolean(JsonObject dataObj, String key, boolean defaultValue) {
        return dataObj.has(key) ? dataObj.get(key).getAsBoolean() : defaultValue;
    }

    public static String optString(JsonObject dataObj, String key, String defaultValue) {
        return dataObj.has(key) ? dataObj.get(key).getAsString() : defaultValue;
    }

}
