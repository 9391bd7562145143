// Stand-in for the maker's framework (com.fxtx.framework): a GridView measuring its full height (for use inside scroll views).
package com.fxtx.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BasicGridView extends GridView {

    public BasicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
