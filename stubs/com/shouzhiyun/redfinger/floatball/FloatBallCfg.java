// Stand-in for the float ball widget (com.shouzhiyun.redfinger.floatball), which no registry
// serves: only the members this app calls.
package com.shouzhiyun.redfinger.floatball;

import android.graphics.drawable.Drawable;

/** Size in pixels, icon and starting place of the ball. */
public class FloatBallCfg {

    public enum Gravity {
        LEFT_CENTER
    }

    final int size;
    final Drawable icon;
    final Gravity gravity;
    /** Fourth constructor argument; this stand-in keeps it but does not use it. */
    final boolean flag;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity, boolean flag) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
        this.flag = flag;
    }
}
