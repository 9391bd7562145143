/*
 * Binds each function entry to a grid cell showing its icon, its name and a count badge. The badge
 * count is the size of BadgeController's list for the entry's type, and tapping the badge opens
 * that list with the entry's name as the title.
 */
package cn.miverix.student.ui.function.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.BadgeController;
import cn.miverix.student.ui.function.bean.BeFunction;
import cn.miverix.student.ui.index.bean.BeCommission;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表：图标、名称、待办数
 */
public class ApAllGridView extends CommonAdapter<BeFunction> {

    public ApAllGridView(Context context, List<BeFunction> mDatas) {
        super(context, mDatas, R.layout.item_all_grid);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, final BeFunction item) {
        ImageView imIco = viewHolder.getView(R.id.imIco);
        TextView tvName = viewHolder.getView(R.id.tvName);
        TextView tvCount = viewHolder.getView(R.id.tvCount);
        imIco.setImageResource(item.getImgId());
        tvName.setText(item.getName());
        // Taken at bind time; a later refresh stores new lists, so this click still opens the
        // items counted here.
        final ArrayList<BeCommission> list = BadgeController.getInstance().getCommission(item.getType());
        // Example: three items of the entry's type show the badge 3.
        if (list.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(list.size()));
            tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DjhJumpUtil.getInstance().startTypeCommissionActivity(mContext, list, item.getName());
                }
            });
        } else {
            // Cells are reused, so a badge left from an earlier item must be hidden explicitly.
            tvCount.setVisibility(View.GONE);
        }
    }
}
