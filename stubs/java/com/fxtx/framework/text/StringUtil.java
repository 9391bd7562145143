// Stand-in for the maker's framework (com.fxtx.framework): small string checks.
package com.fxtx.framework.text;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean sameStr(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True for a boy ("1"). */
    public static boolean isSex(String sex) {
        return "1".equals(sex);
    }

    /** Whether the file name matches the pattern, e.g. ".*(.mp4)$", ignoring case. */
    public static boolean isFileType(String fileName, String regex) {
        return fileName != null && fileName.toLowerCase().matches(regex);
    }
}
