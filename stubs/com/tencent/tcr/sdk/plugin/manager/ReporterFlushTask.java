// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.manager;

/** The reporter's last run, after a session ended. */
public class ReporterFlushTask implements Runnable {
    public final CommonParams commonParams;

    public ReporterFlushTask(CommonParams commonParams) {
        this.commonParams = commonParams;
    }

    @Override
    public void run() {
        commonParams.flush();
    }
}
