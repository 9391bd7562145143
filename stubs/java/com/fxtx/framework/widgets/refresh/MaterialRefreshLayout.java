// Stand-in for the maker's framework (com.fxtx.framework): pull-down refresh and pull-up load-more around one scrolling child.
package com.fxtx.framework.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    public interface MaterialRefreshListener {
        void onRefresh(MaterialRefreshLayout layout);

        void onRefreshLoadMore(MaterialRefreshLayout layout);
    }

    private MaterialRefreshListener listener;
    private ProgressBar bar;
    private boolean loadMore = true, refreshing, loading;
    private float downY;
    private final int slop;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Starts a refresh as a pull-down does. */
    public void autoRefresh() {
        if (refreshing || listener == null)
            return;
        refreshing = true;
        showBar(Gravity.TOP);
        listener.onRefresh(this);
    }

    /** Loads the next page as a pull-up at the end does (ignored after setLoadMore(false)). */
    public void autoRefreshLoadMore() {
        if (!loadMore || loading || refreshing || listener == null)
            return;
        loading = true;
        showBar(Gravity.BOTTOM);
        listener.onRefreshLoadMore(this);
    }

    public void finishRefresh() {
        refreshing = false;
        hideBar();
    }

    public void finishRefreshLoadMore() {
        loading = false;
        hideBar();
    }

    private void showBar(int gravity) {
        if (bar == null) {
            bar = new ProgressBar(getContext());
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ((LayoutParams) bar.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        bar.setVisibility(VISIBLE);
        bar.requestLayout();
    }

    private void hideBar() {
        if (bar != null && !refreshing && !loading)
            bar.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && child != null) {
            float dy = ev.getY() - downY;
            if (dy > slop && !child.canScrollVertically(-1))
                return true;
            if (dy < -slop && !child.canScrollVertically(1))
                autoRefreshLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        float dy = Math.max(0, ev.getY() - downY);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            child.setTranslationY(Math.min(dy / 2, getHeight() / 4f));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            child.setTranslationY(0);
            if (ev.getAction() == MotionEvent.ACTION_UP && dy / 2 > slop * 4)
                autoRefresh();
        }
        return true;
    }
}
