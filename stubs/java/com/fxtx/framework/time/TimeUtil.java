// Stand-in for the maker's framework (com.fxtx.framework): formats epoch milliseconds from the server.
package com.fxtx.framework.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    public static final String yyMD = "yyyy-MM-dd";
    public static final String YYYYMD = "yyyy-M-d";
    public static final String HHmm = "HH:mm";

    public static String timeFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Text that is not a number of milliseconds is returned as it is. */
    public static String timeFormat(String millis, String pattern) {
        try {
            return timeFormat(Long.parseLong(millis.trim()), pattern);
        } catch (RuntimeException e) {
            return millis == null ? "" : millis;
        }
    }

    /** e.g. "03月15日 星期三". */
    public static String timeDateFormat(String millis) {
        return timeFormat(millis, "MM月dd日 EEEE");
    }

    public static boolean sameTime(String millis, long time, String pattern) {
        return timeFormat(millis, pattern).equals(timeFormat(time, pattern));
    }
}
