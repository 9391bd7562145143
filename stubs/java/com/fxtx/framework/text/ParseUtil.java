// Stand-in for the maker's framework (com.fxtx.framework): number parsing that gives 0 for empty or bad text.
package com.fxtx.framework.text;

public class ParseUtil {
    public static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
