/*
 * Runs queued issue reports one after another: processNext takes the next PendingReport and wraps
 * its callback so that finishing, by success or failure, calls onTaskFinished, which starts the
 * next one. All tasks share one context, one log manager and one sessionId, which is passed to
 * each task as its clientId.
 */
package com.talmevik.wytrace.log;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 异步问题反馈队列管理类
 */
public final class IssueReportQueue {

    public static final class PendingReport {
        public final AsyncReportIssueTask task;
        public final AsyncReportIssueTask.AsyncCallback callback;

        public PendingReport(AsyncReportIssueTask task, AsyncReportIssueTask.AsyncCallback callback) {
            this.task = task;
            this.callback = callback;
        }
    }

    public final ConcurrentLinkedQueue<PendingReport> pendingReports = new ConcurrentLinkedQueue<>();

    /**
     * True while a report taken from the queue is in progress; set false once poll finds the queue
     * empty.
     */
    public volatile boolean running = false;

    public Context context;

    public LogFileManager logSaver;

    public final String sessionId = UtilTool.getUuid();

    public final void processNext() {
        PendingReport next = pendingReports.poll();
        if (next == null) {
            running = false;
            return;
        }

        running = true;
        AsyncReportIssueTask.AsyncCallback wrapped = new AsyncReportIssueTask.AsyncCallback() {
            @Override
            public void onSuccess(String clientId) {
                // finally makes the queue advance even when the caller's callback throws.
                try {
                    if (next.callback != null) {
                        next.callback.onSuccess(clientId);
                    }
                } finally {
                    onTaskFinished();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                try {
                    if (next.callback != null) {
                        next.callback.onFailure(code, reason);
                    }
                } finally {
                    onTaskFinished();
                }
            }
        };
        try {
            Log.i("AsyncIssueReporter", "executeNext:" + context);
            if (logSaver == null) {
                // Created on first use, then shared by later reports.
                logSaver = new LogFileManager();
            }
            next.task.execute(context, sessionId, logSaver, wrapped);
        } catch (Exception e) {
            if (next.callback != null) {
                next.callback.onFailure(-1, "execute crash");
            }
            synchronized (this) {
                processNext();
            }
        }
    }

    public final synchronized void onTaskFinished() {
        processNext();
    }

}
