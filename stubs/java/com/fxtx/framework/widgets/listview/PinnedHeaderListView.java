// Stand-in for the maker's framework (com.fxtx.framework): a list of a SectionedBaseAdapter with item and section clicks; headers scroll with the list.
package com.fxtx.framework.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    private boolean hasScroll;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Headers are never pinned here. */
    public void setPinHeaders(boolean pin) {
    }

    /** Inside a scroll view: measure the full height. */
    public void setHasScoll(boolean hasScroll) {
        this.hasScroll = hasScroll;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScroll) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
            SectionedBaseAdapter adapter = (SectionedBaseAdapter) parent.getAdapter();
            int section = adapter.getSectionForPosition(row);
            int position = adapter.getPositionInSectionForPosition(row);
            if (position < 0) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, position, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
