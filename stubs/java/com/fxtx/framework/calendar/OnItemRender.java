// Stand-in for the maker's framework (com.fxtx.framework): renders a day cell of the month calendar (child 1 of the cell is a free TextView).
package com.fxtx.framework.calendar;

public interface OnItemRender {
    void onRender(CheckableLayout v, CardGridItem item);
}
