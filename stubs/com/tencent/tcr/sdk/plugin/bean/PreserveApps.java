// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

import java.util.List;

public class PreserveApps {
    public List<String> packageNames;

    public PreserveApps(List<String> packageNames) {
        this.packageNames = packageNames;
    }
}
