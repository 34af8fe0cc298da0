// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** extend: 0 unspecified, 1 extended key, 2 not. */
public class KeyBoardEvent {
    public String type;
    public int key;
    public boolean down;
    public int extend;

    public KeyBoardEvent(String type, int key, boolean down, int extend) {
        this.type = type;
        this.key = key;
        this.down = down;
        this.extend = extend;
    }
}
