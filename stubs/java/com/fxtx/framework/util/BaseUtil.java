// Stand-in for the maker's framework (com.fxtx.framework): clipboard, screen width and dip conversion.
package com.fxtx.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class BaseUtil {
    public static void clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
