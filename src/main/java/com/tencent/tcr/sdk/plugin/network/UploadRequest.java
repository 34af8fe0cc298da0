/*
 * Uploads one or more files to an instance as a multipart/form-data POST through Volley. getUrl
 * picks the plain or the media upload endpoint, and getHeaders declares the boundary. getBody
 * writes two parts per file, first its target path and then its bytes, using the two writer
 * methods that share BOUNDARY. The server reply is decoded to a string and passed to the callback,
 * and errors go through ApiRequest.handleError.
 */
package com.tencent.tcr.sdk.plugin.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AndroidInstance;
import com.tencent.tcr.sdk.api.AsyncCallback;
import com.tencent.tcr.sdk.api.data.AccessInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UploadRequest extends Request {

    public final AsyncCallback<String> callback;

    public final String instanceId;

    /**
     * Order matters: each item's index names its parts, giving file_0_path and file_0, then
     * file_1_path and file_1, and so on.
     */
    public final AndroidInstance.UploadFileItem[] files;

    public final String token;

    public final AccessInfo.AccessInfoItem accessInfo;

    /**
     * True sends to CAIUploadMedia and false sends to CAIUpload.
     */
    public final boolean useMediaEndpoint;

    // 定义多部分表单数据的边界
    public final static String BOUNDARY = "Boundary-" + System.currentTimeMillis();

    public UploadRequest(
        String instanceId,
        AndroidInstance.UploadFileItem[] files,
        AsyncCallback<String> callback,
        Map<String, AccessInfo.AccessInfoItem> accessInfoMap,
        String token,
        boolean useMediaEndpoint
    ) {
        super(Request.Method.POST, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiRequest.handleError(error, callback, "UploadRequest");
            }
        });

        this.instanceId = instanceId;
        this.files = files;
        this.callback = callback;
        // Looked up once, by instanceId, and getUrl reads OperatorAddress from this entry.
        this.accessInfo = accessInfoMap.get(instanceId);
        this.token = token;
        this.useMediaEndpoint = useMediaEndpoint;
    }

    /**
     * 向DataOutputStream写入文件路径部分
     * @param dos DataOutputStream
     * @param filePath 文件路径
     * @param index 文件索引
     * @throws IOException IO异常
     */
    public final void writeFilePathPart(DataOutputStream dos, String filePath, int index) throws IOException {
        // writeBytes keeps only the low byte of each char, which fits these ASCII-only header
        // lines. The path value below is encoded as UTF-8, so non-ASCII paths survive.
        dos.writeBytes("--" + BOUNDARY + "\r\n");
        dos.writeBytes("Content-Disposition: form-data; name=\"file_" + index + "_path\"\r\n");
        dos.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n");
        dos.writeBytes("\r\n");
        dos.write((filePath + "\r\n").getBytes("UTF-8"));
        dos.flush();
    }

    /**
     * 向DataOutputStream写入文件内容部分
     * @param dos DataOutputStream
     * @param fileName 文件名
     * @param file 文件内容
     * @param index 文件索引
     * @throws IOException IO异常
     */
    public final void writeFilePart(DataOutputStream dos, String fileName, byte[] file, int index) throws IOException {
        dos.writeBytes("--" + BOUNDARY + "\r\n");
        // The file name may contain non-ASCII characters, so this header line goes through UTF-8
        // rather than writeBytes.
        dos.write(
            ("Content-Disposition: form-data; name=\"file_" + index + "\"; filename=\"" + fileName + "\"\r\n")
                .getBytes("UTF-8")
        );
        dos.writeBytes("Content-Type: application/octet-stream\r\n");
        dos.writeBytes("\r\n");
        dos.write(file);
        // The CRLF ends the part, so the next boundary starts on its own line.
        dos.writeBytes("\r\n");
        dos.flush();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // i counts files, not parts, so both parts of one file share an index.
            int i = 0;
            for (AndroidInstance.UploadFileItem file : this.files) {
                writeFilePathPart(dos, file.filePath, i);
                writeFilePart(dos, file.fileName, file.fileBytes, i);
                i++;
            }
            // The closing boundary ends with --. With no files, the body is only this line.
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            LogUtils.e("UploadRequest", "构建请求体失败: " + e.getMessage());
            // The failure is only logged, and the request goes out with a null body.
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        return headers;
    }

    @Override
    public String getUrl() {
        String endpoint = this.useMediaEndpoint ? "CAIUploadMedia" : "CAIUpload";
        Uri.Builder builder = Uri.parse(accessInfo.OperatorAddress + "/" + endpoint).buildUpon();
        builder.appendQueryParameter("instance_id", this.instanceId);
        builder.appendQueryParameter("token", this.token);
        return builder.build().toString();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, which Volley's parser defaults to
            // ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError("解析响应失败: " + e.getMessage()));
        }
    }

    @Override
    public void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only succeeds with a String.
        String jsonString = (String) response;
        callback.onSuccess(jsonString);
    }
}
