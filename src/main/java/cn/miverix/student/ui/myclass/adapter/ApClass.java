/*
 * List adapter for classes. Each row shows the class name, its date range and a trailing message
 * chosen by itemType: 0 shows lesson progress, 1 shows resource counts, and 2 shows a favorites
 * text. The three message colors are resolved once in the constructor, so convert doesn't look
 * them up for every row.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeClass;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApClass extends CommonAdapter<BeClass> {

    /**
     * Row variant; only 0, 1 and 2 set the message text.
     */
    private int itemType;
    private int Color1, Color2, Color3;

    public ApClass(Context context, List<BeClass> mDatas, int itemType) {
        super(context, mDatas, R.layout.class_item_lesson);
        this.itemType = itemType;
        Color1 = context.getResources().getColor(R.color.whilte_gray);
        Color2 = context.getResources().getColor(R.color.color5A);
        Color3 = context.getResources().getColor(R.color.app_bg);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeClass item) {
        TextView title = viewHolder.getView(R.id.tvTitle);
        TextView time = viewHolder.getView(R.id.tv_time);
        TextView tvMsg = viewHolder.getView(R.id.tvMsg);
        title.setText(item.getClassName());
        // Every variant gets the same trailing arrow icon on the message.
        tvMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_to, 0);
        time.setText(mContext.getString(R.string.text_time, TimeUtil.timeFormat(item.getStartTime(), TimeUtil.yyMD), TimeUtil.timeFormat(item.getEndTime(), TimeUtil.yyMD)));
        if (itemType == 0) {
            tvMsg.setTextSize(13f);
            // Progress is treated as finished only on exact equality. For example, 4 of 4 shows
            // tv_overlesson in Color1, while 2 of 4 formats text_class2 and parses it as HTML, so
            // any markup in that string resource takes effect.
            if (item.getOverLesson() == item.getCountLesson()) {
                tvMsg.setText(R.string.tv_overlesson);
                tvMsg.setTextColor(Color1);
            } else {
                tvMsg.setTextColor(Color2);
                tvMsg.setText(Html.fromHtml(mContext.getString(R.string.text_class2, item.getOverLesson(), item.getCountLesson())));
            }
        } else if (itemType == 1) {
            tvMsg.setTextSize(11f);
            // Variant 1 fills text_class1 with three counts: micro lessons, videos and papers.
            tvMsg.setText(mContext.getString(R.string.text_class1, item.getCountMicroKwng(), item.getCountVideo(), item.getCountPaper()));
        } else if (itemType == 2) {
            // Variant 2 sets no text size here; it shows the item's text in Color3.
            tvMsg.setText(item.getCountFavorateHttp());
            tvMsg.setTextColor(Color3);
        }
    }
}
