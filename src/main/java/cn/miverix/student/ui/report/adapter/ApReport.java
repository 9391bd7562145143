/*
 * Binds each report entry to one row of the report list, filling icon, title, key name, lesson
 * count and display time. Its icon comes from the public ico field, shared by all rows, and that
 * same value decides whether a score is written.
 */
package cn.miverix.student.ui.report.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.report.bean.BeReport;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

public class ApReport extends CommonAdapter<BeReport> {
    /**
     * Drawable id used for every row; the owner assigns it after construction and before the list
     * is shown.
     */
    public int ico;

    public ApReport(Context context, List<BeReport> mDatas) {
        super(context, mDatas, new int[]{R.layout.item_report});
    }

    @Override
    public void convert(ViewHolder viewHolder,int position,BeReport item){

        ImageView imageView=viewHolder.getView(R.id.imIco);
        imageView.setImageResource(ico);

        TextView tvTitle=viewHolder.getView(R.id.tvTitle);
        tvTitle.setText(item.getName());

        TextView name=viewHolder.getView(R.id.tvName);
        name.setText(item.getKey_name());

        TextView lesson=viewHolder.getView(R.id.tvlesson);
        lesson.setText(item.getLesson_num());

        TextView tvTime=viewHolder.getView(R.id.tvTime);
        tvTime.setText(item.getShow_time());

        // Only the test-report icon turns on the score column; other report kinds leave the status
        // view untouched.
        if(ico== R.drawable.ico_re_test){
            TextView score=viewHolder.getView(R.id.status);
            // Float concatenation gives text such as 90f → "90.0".
            score.setText(""+item.getScore());
        }

    }
}
