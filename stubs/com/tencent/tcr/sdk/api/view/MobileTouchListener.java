// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.api.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.TouchScreen;

/**
 * Sends the touches on a render view to the session's touch screen: positions as fractions of
 * the view, each pointer by its id; a move reports every pointer, the other actions only the
 * pointer that changed.
 */
public class MobileTouchListener implements View.OnTouchListener {

    private final TcrSession session;

    public MobileTouchListener(TcrSession session) {
        this.session = session;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchScreen touchScreen = session.getTouchScreen();
        if (touchScreen == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                send(touchScreen, view, event, i, action);
            }
        } else {
            send(touchScreen, view, event, event.getActionIndex(), action);
        }
        return true;
    }

    private static void send(TouchScreen touchScreen, View view, MotionEvent event, int index, int action) {
        float x = Math.max(0f, Math.min(1f, event.getX(index) / view.getWidth()));
        float y = Math.max(0f, Math.min(1f, event.getY(index) / view.getHeight()));
        int pressure = Math.round(event.getPressure(index) * 255);
        touchScreen.touch(x, y, pressure, event.getPointerId(index), action, Math.round(event.getTouchMajor(index)),
                event.getEventTime());
    }
}
