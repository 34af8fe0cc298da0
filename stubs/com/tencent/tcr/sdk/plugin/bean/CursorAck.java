// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.bean;

/** Tells the server whether a cursor image was taken (ACK) or is missing from the cache (NACK). */
public class CursorAck {
    public enum Type {
        ACK,
        NACK
    }

    public String imgKey;
    public Type status;

    public CursorAck(String imgKey, Type status) {
        this.imgKey = imgKey;
        this.status = status;
    }
}
