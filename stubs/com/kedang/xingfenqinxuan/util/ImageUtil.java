// Stand-in for the private library's ImageUtil (com.kedang.xingfenqinxuan.util), which no registry
// serves: only the members this app calls.
package com.kedang.xingfenqinxuan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtil {

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
