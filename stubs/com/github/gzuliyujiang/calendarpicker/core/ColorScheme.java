// Stand-in for AndroidPicker (com.github.gzuliyujiang), which no registry serves: only the members
// this app calls.
package com.github.gzuliyujiang.calendarpicker.core;

/** Colours of the range picker; unset ones keep the dialog theme's colours. */
public class ColorScheme {

    private Integer daySelectBackgroundColor;
    private Integer dayStressTextColor;

    public ColorScheme daySelectBackgroundColor(int color) {
        daySelectBackgroundColor = color;
        return this;
    }

    public ColorScheme dayStressTextColor(int color) {
        dayStressTextColor = color;
        return this;
    }

    public Integer getDaySelectBackgroundColor() {
        return daySelectBackgroundColor;
    }

    public Integer getDayStressTextColor() {
        return dayStressTextColor;
    }
}
