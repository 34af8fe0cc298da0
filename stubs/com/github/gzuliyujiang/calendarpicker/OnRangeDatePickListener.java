// Stand-in for AndroidPicker (com.github.gzuliyujiang), which no registry serves: only the members
// this app calls.
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnRangeDatePickListener {

    void onRangeDatePicked(Date startDate, Date endDate);

    void onMonthChanged(Date date);
}
