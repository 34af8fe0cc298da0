// Stand-in for the float ball widget (com.shouzhiyun.redfinger.floatball), which no registry
// serves: only the members this app calls.
//
// A plain view: show() puts an ImageView with the configured icon over the activity's window
// (at the left edge, vertically centred for LEFT_CENTER); it can be dragged, and a tap that does
// not drag calls the click listener. hide() takes it off again.
package com.shouzhiyun.redfinger.floatball;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity activity;
    private final FloatBallCfg cfg;
    private final ImageView ballView;
    private OnFloatBallClickListener clickListener;

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.activity = activity;
        this.cfg = cfg;
        ballView = new ImageView(activity);
        ballView.setImageDrawable(cfg.icon);
        ballView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onFloatBallClick();
            }
        });
        ballView.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop()));
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        clickListener = listener;
    }

    public void show() {
        if (ballView.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cfg.size, cfg.size);
        if (cfg.gravity == FloatBallCfg.Gravity.LEFT_CENTER) {
            lp.gravity = android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ballView, lp);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) ballView.getParent();
        if (parent != null) {
            parent.removeView(ballView);
        }
    }

    /** Moves the ball with the finger; a touch that stays within the slop is a click. */
    private static class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startTranslationX;
        private float startTranslationY;
        private boolean dragging;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTranslationX = v.getTranslationX();
                    startTranslationY = v.getTranslationY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(startTranslationX + dx);
                        v.setTranslationY(startTranslationY + dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
