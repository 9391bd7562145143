// Stand-in for the maker's framework (com.fxtx.framework): list adapter binding each item through convert() on a recycled ViewHolder.
package com.fxtx.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int[] layoutIds;
    /** Index of the layout in layoutIds used for every item. */
    protected int itemSelect;

    public CommonAdapter(Context context, List<T> mDatas, int... layoutIds) {
        this(context, 0, mDatas, layoutIds);
    }

    public CommonAdapter(Context context, int itemSelect, List<T> mDatas, int... layoutIds) {
        this.mContext = context;
        this.itemSelect = itemSelect;
        this.mDatas = mDatas;
        this.layoutIds = layoutIds;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(mContext, convertView, parent, layoutIds[itemSelect], position);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, int position, T item);
}
