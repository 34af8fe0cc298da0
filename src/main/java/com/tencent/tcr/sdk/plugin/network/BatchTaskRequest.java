/*
 * Builds the JSON body for one batch task sent to the operator address: a task type, per-instance
 * parameters, and one token entry per instance. The callback goes to ApiRequest; this class only
 * fills in the response type, the URL and the body.
 */
package com.tencent.tcr.sdk.plugin.network;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.data.AccessInfo;
import com.tencent.tcr.sdk.api.data.BatchTaskResponse;
import com.tencent.tcr.sdk.hide.utils.JsonUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量操作请求类，继承自ApiRequest。
 */
public class BatchTaskRequest extends ApiRequest<BatchTaskResponse> {
    /**
     * Keys are instance ids, and they drive both the Params object and the TokenInfos array, so
     * both list the same ids.
     */
    public final Map<String, JsonObject> taskParams;
    public final String taskType;
    public final String token;
    public final AccessInfo.AccessInfoItem accessInfo;

    /**
     * 构造批量操作请求。
     *
     * @param taskParams 每个目标instanceId对应的任务参数，key为instanceId，value为参数JsonObject
     * @param taskType 任务类型
     * @param accessInfo 接入信息，包含访问地址等
     * @param token 鉴权token
     * @param callback 异步回调，返回批量操作响应
     */
    public BatchTaskRequest(
        Map<String, JsonObject> taskParams,
        String taskType,
        AccessInfo.AccessInfoItem accessInfo,
        String token,
        AsyncCallback<BatchTaskResponse> callback
    ) {
        super(callback);
        this.taskParams = taskParams;
        this.taskType = taskType;
        this.accessInfo = accessInfo;
        this.token = token;
    }

    @Override
    public TypeToken<BatchTaskResponse> getResponseType() {
        // The anonymous subclass keeps BatchTaskResponse as a generic type at runtime, so it can
        // be read from the token.
        return new TypeToken<BatchTaskResponse>() {};
    }

    @Override
    public String getEndpointUrl() {
        return accessInfo.OperatorAddress + "/CAIOperator/BatchTask";
    }

    @Override
    public JSONObject buildBody() throws JSONException {
        JSONObject requestObj = new JSONObject();

        requestObj.put("RequestID", requestId);
        requestObj.put("TaskType", taskType);

        // Gson turns the map into a JSON object string, which is parsed again into org.json so it
        // can nest inside requestObj. For example, a map of a to {x:1} becomes Params
        // {"a":{"x":1}}.
        String paramsJson = JsonUtils.gson.toJson(taskParams);
        requestObj.put("Params", new JSONObject(paramsJson));

        JSONArray tokenInfos = new JSONArray();
        // Adds one entry per key, in the map's key order, and every entry carries the same token.
        // An empty map gives Params {} and TokenInfos [].
        for (String id : taskParams.keySet()) {
            JSONObject tokenInfo = new JSONObject();
            tokenInfo.put("AndroidInstanceId", id);
            tokenInfo.put("Token", token);
            tokenInfos.put(tokenInfo);
        }
        requestObj.put("TokenInfos", tokenInfos);

        return requestObj;
    }
}
