// Stand-in for AndroidPicker (com.github.gzuliyujiang), which no registry serves: only the members
// this app calls.
// The range is picked with two framework DatePickerDialogs in turn: the start day, then the end day
// (not before the start). Both are bounded by setRangeDate.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;

import java.util.Calendar;
import java.util.Date;

public class CalendarPicker {

    private final Activity activity;
    private Date minDate;
    private Date maxDate;
    private long selectedStart;
    private long selectedEnd;
    private ColorScheme colorScheme = new ColorScheme();
    private OnRangeDatePickListener listener;

    public CalendarPicker(Activity activity) {
        this.activity = activity;
    }

    public void setRangeDate(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setSelectedDate(long startTimeInMillis, long endTimeInMillis) {
        selectedStart = startTimeInMillis;
        selectedEnd = endTimeInMillis;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme == null ? new ColorScheme() : colorScheme;
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears from this stub only after both dialogs are confirmed. Dismissing either
     * dialog reports nothing and keeps the earlier selection.
     */
    public void show() {
        long now = System.currentTimeMillis();
        long start = selectedStart != 0 ? selectedStart : now;
        pickDay("开始日期", start, minDate, new OnDay() {
            @Override
            public void onDay(Date startDate) {
                long end = Math.max(selectedEnd != 0 ? selectedEnd : startDate.getTime(), startDate.getTime());
                pickDay("结束日期", end, startDate, new OnDay() {
                    @Override
                    public void onDay(Date endDate) {
                        selectedStart = startDate.getTime();
                        selectedEnd = endDate.getTime();
                        if (listener != null) {
                            listener.onRangeDatePicked(startDate, endDate);
                        }
                    }
                });
            }
        });
    }

    private interface OnDay {
        void onDay(Date date);
    }

    /** One day (at 00:00 local time) picked between min and max, starting at initial. */
    private void pickDay(String title, long initial, Date min, OnDay onDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clamp(initial, min, maxDate));
        final int[] shownMonth = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)};
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                onDay.onDay(dayStart(year, month, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
                // In this stub, onMonthChanged fires only when the user turns an open dialog to
                // another month, with day 1 of that month at 00:00 local time. It is not called
                // for the month a dialog opens on.
                if ((year != shownMonth[0] || month != shownMonth[1]) && listener != null) {
                    shownMonth[0] = year;
                    shownMonth[1] = month;
                    listener.onMonthChanged(dayStart(year, month, 1));
                }
            }
        };
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dialog.setTitle(title);
        dialog.show();
        // The framework picker takes no day colours: the scheme tints the dialog's buttons.
        Integer selectColor = colorScheme.getDaySelectBackgroundColor();
        if (selectColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(selectColor);
        }
        Integer stressColor = colorScheme.getDayStressTextColor();
        if (stressColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(stressColor);
        }
    }

    private static long clamp(long time, Date min, Date max) {
        if (min != null && time < min.getTime()) return min.getTime();
        if (max != null && time > max.getTime()) return max.getTime();
        return time;
    }

    private static Date dayStart(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }
}
