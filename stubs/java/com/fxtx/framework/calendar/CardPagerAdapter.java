// Stand-in for the maker's framework (com.fxtx.framework): builds a month page: title, week day names, six rows of day cells.
package com.fxtx.framework.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CardPagerAdapter extends PagerAdapter implements View.OnClickListener {
    static final int ROW = 40;
    public final int INDEX = 1000;
    OnCellItemClick click;
    OnItemRender render;
    private final Context context;
    private final SparseArray<List<CheckableLayout>> pages = new SparseArray<>();
    private final SimpleDateFormat tagFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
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
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position - INDEX);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.addView(text(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月"), -1, dp(ROW));
        LinearLayout names = new LinearLayout(context);
        for (char c : "日一二三四五六".toCharArray()) {
            names.addView(text(String.valueOf(c)), new LinearLayout.LayoutParams(0, dp(ROW), 1));
        }
        card.addView(names);
        List<CheckableLayout> cells = new ArrayList<>();
        int first = month.get(Calendar.DAY_OF_WEEK) - 1, days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        LinearLayout row = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                card.addView(row);
            }
            CheckableLayout cell = new CheckableLayout(context);
            row.addView(cell, new LinearLayout.LayoutParams(0, dp(ROW), 1));
            int day = i - first + 1;
            if (day < 1 || day > days) {
                continue;
            }
            Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            cell.item = new CardGridItem(date);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.addView(text(String.valueOf(day)));
            cell.addView(text(" "));
            cell.setTag(tagFormat.format(date.getTime()));
            cell.setChecked(tagFormat.format(today.getTime()).equals(cell.getTag()));
            cell.setOnClickListener(this);
            cells.add(cell);
            if (render != null) {
                render.onRender(cell, cell.item);
            }
        }
        pages.put(position, cells);
        container.addView(card);
        return card;
    }

    private TextView text(String s) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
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
        for (int i = 0; i < pages.size(); i++) {
            for (CheckableLayout cell : pages.valueAt(i)) {
                cell.setChecked(cell == v);
            }
        }
        if (click != null) {
            click.onCellClick(v, ((CheckableLayout) v).item);
        }
    }

    void refresh() {
        for (int i = 0; render != null && i < pages.size(); i++) {
            for (CheckableLayout cell : pages.valueAt(i)) {
                render.onRender(cell, cell.item);
            }
        }
    }
}
