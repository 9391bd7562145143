// Stand-in for the maker's framework (com.fxtx.framework): appends a drawable as an image span to a TextView's text.
package com.fxtx.framework.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class ImageSpanUtil {
    /** Appends drawable resId in place of text, sized to the text; newLine adds a line break after it. */
    public static void setImageSpan(TextView tv, int resId, String text, boolean newLine, boolean alignBottom) {
        Drawable d = tv.getResources().getDrawable(resId, null);
        int size = (int) tv.getTextSize();
        d.setBounds(0, 0, size, size);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ImageSpan(d, alignBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(ss);
        if (newLine)
            tv.append("\n");
    }
}
