// Stand-in for the maker's framework (com.fxtx.framework): an adapter flattening sections into rows: each section's header row, then its items.
package com.fxtx.framework.widgets.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /** Row of the item (position -1: the section header). */
    public int getRow(int section, int position) {
        int row = 0;
        for (int s = 0; s < section; s++) {
            row += getCountForSection(s) + 1;
        }
        return row + 1 + position;
    }

    public int getSectionForPosition(int row) {
        int s = 0;
        for (int n; row > (n = getCountForSection(s)); s++) {
            row -= n + 1;
        }
        return s;
    }

    /** Position inside its section, -1 for a section header. */
    public int getPositionInSectionForPosition(int row) {
        return row - getRow(getSectionForPosition(row), -1) - 1;
    }

    @Override
    public Object getItem(int row) {
        int s = getSectionForPosition(row), p = getPositionInSectionForPosition(row);
        return p < 0 ? null : getItem(s, p);
    }

    @Override
    public long getItemId(int row) {
        int s = getSectionForPosition(row), p = getPositionInSectionForPosition(row);
        return p < 0 ? s : getItemId(s, p);
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        int s = getSectionForPosition(row), p = getPositionInSectionForPosition(row);
        return p < 0 ? getSectionHeaderView(s, convertView, parent) : getItemView(s, p, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int row) {
        return getPositionInSectionForPosition(row) < 0 ? 1 : 0;
    }
}
