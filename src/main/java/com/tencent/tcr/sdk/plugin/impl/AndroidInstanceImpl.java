/*
 * Implements the cloud Android instance API by sending commands to remote instances over two
 * routes. Most operations pass a command name to dispatchBatch, which groups the target instances
 * by the OperatorAddress stored in SdkGlobals.accessInfoMap, issues one BatchTaskRequest per group
 * and merges the per-group results into one BatchTaskResponse. The streaming, master, sync-list
 * and message methods instead build JSON messages and send them on the "cloud_device" data channel
 * of the plugin's current session, which must exist and be active. File transfer, screenshot and
 * URL helpers build requests or addresses from an instance's OperatorAddress plus
 * SdkGlobals.token. An instance is reachable only after its entry has been placed in
 * SdkGlobals.accessInfoMap.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AndroidInstance;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.data.AccessInfo;
import com.tencent.tcr.sdk.api.data.BatchTaskResponse;
import com.tencent.tcr.sdk.hide.SdkGlobals;
import com.tencent.tcr.sdk.plugin.bean.GroupControlResponse;
import com.tencent.tcr.sdk.plugin.network.ApiRequest;
import com.tencent.tcr.sdk.plugin.network.BatchTaskRequest;
import com.tencent.tcr.sdk.plugin.network.DownloadRequest;
import com.tencent.tcr.sdk.plugin.network.UploadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-object state besides the log tag. Everything it reads or writes lives in SdkGlobals
 * or the TcrSdkPlugin singleton, so any two objects of this class act on the same session, queue,
 * token and sync list.
 */
public class AndroidInstanceImpl implements AndroidInstance {
    private static final String TAG = AndroidInstanceImpl.class.getSimpleName();

    @Override
    public void blow(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        // Each batch wrapper supplies only a command name. dispatchBatch stamps that name into
        // BatchTaskResponse.Message and passes it to every BatchTaskRequest, so the exact string
        // decides which remote operation runs.
        dispatchBatch("Blow", batchParams, callback);
    }

    @Override
    public void clearAppData(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ClearAppData", batchParams, callback);
    }

    @Override
    public void displayCameraImage(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DisplayCameraImage", batchParams, callback);
    }

    @Override
    public void enableApp(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("EnableApp", batchParams, callback);
    }

    @Override
    public void listAllApps(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ListAllApps", batchParams, callback);
    }

    @Override
    public void listUserApps(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ListUserApps", batchParams, callback);
    }

    @Override
    public void mute(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("Mute", batchParams, callback);
    }

    @Override
    public void disableApp(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DisableApp", batchParams, callback);
    }

    @Override
    public void paste(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("Paste", batchParams, callback);
    }

    @Override
    public void reboot(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("Reboot", batchParams, callback);
    }

    @Override
    public void sendClipboard(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("SendClipboard", batchParams, callback);
    }

    @Override
    public void setLocation(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        // The public method name and the command differ here: setLocation sends "ModifyGPS".
        dispatchBatch("ModifyGPS", batchParams, callback);
    }

    @Override
    public void startApp(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("StartApp", batchParams, callback);
    }

    @Override
    public void stopApp(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("StopApp", batchParams, callback);
    }

    @Override
    public void sendTransMessage(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("SendTransMessage", batchParams, callback);
    }

