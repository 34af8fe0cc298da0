// Stand-in for AndroidPicker (com.github.gzuliyujiang), which no registry serves: only the members
// this app calls.
// A dialog holding a DateWheelLayout; OK hands the picked date to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker {

    private final Activity activity;
    private final DateWheelLayout wheelLayout;
    private int bodyWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        this.wheelLayout = new DateWheelLayout(activity);
    }

    /** Width of the wheels in dp. */
    public void setBodyWidth(int bodyWidthDp) {
        bodyWidth = Math.round(bodyWidthDp * activity.getResources().getDisplayMetrics().density);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    public void show() {
        if (wheelLayout.getParent() != null) {
            ((ViewGroup) wheelLayout.getParent()).removeView(wheelLayout);
        }
        FrameLayout body = new FrameLayout(activity);
        body.addView(wheelLayout, new FrameLayout.LayoutParams(bodyWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // The wheels sit in a plain AlertDialog with the framework's OK and cancel buttons.
        // Cancelling or dismissing tells the listener nothing.
        new AlertDialog.Builder(activity)
                .setView(body)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(wheelLayout.getSelectedYear(),
                                wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
                    }
                })
                .show();
    }
}
