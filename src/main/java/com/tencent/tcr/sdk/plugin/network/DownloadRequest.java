/*
 * Downloads one file from an instance through Volley and writes it to a local file. The
 * constructor reads the instance id and remote path from a JSON result and picks that instance's
 * access entry. getUrl builds the GET address from these fields. parseNetworkResponse writes the
 * bytes to targetFile, and deliverResponse then hands the file's absolute path to the callback.
 * Errors, including a failed file write, go through ApiRequest.handleError.
 */
package com.tencent.tcr.sdk.plugin.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.data.AccessInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadRequest extends Request {
    public final AsyncCallback<String> callback;

    public final File targetFile;

    public final String instanceId;
    public final String path;

    public final String token;

    public final AccessInfo.AccessInfoItem accessInfo;

    public DownloadRequest(
        JsonObject result,
        File targetFile,
        AsyncCallback<String> callback,
        Map<String, AccessInfo.AccessInfoItem> accessInfoMap,
        String token
    ) {
        // The URL is null here because getUrl is overridden and builds it from the fields when
        // asked.
        super(Request.Method.GET, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiRequest.handleError(error, callback, "DownloadRequest");
            }
        });

        // result must hold string fields instance_id and path. The access entry is looked up once,
        // by that id, so later changes to the map are not seen.
        this.instanceId = result.get("instance_id").getAsString();
        this.path = result.get("path").getAsString();
        this.targetFile = targetFile;
        this.callback = callback;
        this.accessInfo = accessInfoMap.get(instanceId);
        this.token = token;
    }

    @Override
    public void deliverResponse(Object response) {
        callback.onSuccess(targetFile.getAbsolutePath());
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // Asks for raw bytes, since the body is written to disk without parsing.
        params.put("Accept", "application/octet-stream");
        return params;
    }

    @Override
    public String getUrl() {
        // An address X gives X/CAIDownload?instance_id=…&path=…&token=…, with each value
        // URL-encoded by appendQueryParameter.
        Uri.Builder builder = Uri.parse(accessInfo.OperatorAddress + "/" + "CAIDownload").buildUpon();
        builder.appendQueryParameter("instance_id", this.instanceId);
        builder.appendQueryParameter("path", this.path);
        builder.appendQueryParameter("token", this.token);
        return builder.build().toString();
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // The whole body is already in memory at this point, and it replaces any existing
            // file. The finally block closes the stream even when the write fails.
            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                fos.write(response.data);
            } finally {
                fos.close();
            }
            LogUtils.d("DownloadRequest", "get response for DownloadRequest");
            // The result is null because success is carried by the file itself, and
            // deliverResponse ignores its argument.
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new VolleyError("File write error: " + e.getMessage()));
        }
    }
}
