// Stand-in for the maker's framework (com.fxtx.framework): a day cell of the month calendar, highlighted while checked.
package com.fxtx.framework.calendar;

import android.content.Context;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLayout extends LinearLayout implements Checkable {
    private boolean checked;
    CardGridItem item;

    public CheckableLayout(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? 0x332EA7E0 : 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
