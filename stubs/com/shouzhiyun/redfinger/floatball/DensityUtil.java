// Stand-in for the float ball widget (com.shouzhiyun.redfinger.floatball), which no registry
// serves: only the members this app calls.
package com.shouzhiyun.redfinger.floatball;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
