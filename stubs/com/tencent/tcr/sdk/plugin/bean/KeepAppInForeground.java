// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class KeepAppInForeground {
    public String packageName;
    public boolean enable;

    public KeepAppInForeground(String packageName, boolean enable) {
        this.packageName = packageName;
        this.enable = enable;
    }
}
