/*
 * List adapter for a lesson's papers. It passes CommonAdapter a selection value and two row
 * layouts, and convert branches on the inherited itemSelect field. When itemSelect is 0, each row
 * shows the paper name, a four-way status and the end date. For any other value, it shows only
 * whether the paper was answered.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeLessonPaper;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApLessonPaper extends CommonAdapter<BeLessonPaper> {

    public ApLessonPaper(Context context, List<BeLessonPaper> mDatas, int selectItem) {
        // Both layouts must provide tvLessonTitle and tvLessonNum; tv_time is read only when
        // itemSelect is 0.
        super(context, selectItem, mDatas, R.layout.lesson_item_hwork, R.layout.lesson_item_p);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeLessonPaper item) {
        TextView title = viewHolder.getView(R.id.tvLessonTitle);
        title.setText(item.getName());
        if (itemSelect==0){
            TextView tvTime = viewHolder.getView(R.id.tv_time);
            TextView tv = viewHolder.getView(R.id.tvLessonNum);
            setPaperStatus(item.getPaperStatus(),tv);
            tvTime.setText(mContext.getString(R.string.tv_endTime, TimeUtil.timeFormat(item.getEndTime(), TimeUtil.yyMD)));
        }else {//已作答答案显示
            TextView tvNum = viewHolder.getView(R.id.tvLessonNum);
            // Only status "0" counts as unanswered and shows in red_light; any other status shows
            // 已答题 in whilte_gray.
            if (StringUtil.sameStr("0", item.getPaperStatus())) {
                tvNum.setText("未答题");tvNum.setTextColor(mContext.getResources().getColor(R.color.red_light));
            }else {
                tvNum.setText("已答题");tvNum.setTextColor(mContext.getResources().getColor(R.color.whilte_gray));

            }
        }
    }
    /**
     * Maps status codes "0" to "3" to a label and color; any other value leaves the text view as
     * it was. The argument must not be null, because a switch on a null String throws a
     * NullPointerException.
     */
    private void setPaperStatus(String str,TextView  textView){
        switch (str){
            case "0"://未答题
                textView.setText("未答题");textView.setTextColor(mContext.getResources().getColor(R.color.red_light));
                break;
            case "1"://未完成
                textView.setText("未提交");textView.setTextColor(mContext.getResources().getColor(R.color.red_light));
                break;
            case "2"://待评阅
                textView.setText("待批改");textView.setTextColor(mContext.getResources().getColor(R.color.app_bg));
                break;
            case "3"://批阅完成
                textView.setText("已批改");textView.setTextColor(mContext.getResources().getColor(R.color.whilte_gray));
                break;
        }
    }
}
