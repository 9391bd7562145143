// Stand-in for the maker's framework (com.fxtx.framework): a ListView that, without its own scrollbar, measures its full height (for use inside scroll views).
package com.fxtx.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BasicListView extends ListView {
    private boolean haveScrollbar = true;

    public BasicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
