// Stand-in for the maker's framework (com.fxtx.framework): told when a day of the month calendar is tapped.
package com.fxtx.framework.calendar;

import android.view.View;

public interface OnCellItemClick {
    void onCellClick(View v, CardGridItem item);
}
