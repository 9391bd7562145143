/*
 * List adapter for a class's lessons. Each row shows the lesson number, its time span, and a
 * status text colored by whether the lesson is finished.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeLesson;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApLesson extends CommonAdapter<BeLesson> {
    private int Color1, Color2;

    public ApLesson(Context context, List<BeLesson> mDatas) {
        super(context, mDatas, R.layout.lesson_item);
        Color1 = context.getResources().getColor(R.color.whilte_gray);
        Color2 = context.getResources().getColor(R.color.color5A);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeLesson item) {
        TextView title = viewHolder.getView(R.id.tvTitle);
        TextView time = viewHolder.getView(R.id.tv_time);
        TextView tvMsg = viewHolder.getView(R.id.tvMsg);
        // The lesson number fills the first argument of tvCallroll, and an empty string fills the
        // second.
        title.setText(mContext.getString(R.string.tvCallroll, item.getLessonNum(), ""));
        // As in the attendance rows, the start shows date and minute and the end shows only HHmm.
        time.setText(mContext.getString(R.string.text_time, TimeUtil.timeFormat(item.getStartTime(), TimeUtil.YYYYMMDDHHMM), TimeUtil.timeFormat(item.getEndTime(), TimeUtil.HHmm)));
        // Status 2 shows 已上完 in Color1, and status 1 shows 上课中. Every other value, 0 included,
        // shows 未上课; both of these use Color2.
        if (item.getIsOver() == 2) {
            tvMsg.setTextColor(Color1);
            tvMsg.setText("已上完");
        } else if (item.getIsOver() == 1) {
            tvMsg.setTextColor(Color2);
            tvMsg.setText("上课中");
        } else {
            tvMsg.setTextColor(Color2);
            tvMsg.setText("未上课");
        }
    }
}
