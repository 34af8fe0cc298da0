/*
 * Holds the state for one upload-configuration request: the HTTP client, an in-flight flag, the
 * listener to notify and a failure counter. It also parses the JSON reply into an OssConfigResult.
 * AsyncReportIssueTask sends the request, and OssConfigResponseHandler parses and reports the
 * reply.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

/**
 *  获取OSS配置信息类
 **/
public final class OssConfigFetcher {

    public interface OssConfigFetchListener {
        void onConfigFetched(int code, String message, OssConfigResult result);
    }

    public static final class OssConfigResult {
        public boolean success;
        public String requestId;
        public OssConfig ossConfig;

        public static final class OssConfig {
            public String ossSignature;
            public String ossPolicy;
            public String accessKeyId;
            public String endPoint;
            public String sessionId;
        }
    }

    /**
     * Set by the sender with getAndSet and cleared by OssConfigResponseHandler, so at most one
     * request runs at a time per fetcher.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    public OssConfigFetchListener callback;
    /**
     * Failure code handed to the listener and incremented after each use, so the first failure
     * reports 200 and the next 201; both are nonzero and take the caller's failure branch.
     */
    public int failureCount = 200;

    public final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    public OssConfigFetcher() {
    }

    /**
     * Returns true only when the reply is a JSON object with Code and Data keys and Data is an
     * object; success is then true only when Message equals "success". For example,
     * {"Code":"200","Message":"success","Data":{}} gives true, with success true and all five
     * config fields empty. Invalid JSON or a wrong value type is caught and returns false,
     * possibly after result was partly filled.
     */
    public static boolean parseConfig(String jsonStr, OssConfigResult result) {
        try {
            JsonObject root = JsonParser.parseString(jsonStr).getAsJsonObject();

            // 基础结构校验
            if (!root.has("Code") || !root.has("Data")) {
                Log.w("GetOssConfig", "Invalid JSON: missing Code or Data");
                return false;
            }

            String code = root.get("Code").getAsString();
            result.requestId = root.has("RequestId") ? root.get("RequestId").getAsString() : "unknown";

            String message = root.has("Message") ? root.get("Message").getAsString() : "unknown";
            result.success =  message.equals("success");

            // 提取配置字段
            JsonObject dataObj = root.getAsJsonObject("Data");
            result.ossConfig = new OssConfigResult.OssConfig();

            // 使用工具方法
            result.ossConfig.ossSignature = UtilTool.optString(dataObj, "OssSignature", "");
            result.ossConfig.ossPolicy = UtilTool.optString(dataObj, "OssPolicy", "");
            result.ossConfig.accessKeyId = UtilTool.optString(dataObj, "AccessKeyId", "");
            result.ossConfig.endPoint = UtilTool.optString(dataObj, "EndPoint", "");
            result.ossConfig.sessionId = UtilTool.optString(dataObj, "SessionId", "");

            return true;

        } catch (Exception e) {
            Log.e("GetOssConfig", "JSON parse error: " + e.getMessage(), e);
            return false;
        }
    }

}
