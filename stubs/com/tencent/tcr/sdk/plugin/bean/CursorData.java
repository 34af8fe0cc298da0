// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** A cursor image push (cd channel); imgData is Base64, empty to reuse the cached imgKey. */
public class CursorData {
    public String dataType;
    public String imgKey;
    public String imgData;
    public int hotSpotX;
    public int hotSpotY;
}
