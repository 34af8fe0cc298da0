/*
 * Maps the reply to a report submission to one code for the reporter's listener: 0 on success, -1
 * network failure, -2 missing keys, -3 a Code other than "200", -4 unreadable body.
 */
package com.talmevik.wytrace.log;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 上报问题监听类
 */
public final class ReportResponseHandler implements Callback {
    public final IssueReporter reporter;

    public ReportResponseHandler(IssueReporter owner) {
        reporter = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("ReportUserIssue", "request failed: " + e.getMessage());
        if (reporter.callback != null) {
            reporter.callback.onReportFinished(-1, "问题反馈失败");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Defaults used by every failure path; only the success branch changes message.
        String message = "问题反馈失败";
        int code = 0;
        try {
            try {
                String body = response.body() != null ? response.body().string() : "";
                Log.i("ReportUserIssue", "onResponse body: " + body);
                final JsonObject root = JsonParser.parseString(body).getAsJsonObject();
                // 基础结构校验
                if (!root.has("Code") || !root.has("Data")) {
                    Log.w("ReportUserIssue", "Invalid JSON: missing Code or Data");
                    code = -2;
                } else {
                    // Set before the check, so any Code other than "200" ends as -3.
                    code = -3;
                    if ("200".equals(root.get("Code").getAsString())) {
                        code = 0;
                        message = "问题反馈成功";
                    }
                }
            } catch (Exception e) {
                Log.e("ReportUserIssue", "Parse error: " + e.getMessage(), e);
                code = -4;
            }
        } catch (Throwable t) {
            // 其余异常：先回调失败结果再抛出
            if (reporter.callback != null) {
                reporter.callback.onReportFinished(code, "问题反馈失败");
            }
            throw t;
        }
        // Reached after normal parsing or after a caught parse error.
        if (reporter.callback != null) {
            reporter.callback.onReportFinished(code, message);
        }
    }
}
