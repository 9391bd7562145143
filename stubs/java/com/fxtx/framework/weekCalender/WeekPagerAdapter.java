// Stand-in for the maker's framework (com.fxtx.framework): builds week pages (Monday first): day headers, hour rows 8-22, lessons placed by day and time.
package com.fxtx.framework.weekCalender;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekPagerAdapter extends PagerAdapter implements View.OnClickListener {
    static final int INDEX = 1000, FIRST_HOUR = 8, HOURS = 14, HOUR_DP = 40, HEAD_DP = 40;
    static final int HEIGHT_DP = HEAD_DP + HOURS * HOUR_DP;
    private final Context context;
    private Calendar calendar;
    private boolean clean;
    private OnWeekItemClick itemClick;
    private final List<BeWeekReck> list = new ArrayList<>();
    private final SparseArray<FrameLayout[]> pages = new SparseArray<>();

    public WeekPagerAdapter(Calendar calendar, Context context) {
        this.calendar = calendar;
        this.context = context;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        list.clear();
        notifyDataSetChanged();
    }

    /** The chosen date, "yyyy-MM-dd"; the server adds the week offset. */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** clean: the timetable is put away, its lessons cleared. */
    public void cleanView(boolean clean) {
        this.clean = clean;
        if (clean) {
            refreshItem(new ArrayList<BeWeekReck>());
        }
    }

    public boolean isClean() {
        return clean;
    }

    public void setMyItemClick(OnWeekItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void refreshItem(List<BeWeekReck> recks) {
        list.clear();
        if (recks != null) {
            list.addAll(recks);
        }
        for (int i = 0; i < pages.size(); i++) {
            fill(pages.keyAt(i), pages.valueAt(i));
        }
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private Calendar weekStart(int position) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DATE, (position - INDEX) * 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Override
    public int getCount() {
        return INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout head = new LinearLayout(context);
        LinearLayout body = new LinearLayout(context);
        head.addView(text(""), new LinearLayout.LayoutParams(dp(32), dp(HEAD_DP)));
        LinearLayout hours = new LinearLayout(context);
        hours.setOrientation(LinearLayout.VERTICAL);
        for (int h = 0; h < HOURS; h++) {
            TextView hour = text((FIRST_HOUR + h) + ":00");
            hour.setGravity(Gravity.CENTER_HORIZONTAL);
            hours.addView(hour, dp(32), dp(HOUR_DP));
        }
        body.addView(hours);
        Calendar day = weekStart(position);
        FrameLayout[] days = new FrameLayout[7];
        for (int d = 0; d < 7; d++) {
            head.addView(text("一二三四五六日".charAt(d) + "\n" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH)),
                    new LinearLayout.LayoutParams(0, dp(HEAD_DP), 1));
            days[d] = new FrameLayout(context);
            body.addView(days[d], new LinearLayout.LayoutParams(0, dp(HOURS * HOUR_DP), 1));
            day.add(Calendar.DATE, 1);
        }
        page.addView(head);
        page.addView(body);
        pages.put(position, days);
        fill(position, days);
        container.addView(page);
        return page;
    }

    private void fill(int position, FrameLayout[] days) {
        for (FrameLayout d : days) {
            d.removeAllViews();
        }
        long from = weekStart(position).getTimeInMillis();
        Calendar c = Calendar.getInstance();
        for (BeWeekReck reck : list) {
            if (reck.getStart() < from || reck.getStart() >= from + 7 * 24 * 3600 * 1000L) {
                continue;
            }
            c.setTimeInMillis(reck.getStart());
            float top = c.get(Calendar.HOUR_OF_DAY) - FIRST_HOUR + c.get(Calendar.MINUTE) / 60f;
            float len = Math.max((reck.getEnd() - reck.getStart()) / 3600000f, 0.5f);
            top = Math.max(0, Math.min(top, HOURS - len));
            TextView tv = text(reck.getTitle());
            tv.setBackgroundColor(0xFF2EA7E0);
            tv.setTextColor(0xFFFFFFFF);
            tv.setTag(reck);
            tv.setOnClickListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, dp(len * HOUR_DP));
            lp.topMargin = dp(top * HOUR_DP);
            days[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7].addView(tv, lp);
        }
    }

    private TextView text(String s) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(11);
        tv.setText(s);
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (itemClick != null) {
            itemClick.onMyItemClick(v, (BeWeekReck) v.getTag());
        }
    }
}
