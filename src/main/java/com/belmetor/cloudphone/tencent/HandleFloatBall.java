/*
 * Static helpers for a cloud-phone screen: one builds a float-ball manager for an activity with a
 * fixed icon, a 45 dp ball and left-centre placement, and the other flips a view group between
 * shown and hidden.
 */
package com.belmetor.cloudphone.tencent;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.shouzhiyun.redfinger.floatball.DensityUtil;
import com.shouzhiyun.redfinger.floatball.FloatBallCfg;
import com.shouzhiyun.redfinger.floatball.FloatBallManager;
import com.belmetor.cloudphone.R;

public class HandleFloatBall {

    public static FloatBallManager createFloatBall(Activity activity) {

        int ballSize = DensityUtil.dip2px(activity, 45);

        Drawable icon = ContextCompat.getDrawable(activity, R.mipmap.phone_nice);
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, icon, FloatBallCfg.Gravity.LEFT_CENTER, false);
        return new FloatBallManager(activity, ballCfg);
    }

    public static void layoutToggle(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Any state other than VISIBLE, INVISIBLE included, turns visible; a visible group
            // goes GONE, so it also stops taking layout space.
            if (viewGroup.getVisibility() != View.VISIBLE) {
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                viewGroup.setVisibility(View.GONE);
            }
        }
    }
}
