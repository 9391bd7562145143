// Stand-in for the maker's framework (com.fxtx.framework): told when a lesson of the week timetable is tapped.
package com.fxtx.framework.weekCalender;

import android.view.View;

public interface OnWeekItemClick {
    void onMyItemClick(View view, BeWeekReck reck);
}
