/*
 * After the log archive is uploaded, builds the issue report from fixed values and the owning
 * task's fields and submits it; a failed upload ends the run through the task's callback instead.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 上传结果监听类
 */
public final class UploadResultHandler implements UploadResultListener {
    public final LogSaveListener saveListener;

    public UploadResultHandler(LogSaveListener listener) {
        saveListener = listener;
    }

    @Override
    public void onUploadFinished(int code, String message, LogUploader.UploadResult result) {
        if (code != 0) {
            if (saveListener.task.callback != null) {
                saveListener.task.callback.onFailure(code, message);
            }
            return;
        }
        final IssueReporter.ReportRequest req = new IssueReporter.ReportRequest();
        req.fbType = "1";
        req.desktopType = "0";
        req.title = "云手机SDK异常问题反馈";
        // clientId, issueDescription and aliUid are read from the task at this point, so they must
        // be set before the upload finishes; aliUid fills both CustomerId and WyId.
        req.clientId = saveListener.task.clientId;
        req.issueLabel = "";
        req.description = saveListener.task.issueDescription;
        req.userEmail = "";
        req.clientSn = "";
        req.clientModel = "";
        req.clientVersion = "";
        req.clientOsName = "";
        req.userName = "";
        req.workspaceId = "";
        req.customerId = saveListener.task.aliUid;
        req.wyId = saveListener.task.aliUid;
        req.reservedB = "cloud_phone";
        //构建一个JsonArray对象
        final JsonArray fileListArray = JsonParser.parseString("[]").getAsJsonArray();
        final JsonObject fileInfo = new JsonObject();
        fileInfo.addProperty("FileName", result.objectKey);
        fileInfo.addProperty("SessionId", result.endpoint);
        fileListArray.add(fileInfo);
        String fileList = fileListArray.toString();
        Log.i("AsyncReportIssueTask", "FileList: " + fileList);
        req.fileList = fileList;
        Log.i("AsyncReportIssueTask", "to requestReport");
        // The reporter is kept on the task and reused by later runs.
        if (saveListener.task.reporter == null) {
            saveListener.task.reporter = new IssueReporter();
        }
        saveListener.task.reporter.submitReport(req, new ReportResultListener(saveListener.task));
    }

}
