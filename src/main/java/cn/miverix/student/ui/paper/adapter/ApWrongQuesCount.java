/*
 * Fills each row of the wrong-question statistics list with a knowledge category name and its
 * error rate. The rate is stored as a string and shown as a percentage padded to two decimal
 * places.
 */
package cn.miverix.student.ui.paper.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.paper.bean.BeWrongQuesCount;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

/**
 * 错题统计显示的布局
 **/
public class ApWrongQuesCount extends CommonAdapter<BeWrongQuesCount> {
    /**
     * These are held as fields but reassigned from the row's holder on every convert call.
     */
    private TextView tv_quesType;
    private TextView tv_percent;

    public ApWrongQuesCount(Context context, List mDatas) {
        super(context, mDatas, new int[]{R.layout.item_wrong_ques_count});
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeWrongQuesCount item) {
        tv_quesType = (TextView) viewHolder.getView(R.id.tv_quesType);
        tv_percent = (TextView) viewHolder.getView(R.id.tv_percent);
        tv_quesType.setText(item.getKnowledgeName());
        String rate = item.getRate();
        // Pads to two decimals: "85" becomes "85.00%", "85.5" becomes "85.50%" (the text from the
        // dot is ".5", length 2), and "85.55" stays "85.55%".
        if (rate.indexOf('.') == -1)
            tv_percent.setText(rate + ".00%");
        else if (rate.substring(rate.indexOf('.')).length() <= 2)
            tv_percent.setText(rate + "0%");//示例  85.5%
        else
            tv_percent.setText(rate + "%");
    }
}
