// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

public class CursorStyle {
    public final String type = "cursor_style";
    public String style;

    public CursorStyle(String style) {
        this.style = style;
    }
}
