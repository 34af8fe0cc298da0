/*
 * Sends a finished issue report as a form POST and passes the parsed outcome to a ReportCallback.
 * submitReport stores the listener in callback, builds the form from a ReportRequest and enqueues
 * the call with a ReportResponseHandler, which reads callback back when the reply arrives. A
 * second submit before that reply replaces the listener for both.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 上报问题工具类 **/
public final class IssueReporter {
    public interface ReportCallback {
        void onReportFinished(int code, String message);
    }

    public ReportCallback callback;

    /**
     * One client per reporter, reused by every submit.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * Plain holder for report fields; null or empty values are sent as empty strings, except
     * clientId.
     */
    public static final class ReportRequest {
        public String fbType;
        public String desktopType;
        public String title;
        public String clientId;
        public String issueLabel;
        public String description;
        public String userEmail;
        public String clientSn;
        public String clientModel;
        public String clientVersion;
        public String clientOsName;
        public String userName;
        public String workspaceId;
        public String customerId;
        public String wyId;
        public String reservedB;
        public String fileList;
    }

    public final void submitReport(ReportRequest payload, ReportResultListener cb) {
        this.callback = cb;
        // payload must not be null, since its fields are read directly. A null or empty clientId
        // is replaced by the fixed value "000000", so ClientId is never blank.
        final String clientId = (payload.clientId != null && !payload.clientId.isEmpty()) ? payload.clientId : "000000";
        Log.i("ReportUserIssue", "requestReport: Starting " + clientId);

        // Every optional field uses the same null-or-empty test, so a null payload field is sent
        // as an empty value instead of being left out. UserId, DesktopId, AppId, OccurTime,
        // ErrorCode, ErrorMsg, ReservedA and TelNo are always empty, and Timestamp comes from
        // UtilTool.getGmtTime.
        FormBody body = new FormBody.Builder()
                .add("Format", "json")
                .add("Version", "2021-04-20")
                .add("product", "wyota")
                .add("Timestamp", UtilTool.getGmtTime())
                .add("Action", "ReportUserFbIssue")
                .add("CustomerId", (payload.customerId != null && !payload.customerId.isEmpty()) ? payload.customerId : "")
                .add("UserId", "")
                .add("FbType", (payload.fbType != null && !payload.fbType.isEmpty()) ? payload.fbType : "")
                .add("UserEmail", (payload.userEmail != null && !payload.userEmail.isEmpty()) ? payload.userEmail : "")
                .add("ClientSn", (payload.clientSn != null && !payload.clientSn.isEmpty()) ? payload.clientSn : "")
                .add("ClientId", clientId)
                .add("ClientModel", (payload.clientModel != null && !payload.clientModel.isEmpty()) ? payload.clientModel : "")
                .add("DesktopId", "")
                .add("AppId", "")
                .add("OccurTime", "")
                .add("IssueLabel", (payload.issueLabel != null && !payload.issueLabel.isEmpty()) ? payload.issueLabel : "")
                .add("Title", (payload.title != null && !payload.title.isEmpty()) ? payload.title : "")
                .add("Description", (payload.description != null && !payload.description.isEmpty()) ? payload.description : "") //问题描述
                .add("ErrorCode", "")
                .add("ErrorMsg", "")
                .add("UserName", (payload.userName != null && !payload.userName.isEmpty()) ? payload.userName : "")
                .add("WorkspaceId", (payload.workspaceId != null && !payload.workspaceId.isEmpty()) ? payload.workspaceId : "")
                .add("ClientVersion", (payload.clientVersion != null && !payload.clientVersion.isEmpty()) ? payload.clientVersion : "")
                .add("ClientOsName", (payload.clientOsName != null && !payload.clientOsName.isEmpty()) ? payload.clientOsName : "")
                .add("ReservedA", "")
                .add("ReservedB", (payload.reservedB != null && !payload.reservedB.isEmpty()) ? payload.reservedB : "")
                .add("TelNo", "")
                .add("DesktopType", (payload.desktopType != null && !payload.desktopType.isEmpty()) ? payload.desktopType : "")
                .add("WyId", (payload.wyId != null && !payload.wyId.isEmpty()) ? payload.wyId : "")
                .add("FileList", (payload.fileList != null && !payload.fileList.isEmpty()) ? payload.fileList : "")
                .build();

        Request request = new Request.Builder()
                .url("https://wyota.cn-hangzhou.aliyuncs.com")
                .post(body)
                .build();

        // Returns before the reply arrives; the result comes later on an HTTP client thread.
        httpClient.newCall(request).enqueue(new ReportResponseHandler(this));
    }

}
