// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.data;

import android.graphics.Bitmap;

public class CursorImageInfo {
    public final Bitmap cursorBitmap;
    public final int hotSpotX;
    public final int hotSpotY;

    public CursorImageInfo(Bitmap cursorBitmap, int hotSpotX, int hotSpotY) {
        this.cursorBitmap = cursorBitmap;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
    }
}