    @Override
    public void addKeepAliveList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("AddKeepAliveList", batchParams, callback);
    }

    @Override
    public void removeKeepAliveList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("RemoveKeepAliveList", batchParams, callback);
    }

    @Override
    public void clearKeepAliveList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ClearKeepAliveList", batchParams, callback);
    }

    @Override
    public void describeKeepAliveList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DescribeKeepAliveList", batchParams, callback);
    }

    @Override
    public void setKeepAliveList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("SetKeepAliveList", batchParams, callback);
    }

    @Override
    public void modifyKeepFrontAppStatus(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ModifyKeepFrontAppStatus", batchParams, callback);
    }

    @Override
    public void describeKeepFrontAppStatus(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DescribeKeepFrontAppStatus", batchParams, callback);
    }

    @Override
    public void removeAppInstallBlackList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("RemoveAppInstallBlackList", batchParams, callback);
    }

    @Override
    public void addAppInstallBlackList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("AddAppInstallBlackList", batchParams, callback);
    }

    @Override
    public void clearAppInstallBlackList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ClearAppInstallBlackList", batchParams, callback);
    }

    @Override
    public void describeAppInstallBlackList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DescribeAppInstallBlackList", batchParams, callback);
    }

    @Override
    public void setAppInstallBlackList(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("SetAppInstallBlackList", batchParams, callback);
    }

    @Override
    public void startCameraMediaPlay(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("StartCameraMediaPlay", batchParams, callback);
    }

    @Override
    public void stopCameraMediaPlay(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("StopCameraMediaPlay", batchParams, callback);
    }

    @Override
    public void describeCameraMediaPlayStatus(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DescribeCameraMediaPlayStatus", batchParams, callback);
    }

    @Override
    public void unInstallByPackageName(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("UnInstallByPackageName", batchParams, callback);
    }

    @Override
    public void setResolution(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        // setResolution maps to the "ModifyResolution" command.
        dispatchBatch("ModifyResolution", batchParams, callback);
    }

    @Override
    public void setSensor(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        // setSensor maps to the "ModifySensor" command.
        dispatchBatch("ModifySensor", batchParams, callback);
    }

    @Override
    public void modifyInstanceProperties(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("ModifyInstanceProperties", batchParams, callback);
    }

    @Override
    public void describeInstanceProperties(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("DescribeInstanceProperties", batchParams, callback);
    }

    @Override
    public void getSystemMusicVolume(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("GetSystemMusicVolume", batchParams, callback);
    }

    @Override
    public void shake(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("Shake", batchParams, callback);
    }

    @Override
    public void getNavVisibleStatus(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("GetNavVisibleStatus", batchParams, callback);
    }

    @Override
    public void mediaSearch(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("MediaSearch", batchParams, callback);
    }

    @Override
    public void moveAppBackground(Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        dispatchBatch("MoveAppBackground", batchParams, callback);
    }

    @Override
    public boolean requestStream(String instanceId, String status, String level) {
        // The session must be non-null and active. Otherwise the method returns false and nothing
        // is sent. A true result only means the message was handed to the data channel, not that
        // the instance acted on it.
        SessionImpl tcrSessionImpl = TcrSdkPlugin.getInstance().getTcrSession();
        if (tcrSessionImpl == null || !tcrSessionImpl.isActive()) {
            LogUtils.e(TAG, "StreamingRequest() mTcrSessionImpl is null or !ChannelOpen");
            return false;
        }

        JSONObject obj;
        try {
            obj = new JSONObject();
            // Resulting message:
            // {"type":"streaming_request","user":instanceId,"data":{"status":status,"level":"normal"}}.
            obj.put("type", "streaming_request");
            obj.put("user", instanceId);

            JSONObject data = new JSONObject();
            data.put("status", status);
            // the level field is always sent as "normal"
            data.put("level", "normal");

            obj.put("data", data);

        } catch (JSONException e) {
            LogUtils.e(TAG, "StreamingRequest() JSONException: " + e.getMessage());
            return false;
        }

        // Uses the same "cloud_device" channel as transMessage, setMaster and setSyncList. All
        // four methods share the same active-session precondition.
        tcrSessionImpl.dataChannelMgr.send("cloud_device", obj.toString());
        LogUtils.i(TAG, "requestStream(). instanceId: " + instanceId);
        return true;
    }

    @Override
    public boolean transMessage(String packageName, String message) {
        /*
            {
                "type": "trans_message",
                "data": {            //向群控转发远控指令
                    "package_name": "xxx"  //指定包名，向该包名的应用转发该消息
                    "msg": "xxx"          //指令内容
                }
            }
         */
        SessionImpl tcrSessionImpl = TcrSdkPlugin.getInstance().getTcrSession();
        // Same guard as requestStream. No message is built when the session is missing or
        // inactive.
        if (tcrSessionImpl == null || !tcrSessionImpl.isActive()) {
            LogUtils.e(TAG, "transMessage() !Session or !ChannelOpen");
            return false;
        }

        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("type", "trans_message");

            JSONObject data = new JSONObject();
            // Neither value is checked. JSONObject.put with a null value removes the key, so a
            // null packageName or message leaves that field out of "data".
            data.put("package_name", packageName);
            data.put("msg", message);
            obj.put("data", data);

        } catch (JSONException e) {
            LogUtils.e(TAG, "transMessage() JSONException: " + e.getMessage());
            return false;
        }
        // Logging happens only after the send call. A JSONException before that point returns
        // false without logging the payload.
        tcrSessionImpl.dataChannelMgr.send("cloud_device", obj.toString());
        LogUtils.i(TAG, "transMessage(). packageName: " + packageName + ", msg: " + message);
        return true;
    }

    @Override
    public boolean setMaster(String instanceId) {
        SessionImpl tcrSessionImpl = TcrSdkPlugin.getInstance().getTcrSession();
        if (tcrSessionImpl == null || !tcrSessionImpl.isActive()) {
            LogUtils.e(TAG, "setMaster() mTcrSessionImpl is null or !ChannelOpen");
            return false;
        }

        JSONObject obj;
        try {
            obj = new JSONObject();
            // The message carries the chosen instance in "user" and data.status fixed to "on".
            // This method has no way to send a different status.
            obj.put("type", "set_master");
            obj.put("user", instanceId);

            JSONObject data = new JSONObject();
            data.put("status", "on");

            obj.put("data", data);

        } catch (JSONException e) {
            LogUtils.e(TAG, "setMaster() JSONException: " + e.getMessage());
            return false;
        }

        tcrSessionImpl.dataChannelMgr.send("cloud_device", obj.toString());
        LogUtils.i(TAG, "setMaster(). instanceId: " + instanceId);
        return true;
    }

    @Override
    public boolean setSyncList(List<String> instanceIds) {
        SessionImpl tcrSessionImpl = TcrSdkPlugin.getInstance().getTcrSession();
        if (tcrSessionImpl == null || !tcrSessionImpl.isActive()) {
            LogUtils.e(TAG, "setSyncList() mTcrSessionImpl is null or !ChannelOpen");
            return false;
        }

        final JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("type", "set_sync_list");

            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();
            // instanceIds must not be null, because the enhanced for loop throws
            // NullPointerException on null. An empty list sends an empty "user_list".
            for (String str : instanceIds) {
                array.put(str);
            }
            data.put("user_list", array);

            obj.put("data", data);

        } catch (JSONException e) {
            LogUtils.e(TAG, "setSyncList() JSONException: " + e.getMessage());
            return false;
        }

        tcrSessionImpl.dataChannelMgr.send("cloud_device", obj.toString());
        LogUtils.i(TAG, "setSyncList. instanceIds: " + String.join(", ", instanceIds));
        // The shared list is replaced, not merged, and only after the message has been sent. It
        // locks the list object itself, which is the same lock joinGroupControl's success callback
        // holds when it calls this method.
        synchronized (SdkGlobals.syncList) {
            SdkGlobals.syncList.clear();
            SdkGlobals.syncList.addAll(instanceIds);
        }
        return true;
    }

    @Override
    public void switchIME(String type) {
        SessionImpl tcrSessionImpl = TcrSdkPlugin.getInstance().getTcrSession();
        // Unlike the data-channel methods, this one checks only for null and not isActive, so it
        // also changes the setting on an inactive session.
        if (tcrSessionImpl == null) {
            LogUtils.e(TAG, "switchIME() mTcrSessionImpl is null");
            return;
        }

        // "cloud" enables cloud input (disable flag false) and "local" disables it. Any other
        // value, including null, is ignored with no log.
        if ("cloud".equals(type)) {
            tcrSessionImpl.setDisableCloudInput(false);
        } else if ("local".equals(type)) {
            tcrSessionImpl.setDisableCloudInput(true);
        }
    }

    @Override
    public void downloadFile(Map<String, Object> taskParams, File localFile, AsyncCallback<String> callback) {
        // Both values are cast to String, so a non-String value under either key throws
        // ClassCastException before validation.
        String instanceId = (String) taskParams.get("instance_id");
        String path = (String) taskParams.get("path");

        // A missing key fails synchronously with code 100011, and no request is queued.
        if (instanceId == null || path == null) {
            callback.onFailure(100011, "缺少必要参数: instance_id 或 path");
            return;
        }

        // Only these two keys are forwarded. Any other entries in taskParams are used only in the
        // log line.
        JsonObject params = new JsonObject();
        params.addProperty("instance_id", instanceId);
        params.addProperty("path", path);

        // The request gets the shared access map and token at enqueue time. The request object is
        // responsible for locating the instance and writing localFile.
        DownloadRequest r = new DownloadRequest(params, localFile, callback, SdkGlobals.accessInfoMap, SdkGlobals.token);
        TcrSdkPlugin.getInstance().getRequestQueue().add(r);
        LogUtils.i(TAG, "download() params: " + taskParams + " localFile: " + localFile.getAbsolutePath());
    }

    @Override
    public void uploadFile(String instanceId, UploadFileItem[] files, AsyncCallback<String> callback) {
        // Identical to uploadMedia except for the final flag, which is false here and true there.
        // Neither method validates instanceId or files before queueing.
        UploadRequest r = new UploadRequest(instanceId, files, callback, SdkGlobals.accessInfoMap, SdkGlobals.token, false);
        TcrSdkPlugin.getInstance().getRequestQueue().add(r);
        LogUtils.i(TAG, "uploadFile() instanceId: " + instanceId + " files: " + Arrays.toString(files));
    }

    @Override
    public void uploadMedia(String instanceId, UploadFileItem[] files, AsyncCallback<String> callback) {
        UploadRequest r = new UploadRequest(instanceId, files, callback, SdkGlobals.accessInfoMap, SdkGlobals.token, true);
        TcrSdkPlugin.getInstance().getRequestQueue().add(r);
        LogUtils.i(TAG, "uploadMedia() instanceId: " + instanceId + " files: " + Arrays.toString(files));
    }

    @Override
    public void getInstanceImage(Map<String, Object> params, AsyncCallback<Bitmap> callback) {
        // A null or empty URL means the instance has no access info or OperatorAddress. The caller
        // gets code 100015 and nothing is queued.
        String url = getInstanceImageAddress(params);
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(100015, "获取实例URL失败");
            return;
        }
        // With maxWidth and maxHeight at 0, Volley decodes at full size and does not downscale.
        // RGB_565 uses 2 bytes per pixel and has no alpha. Network and decode errors go through
        // ApiRequest.handleError to the same callback.
        ImageRequest request = new ImageRequest(url, callback::onSuccess, 0, 0, null, Bitmap.Config.RGB_565,
                (VolleyError error) -> ApiRequest.handleError(error, callback, TAG));
        TcrSdkPlugin.getInstance().getRequestQueue().add(request);
        LogUtils.i(TAG, "getInstanceImage() instanceId: " + params.get("instance_id"));
    }

    @Override
    public String getInstanceImageAddress(Map<String, Object> params) {
        // The cast means a non-String "instance_id" throws ClassCastException. A missing one
        // yields a null lookup and therefore a null URL.
        String instanceId = (String) params.get("instance_id");

        AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceId);
        String url = null;
        if (accessInfoItem != null && !TextUtils.isEmpty(accessInfoItem.OperatorAddress)) {
            Uri.Builder builder = Uri.parse(accessInfoItem.OperatorAddress + "/CAIScreenshot").buildUpon();
            builder.appendQueryParameter("instance_id", instanceId);
            // String.valueOf turns an absent key into the literal text "null". For example, params
            // holding only screenshot_quality=50 produce
            // screenshot_quality=50&screenshot_width=null&screenshot_height=null.
            builder.appendQueryParameter("screenshot_quality", String.valueOf(params.get("screenshot_quality")));
            builder.appendQueryParameter("screenshot_width", String.valueOf(params.get("screenshot_width")));
            builder.appendQueryParameter("screenshot_height", String.valueOf(params.get("screenshot_height")));
            builder.appendQueryParameter("token", SdkGlobals.token);
            url = builder.build().toString();

        } else {
            LogUtils.e(TAG, "getInstanceImageAddress() url null. instanceId=" + instanceId);
        }
        return url;
    }

    @Override
    public String getInstanceDownloadAddress(String instanceId, String path) {
        String url = null;
        AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceId);
        if (accessInfoItem != null && !TextUtils.isEmpty(accessInfoItem.OperatorAddress)) {
            // Returns OperatorAddress + "/CAIDownload" with instance_id, path and token as encoded
            // query parameters, or null when the instance has no usable OperatorAddress.
            Uri.Builder builder = Uri.parse(accessInfoItem.OperatorAddress + "/CAIDownload").buildUpon();
            builder.appendQueryParameter("instance_id", instanceId);
            builder.appendQueryParameter("path", path);
            builder.appendQueryParameter("token", SdkGlobals.token);
            url = builder.build().toString();
        } else {
            LogUtils.e(TAG, "getInstanceDownloadAddress() no OperatorAddress");
        }
        return url;
    }

    @Override
    public String getInstanceDownloadLogcatAddress(String instanceId, int day) {
        String url = null;
        AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceId);
        if (accessInfoItem != null && !TextUtils.isEmpty(accessInfoItem.OperatorAddress)) {
            Uri.Builder builder = Uri.parse(accessInfoItem.OperatorAddress + "/CAIDownloadLogcat").buildUpon();
            builder.appendQueryParameter("instance_id", instanceId);
            // The day count goes in unchanged. For example, day=3 yields recent_day=3.
            builder.appendQueryParameter("recent_day", String.valueOf(day));
            builder.appendQueryParameter("token", SdkGlobals.token);
            url = builder.build().toString();
        } else {
            LogUtils.e(TAG, "getInstanceDownloadAddress() no OperatorAddress");
        }
        return url;
    }

    @Override
    public void joinGroupControl(List<String> instanceIds) {
        // instanceIds must be non-empty, because get(0) throws on an empty list. The first
        // instance's WebRTCAddress becomes the host for the whole group, so every listed instance
        // is joined through that one endpoint.
        AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceIds.get(0));
        if (accessInfoItem == null || TextUtils.isEmpty(accessInfoItem.WebRTCAddress)) {
            LogUtils.e(TAG, "joinGroupControl WebRTCAddress null");
            return;
        }
        String hostname = accessInfoItem.WebRTCAddress;
        LogUtils.i(TAG, "joinGroupControl() instanceIds: " + String.join(", ", instanceIds));

        AsyncCallback<GroupControlResponse> callback = new AsyncCallback<GroupControlResponse>() {
            @Override
            public void onSuccess(GroupControlResponse data) {
                LogUtils.i(TAG, "joinGroupControl success");
                // Java monitors are reentrant, so the synchronized block inside setSyncList does
                // not block on the lock already held here. Adding the ids and sending the list
                // therefore happen as one step.
                synchronized (SdkGlobals.syncList) {
                    // Every requested id is added, including ids that buildBody left out of
                    // TokenInfos for lacking a WebRTCAddress.
                    SdkGlobals.syncList.addAll(instanceIds);
                    // pass a copy, setSyncList clears the shared list before refilling it
                    setSyncList(new ArrayList<>(SdkGlobals.syncList));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                // Failure is only logged. SdkGlobals.syncList stays unchanged and no message is
                // sent.
                LogUtils.d(TAG, "joinGroupControl fail: " + errorInfo);
            }
        };

        ApiRequest<GroupControlResponse> r = new ApiRequest<GroupControlResponse>(callback) {
            @Override
            public TypeToken<GroupControlResponse> getResponseType() {
                return new TypeToken<GroupControlResponse>() {
                };
            }

            @Override
            public String getEndpointUrl() {
                // POSTed to the WebRTC host chosen from the first instance, not to each instance's
                // own address.
                return hostname + "/group/join";
            }

            @Override
            public JSONObject buildBody() throws JSONException {
                JSONObject obj = new JSONObject();
                obj.put("RequestID", requestId);
                // The body pairs the request ID from ApiRequest with the shared
                // SdkGlobals.groupControlId, so the group id must be set before this request is
                // built.
                obj.put("GroupControlId", SdkGlobals.groupControlId);

                JSONArray array = new JSONArray();

                for (String instanceId : instanceIds) {
                    AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceId);
                    // Instances with no access info or an empty WebRTCAddress are skipped
                    // silently. If all are skipped, TokenInfos is sent as an empty array.
                    if (accessInfoItem == null || TextUtils.isEmpty(accessInfoItem.WebRTCAddress)) {
                        continue;
                    }
                    JSONObject obj2 = new JSONObject();
                    obj2.put("AndroidInstanceId", instanceId);
                    // Every entry carries the same global token. Only the instance id differs
                    // between entries.
                    obj2.put("Token", SdkGlobals.token);
                    array.put(obj2);
                }
                obj.put("TokenInfos", array);
                return obj;
            }
        };
        r.execute(TcrSdkPlugin.getInstance().getRequestQueue());
    }

    /**
     * Groups instance ids by OperatorAddress so that one request per address can carry several
     * instances. For example, A and B on address X plus C on Y give {X:[A,B], Y:[C]}. Ids with no
     * access info are logged and dropped, and so do not appear in any result.
     */
    private Map<String, List<String>> grouping(Map<String, JsonObject> batchParams) {
        Map<String, List<String>> operatorAddressMap = new HashMap<>();

        for (String instanceId : batchParams.keySet()) {
            AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceId);
            if (accessInfoItem != null) {
                String operatorAddress = accessInfoItem.OperatorAddress;
                // HashMap allows a null key, so instances whose OperatorAddress is null end up in
                // one shared group under null.
                if (!operatorAddressMap.containsKey(operatorAddress)) {
                    operatorAddressMap.put(operatorAddress, new ArrayList<>());
                }
                operatorAddressMap.get(operatorAddress).add(instanceId);
            } else {
                LogUtils.e(TAG, "no accessInfo: " + instanceId);
            }
        }
        return operatorAddressMap;
    }

    /**
     * Sends one batch request per address group and reports the merged outcome through a single
     * callback. A counter compared with requestList.size() decides when the merged response is
     * handed over.
     */
    public final void dispatchBatch(String message, Map<String, JsonObject> batchParams, AsyncCallback<BatchTaskResponse> callback) {
        Map<String, List<String>> operatorAddressMap = grouping(batchParams);

        // The counter, response and result maps are shared by all group callbacks.
        // ConcurrentHashMap lets those callbacks put entries without extra locking.
        AtomicInteger completed = new AtomicInteger(0);
        BatchTaskResponse batchTaskResponse = new BatchTaskResponse();
        batchTaskResponse.Message = message;
        batchTaskResponse.SuccResult = new ConcurrentHashMap<>();
        batchTaskResponse.FailResult = new ConcurrentHashMap<>();

        // The size of this list is the target the completion counter is compared against, so each
        // request is added before it is executed.
        List<ApiRequest> requestList = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry1 : operatorAddressMap.entrySet()) {
            String operatorAddress = entry1.getKey();
            List<String> instanceIds = entry1.getValue();
            // All ids in a group share an OperatorAddress, so the first id's access item serves as
            // the connection info for the whole group request.
            AccessInfo.AccessInfoItem accessInfoItem = SdkGlobals.accessInfoMap.get(instanceIds.get(0));
            if (accessInfoItem == null) {
                LogUtils.e(TAG, "no accessInfo: " + instanceIds.get(0));
                continue;
            }

            // Copies only this group's parameter objects, so each BatchTaskRequest carries just
            // the instances that live behind its address.
            Map<String, JsonObject> params = new HashMap<>();
            for (String instanceId : instanceIds) {
                if (batchParams.containsKey(instanceId)) {
                    params.put(instanceId, batchParams.get(instanceId));
                }
            }

            AsyncCallback<BatchTaskResponse> batchCallback = new AsyncCallback<BatchTaskResponse>() {
                @Override
                public void onSuccess(BatchTaskResponse data) {
                    // A group's success may still contain per-instance failures. Both maps are
                    // merged into the shared response, and a later group's entry replaces an
                    // earlier one for the same instance id.
                    if (data.SuccResult != null) {
                        batchTaskResponse.SuccResult.putAll(data.SuccResult);
                    }
                    if (data.FailResult != null) {
                        batchTaskResponse.FailResult.putAll(data.FailResult);
                    }

                    // For example, with groups X and Y both issued, the second callback to finish
                    // brings the counter to 2, which equals requestList.size(), and the caller
                    // receives the merged response.
                    if (completed.incrementAndGet() == requestList.size()) {
                        callback.onSuccess(batchTaskResponse);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorInfo) {
                    // Code and Message hold whichever failing group reported last, overwriting the
                    // command name. Each instance in that group also gets a FailResult entry with
                    // Code and Msg.
                    batchTaskResponse.Code = errorCode;
                    batchTaskResponse.Message = errorInfo;

                    for (String instanceId : params.keySet()) {
                        JsonObject failObj = new JsonObject();
                        failObj.addProperty("Code", errorCode);
                        failObj.addProperty("Msg", errorInfo);
                        batchTaskResponse.FailResult.put(instanceId, failObj);
                    }

                    // A failed group still completes the batch through onSuccess. Callers have to
                    // inspect Code and FailResult to detect failures, because onFailure is
                    // reserved for the empty case below.
                    if (completed.incrementAndGet() == requestList.size()) {
                        callback.onSuccess(batchTaskResponse);
                    }
                }
            };

            // One request per address group, built with the group's access item and the shared
            // token. It is executed on the plugin's request queue right after being counted.
            ApiRequest r = new BatchTaskRequest(params, message, accessInfoItem, SdkGlobals.token, batchCallback);
            requestList.add(r);
            r.execute(TcrSdkPlugin.getInstance().getRequestQueue());
        }

        // No request was issued because no instance had access info, or batchParams was empty.
        // onFailure then gets code 100015 with the command name as the message; for example,
        // reboot with only unknown ids gives onFailure(100015, "Reboot").
        if (requestList.isEmpty()) {
            batchTaskResponse.Code = 100015;
            callback.onFailure(100015, batchTaskResponse.Message);
        }
    }

}
