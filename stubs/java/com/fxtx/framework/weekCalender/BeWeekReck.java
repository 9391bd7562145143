// Stand-in for the maker's framework (com.fxtx.framework): one lesson block of the week timetable (start/end in epoch milliseconds).
package com.fxtx.framework.weekCalender;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BeWeekReck {
    private final long start, end;
    private final String title;
    private final Object data;

    public BeWeekReck(long start, long end, String title, Object data) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.data = data;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /** "HH:mm" */
    public String getStartTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(start));
    }

    public String getEndTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(end));
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
