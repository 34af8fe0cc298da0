/*
 * Reads the size from the context's resources as a Pair, width first and height second, and
 * recomputes it on every call.
 */
package com.belmetor.cloudphone.tencent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class DeviceUtils {

    /**
     * The screen's width and height in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
