// Stand-in for the maker's framework (com.fxtx.framework): week timetable pages; page oneIndex is the week of the adapter's date.
package com.fxtx.framework.weekCalender;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class WeekCalenderPager extends ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    public int oneIndex = WeekPagerAdapter.INDEX;

    public WeekCalenderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Next or previous week at once; listeners see the pager come to rest. */
    public void currentItem(boolean next) {
        setCurrentItem(getCurrentItem() + (next ? 1 : -1), false);
        for (OnPageChangeListener l : listeners) {
            l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        listeners.add(listener);
    }

    public void refreshItem(List<BeWeekReck> list) {
        if (getAdapter() != null) {
            ((WeekPagerAdapter) getAdapter()).refreshItem(list);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            float density = getResources().getDisplayMetrics().density;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (WeekPagerAdapter.HEIGHT_DP * density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
