// Stand-in for the Aliyun Wuying cloud-phone streaming SDK (com.aliyun.wuying.aspsdk), which no
// registry serves: only the members this app calls.
package com.aliyun.wuying.aspsdk.aspengine;

/** A thumbnail frame: width * height pixels, 4 bytes each in ARGB_8888 memory order (R, G, B, A). */
public interface IThumbnailListener {
    void onThumbnailUpdate(byte[] argb, int width, int height);
}
