/*
 * Fills each item_audit row with the application's class name, its add time formatted with
 * TimeUtil.YYYYMMDDHHMM, and a status label and colour picked by the numeric status.
 */
package cn.miverix.student.ui.opinion.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.opinion.bean.AuditBean;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.text.ParseUtil;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

/**
 * 入班申请列表
 */
public class ApAuditAdapter extends CommonAdapter<AuditBean> {
    /**
     * colors and status are parallel arrays indexed by the parsed status: 0 is under review in
     * yellow, 1 is approved, and 2 is rejected with a prompt to reapply.
     */
    private int[] colors = {R.color.yellow, R.color.app_bg_a, R.color.red_tv};
    private String[] status = {"审核中", "已通过", "未通过，点击重新申请"};

    public ApAuditAdapter(Context context, List<AuditBean> mDatas) {
        super(context, mDatas, R.layout.item_audit);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, AuditBean item) {
        TextView tvClass = viewHolder.getView(R.id.tvClass);
        TextView tvTime = viewHolder.getView(R.id.tvTime);
        TextView tvStatus = viewHolder.getView(R.id.tvStatus);
        tvClass.setText(item.getClassName());
        tvTime.setText(TimeUtil.timeFormat(item.getAddTime(), TimeUtil.YYYYMMDDHHMM));
        int i = ParseUtil.parseInt(item.getStatus());
        // A parsed status outside 0..2 skips both setters, so the status view keeps whatever text
        // and colour it already holds.
        if (i >= 0 && i < status.length) {
            tvStatus.setText(status[i]);
            tvStatus.setTextColor(mContext.getResources().getColor(colors[i]));
        }
    }
}
