/*
 * List adapter that fills one three-line row layout, choosing what the rows show from a mode
 * number fixed at construction. Mode 100 shows a class's lesson progress and attendance count from
 * BeAttence items. Mode 101 shows lesson progress and total evaluations from BeTeacherEvaluate
 * items. Mode 102 shows the class date range and pending evaluations. CommonAdapter calls convert
 * once per row; if the item's type doesn't match the mode, or the mode is any other number, the
 * row's views are left as they were.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeAttence;
import cn.miverix.student.ui.opinion.bean.BeTeacherEvaluate;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApAttence extends CommonAdapter {

    /**
     * Display mode; only 100, 101 and 102 produce any text in convert.
     */
    private int type;

    public ApAttence(Context context, List mDatas, int type) {
        super(context, mDatas, R.layout.item_attence);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, Object item) {
        TextView tv_title = viewHolder.getView(R.id.attence_title);
        TextView tv_classCount = viewHolder.getView(R.id.class_count);
        TextView tv_attenceCount = viewHolder.getView(R.id.attence_count);

        // The list is untyped, so each branch checks the item's class before casting to avoid a
        // ClassCastException.
        if (type == 100) {
            if (item instanceof BeAttence) {
                BeAttence data = (BeAttence) item;
                tv_title.setText(data.getClassName());
                //已上2次课 共4次课
                tv_classCount.setText("已上" + data.getOverLesson() + "次课 共" + data.getCountLesson() + "次课");
                //出勤：2
                tv_attenceCount.setText("出勤：" + data.getAttenceCount());
            }
        } else if (type == 101) {
            if (item instanceof BeTeacherEvaluate) {
                BeTeacherEvaluate data = (BeTeacherEvaluate) item;
                tv_title.setText(data.getClassName());
                //已上2次课 共4次课
                tv_classCount.setText("已上" + data.getOverLesson() + "次课 共" + data.getCountLesson() + "次课");
                //共3次评价
                tv_attenceCount.setText("共" + data.getEvaluateCount() + "次评价");
            }
        } else if (type == 102) {
            // Same item type as mode 101, but this mode shows dates and the pending count instead
            // of progress.
            if (item instanceof BeTeacherEvaluate) {
                BeTeacherEvaluate data = (BeTeacherEvaluate) item;
                tv_title.setText(data.getClassName());
                // Start and end times are turned into strings by appending "" and formatted with
                // the yyMD pattern, then both are substituted into the text_time resource.
                tv_classCount.setText(mContext.getString(R.string.text_time, TimeUtil.timeFormat(data.getStartTime() + "", TimeUtil.yyMD),
                        TimeUtil.timeFormat(data.getEndTime() + "", TimeUtil.yyMD)));
                //待评价：3
                tv_attenceCount.setText("待评价：" + data.getNoEvaluateCount());
            }
        }
    }
}
