// Stand-in for the maker's framework (com.fxtx.framework): holder of an inflated item view that caches its child views by id.
package com.fxtx.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final int layoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** Reuses convertView when it was inflated from the same layout, else inflates a new one. */
    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId)
            return (ViewHolder) convertView.getTag();
        return new ViewHolder(context, parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
