// Stand-in for the maker's framework (com.fxtx.framework): one day of the month calendar.
package com.fxtx.framework.calendar;

import java.util.Calendar;

public class CardGridItem {
    private final Calendar date;

    public CardGridItem(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }
}
