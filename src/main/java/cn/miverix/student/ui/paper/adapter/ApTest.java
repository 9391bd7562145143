/*
 * Backs a sectioned list of tests. Each BeTestFirst in the data list becomes one section, with a
 * header showing its class name. Each BePaperTitle in that section's paperList becomes one row. A
 * row shows the paper name, an optional practice time and a status line, and the status line's
 * text and colour depend on the paper's status code.
 */
package cn.miverix.student.ui.paper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.paper.bean.BePaperTitle;
import cn.miverix.student.ui.paper.bean.BeTestFirst;

import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.widgets.listview.SectionedBaseAdapter;

import java.util.List;

/**
 * 测试主页面
 */
public class ApTest extends SectionedBaseAdapter {
    private Context context;
    /**
     * Holds one entry per section. getSectionCount treats a null list as zero sections.
     */
    private List<BeTestFirst> data;

    public ApTest(Context context, List<BeTestFirst> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BePaperTitle getItem(int section, int position) {
        // The section index picks the group and the position picks the paper within that group's
        // paperList.
        return data.get(section).getPaperList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the position inside its section only, so rows in different sections can share
        // the same id.
        return position;
    }

    @Override
    public int getSectionCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // A section's row count is the size of its group's paperList.
        return data.get(section).getPaperList().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getHolder(context, convertView, parent, R.layout.test_item_second, 1);
        TextView tv_second_name = (TextView) holder.getView(R.id.test_second_name);
        TextView tv_second_status = (TextView) holder.getView(R.id.test_second_status);
        TextView tv_time = (TextView) holder.getView(R.id.test_second_time);
        tv_second_name.setText(getItem(section, position).getName());

        // The time appears only when addTime is non-empty. INVISIBLE rather than GONE keeps the
        // row's space reserved.
        if (!StringUtil.isEmpty(getItem(section, position).getAddTime())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(getItem(section, position).getAddTime());
        } else {
            tv_time.setVisibility(View.INVISIBLE);
        }

        // This blue is kept when the status code matches no case below, and in that case the
        // status text is not set here.
        int color = context.getResources().getColor(R.color.blue_line);//初始状态
        // Codes "0" and "1" are unanswered (red), "2" is awaiting grading, and "3" is graded and
        // shows a score rate in gray.
        switch (getItem(section, position).getPaperStatus()) {
            case "0":
                tv_second_status.setText(R.string.test_no_answer);
                color = context.getResources().getColor(R.color.red);
                break;
            case "1":
                tv_second_status.setText("未答题,未提交");
                color = context.getResources().getColor(R.color.red);
                break;
            case "2":
                tv_second_status.setText("待批改");
                color = context.getResources().getColor(R.color.app_bg_a);
                break;
            case "3":
                // The rate is score divided by total, times 100: 45 out of 60 gives 75. A zero
                // total yields NaN (0/0) or Infinity, and both are shown as 0.
                float result = getItem(section, position).getScore() / getItem(section, position).getToatalScore() * 100;
                if (Float.isNaN(result) || Float.isInfinite(result))
                    tv_second_status.setText(context.getResources().getString(R.string.score_rate, 0d));
                else
                    tv_second_status.setText(context.getResources().getString(R.string.score_rate, result));
                color = context.getResources().getColor(R.color.gray);
                break;
        }
        tv_second_status.setTextColor(color);
        return holder.getConvertView();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The header layout's root view is itself the TextView, so the convert view is cast
        // directly.
        ViewHolder holder = ViewHolder.getHolder(context, convertView, parent, R.layout.test_item_first, 0);
        TextView tv_first_name = (TextView) holder.getConvertView();
        tv_first_name.setText(data.get(section).getClassName());
        return tv_first_name;
    }
}
