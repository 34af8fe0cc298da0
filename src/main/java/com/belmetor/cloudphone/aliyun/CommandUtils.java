/*
 * Parses command strings, optionally prefixed with "data:", as JSON and routes them by their
 * action or cmd field to a CommandListener: camera authorization, rotation or an unknown-command
 * callback. Parse and dispatch errors are logged and swallowed, so a failure produces no callback.
 */
package com.belmetor.cloudphone.aliyun;

import android.util.Log;

import org.json.JSONObject;

/**
 * 通用指令解析工具类
 */
public class CommandUtils {

    /**
     * 指令处理监听器
     * 用于回调不同类型的指令处理结果
     */
    public interface CommandListener {
        /**
         * 处理相机授权指令时回调
         * @param traceId 指令追踪ID
         */
        void onCameraAuthorize(String traceId);

        void onRotation(int rotation);

        /**
         * 处理未知类型指令时回调
         * @param action 未识别的指令类型标识
         */
        void onUnknownCommand(String action);
    }

    /**
     * 解析指令数据并分发给对应处理逻辑
     * @param data 原始指令数据
     * @param listener 结果回调监听器
     */
    public static void parseCommand(String data, CommandListener listener) {
        try {
            // 清洗数据：去除前缀和首尾空格
            String jsonStr = data.replaceFirst("^data:", "").trim();
            // Only a leading "data:" is removed, before trimming; for example, data:
            // {"cmd":"rotation","value":90} becomes a JSON object that ends in onRotation(90),
            // while spaces in front of the prefix leave it in place and parsing fails.
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 判断业务类型
            if (jsonObject.has("action")) {
                // "action" wins when both keys are present; an object with neither key is ignored
                // without a log entry.
                handleCommand(jsonObject.getString("action"), jsonObject, listener);
            } else if (jsonObject.has("cmd")) {
                handleCommand(jsonObject.getString("cmd"), jsonObject, listener);
            }
        } catch (Exception e) {
            Log.e("CommandUtils", "解析失败: " + data, e);
        }
    }

    /**
     * 指令业务分发处理
     * @param action 指令类型标识
     * @param json 完整指令JSON数据
     * @param listener 结果回调监听器
     */
    private static void handleCommand(String action, JSONObject json, CommandListener listener) {
        if (listener == null) return;

        try {
            switch (action) {
                case "authorizeCamera":
                    listener.onCameraAuthorize(json.optString("trace_id", ""));
                    break;
                case "rotation":
                    // getInt throws when "value" is missing or not numeric, which is logged and
                    // skips the callback; trace_id, by contrast, falls back to an empty string.
                    listener.onRotation(json.getInt("value"));
                    break;
                default:
                    listener.onUnknownCommand(action);
            }
        } catch (Exception e) {
            Log.e("handleCommand", "失败: ", e);
        }
    }
}
