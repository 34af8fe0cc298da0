/*
 * Ends a report run by turning the submission code into the task's final callback: 0 gives
 * onSuccess with the task's clientId, and any other code gives onFailure.
 */
package com.talmevik.wytrace.log;

/**
 *  上报问题结果监听类
 **/
public final class ReportResultListener implements IssueReporter.ReportCallback {
    public final AsyncReportIssueTask task;

    public ReportResultListener(AsyncReportIssueTask owner) {
        task = owner;
    }

    @Override
    public void onReportFinished(int code, String message) {
        if (code == 0) {
            if (task.callback != null) {
                task.callback.onSuccess(task.clientId);
            }
        } else {
            if (task.callback != null) {
                // The code and message from ReportResponseHandler are passed on unchanged.
                task.callback.onFailure(code, message);
            }
        }
    }
}
