/*
 * Fills each row of the wrong-question list from a BeWrongQuestion. A row shows the paper name,
 * the add time formatted as a date, the question count, and an icon that marks whether the paper
 * was taken online.
 */
package cn.miverix.student.ui.paper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.paper.bean.BeWrongQuestion;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

/**
 * 错题页面显示的布局
 **/
public class ApWrongQuestion extends CommonAdapter<BeWrongQuestion> {


    public ApWrongQuestion(Context context, List<BeWrongQuestion> mDatas) {
        super(context, mDatas, new int[]{R.layout.item_wrong_question});
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeWrongQuestion item) {
        TextView tvTitle = (TextView) viewHolder.getView(R.id.wrong_title);
        TextView tvTime = (TextView) viewHolder.getView(R.id.wrong_time);
        TextView tvNum = (TextView) viewHolder.getView(R.id.wrong_num);
        ImageView errImg = (ImageView) viewHolder.getView(R.id.iv_errIco);

        // Only the string "1" selects the network icon. Any other value, including null, shows the
        // location icon.
        String isOnLine = item.getIsOnline();
        //0线下 1在线
        if (StringUtil.sameStr("1",isOnLine))
            errImg.setImageResource(R.drawable.ico_w_net);
        else
            errImg.setImageResource(R.drawable.ico_w_location);

        tvTitle.setText(item.getPaperName());
        // addTime is a long, so it is turned into a string before TimeUtil formats it with the
        // yyMD pattern.
        tvTime.setText(TimeUtil.timeFormat("" + item.getAddTime(), TimeUtil.yyMD));
        // Renders as "共N题", meaning N questions in total.
        tvNum.setText("共" + item.getQuestionCount() + "题");
    }
}
