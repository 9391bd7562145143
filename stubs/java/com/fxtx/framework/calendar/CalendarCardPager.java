// Stand-in for the maker's framework (com.fxtx.framework): month calendar pages; page INDEX of its adapter is this month.
package com.fxtx.framework.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class CalendarCardPager extends ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final CardPagerAdapter adapter;

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CardPagerAdapter(context);
        setAdapter(adapter);
        setCurrentItem(adapter.INDEX);
    }

    public CardPagerAdapter getCardPagerAdapter() {
        return adapter;
    }

    public void setOnCellItemClick(OnCellItemClick click) {
        adapter.click = click;
    }

    public void setOnItemReander(OnItemRender render) {
        adapter.render = render;
        adapter.refresh();
    }

    /** Next or previous month at once; listeners see the pager come to rest. */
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

    public void refreshItem() {
        adapter.refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(adapter.dp(CardPagerAdapter.ROW * 8), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
