/*
 * List adapter for a class's per-lesson attendance. Each row shows the lesson number, the lesson's
 * time span, and an attendance label whose color matches its code.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeCallRoll;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.text.ParseUtil;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApAttenceDetail extends CommonAdapter<BeCallRoll> {

    /**
     * Parallel to attence: code i takes its label from attence[i] and its color from colors[i], so
     * both arrays must keep the same length and order.
     */
    private int[] colors = {R.color.black_tv, R.color.app_bg_a, R.color.red_tv,
            R.color.yellow, R.color.gray, R.color.diskRed, R.color.perplu};
    private String[] attence = {"未操作", "出勤", "旷课", "请假", "停课", "迟到", "早退"};

    public ApAttenceDetail(Context context, List<BeCallRoll> mDatas) {
        super(context, mDatas, R.layout.item_attence_detail);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeCallRoll item) {
        TextView tvDetailTitle = viewHolder.getView(R.id.item_attence_detail_title);
        TextView tvDetailCount = viewHolder.getView(R.id.item_attence_detail_count);
        TextView tvDetailStatus = viewHolder.getView(R.id.item_attence_detail_status);

        tvDetailTitle.setText("第" + item.getLessonNum() + "次课");
        // The start is formatted with the YYYYMMDDHHMM pattern and the end with only HHmm, then
        // both go into text_time.
        tvDetailCount.setText(mContext.getString(R.string.text_time, TimeUtil.timeFormat(item.getStartTime() + "", TimeUtil.YYYYMMDDHHMM), TimeUtil.timeFormat(item.getEndTime() + "", TimeUtil.HHmm)));
        // The attendance code arrives as a string and is parsed to an int by ParseUtil. For
        // example, "2" gives 旷课 in red_tv. A code of 7 or above, or a negative one, skips the
        // update, so the status keeps its earlier text and color.
        int i = ParseUtil.parseInt(item.getAttence());
        if (i < attence.length && i >= 0) {
            tvDetailStatus.setText(attence[i]);
            tvDetailStatus.setTextColor(mContext.getResources().getColor(colors[i]));
        }
    }
}
