/*
 * Builds the "play" API request for one Android instance or for a group of them. isGroup picks
 * both the endpoint path and the body shape. The response is parsed into GroupControlResponse
 * through the TypeToken that getResponseType supplies. requestId comes from the ApiRequest base
 * class.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.data.AccessInfo;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.plugin.bean.GroupControlResponse;
import com.tencent.tcr.sdk.plugin.network.ApiRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPlayRequest extends ApiRequest<GroupControlResponse> {

    public final boolean isGroup;
    public final String baseUrl;
    public final String clientSession;
    public final String androidInstanceId;
    /**
     * Raw List; buildBody treats its elements as instance id strings when isGroup is true.
     */
    public final List androidInstanceIds;

    @Override
    public TypeToken<GroupControlResponse> getResponseType() {
        // The anonymous subclass keeps the generic type at runtime, so Gson can deserialize into
        // GroupControlResponse.
        return new TypeToken<GroupControlResponse>() {
        };
    }

    @Override
    public String getEndpointUrl() {
        // With base URL B, a single request goes to B + "/play" and a group request to B +
        // "/group/play".
        return !this.isGroup ? this.baseUrl + "/play" : this.baseUrl + "/group/play";
    }

    @Override
    public JSONObject buildBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("RequestID", requestId);

        if (!this.isGroup) {
            // Single mode sends one session, one instance id and the global token.
            json.put("ClientSession", this.clientSession);
            json.put("AndroidInstanceId", this.androidInstanceId);
            json.put("Token", SdkGlobals.token);
        } else {
            // Group mode still wraps the single clientSession, as a one-element ClientSessions
            // array.
            JSONArray array = new JSONArray();
            array.put(this.clientSession);
            json.put("ClientSessions", array);
            JSONArray tokenInfos = new JSONArray();
            // Each id is looked up in SdkGlobals.accessInfoMap. Ids with no entry or an empty
            // WebRTCAddress are skipped, so TokenInfos can be empty, and every entry carries the
            // same global token.
            for (String id : (List<String>) this.androidInstanceIds) {
                AccessInfo.AccessInfoItem item = (AccessInfo.AccessInfoItem) ((HashMap) SdkGlobals.accessInfoMap).get(id);
                if (item != null && !TextUtils.isEmpty(item.WebRTCAddress)) {
                    JSONObject json2 = new JSONObject();
                    json2.put("AndroidInstanceId", id);
                    json2.put("Token", SdkGlobals.token);
                    tokenInfos.put(json2);
                }
            }
            json.put("TokenInfos", tokenInfos);
        }

        return json;
    }


    public GroupPlayRequest(AndroidInstanceImpl androidInstance, AsyncCallback callback, boolean isGroup, String baseUrl, String clientSession, String androidInstanceId, List androidInstanceIds) {
        super(callback);
        this.isGroup = isGroup;
        this.baseUrl = baseUrl;
        this.clientSession = clientSession;
        this.androidInstanceId = androidInstanceId;
        this.androidInstanceIds = androidInstanceIds;
    }


}
