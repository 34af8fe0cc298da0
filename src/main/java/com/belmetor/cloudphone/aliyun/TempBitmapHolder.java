/*
 * Passes one Bitmap through a static slot: setBitmap overwrites it, and getBitmapAndClear returns
 * it once, then null.
 */
package com.belmetor.cloudphone.aliyun;

import android.graphics.Bitmap;

/**
 * 临时Bitmap持有器，取出后即清空
 */
public class TempBitmapHolder {
    private static Bitmap sTempBitmap;

    public static void setBitmap(Bitmap bitmap) {
        sTempBitmap = bitmap;
    }

    public static Bitmap getBitmapAndClear() {
        Bitmap bitmap = sTempBitmap;
        sTempBitmap = null;
        return bitmap;
    }
}
