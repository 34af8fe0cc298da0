// Stand-in for AndroidPicker (com.github.gzuliyujiang), which no registry serves: only the members
// this app calls.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    /** month and day start at 1. */
    void onDatePicked(int year, int month, int day);
}
