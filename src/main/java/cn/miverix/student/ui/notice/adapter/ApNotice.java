/*
 * List adapter that fills each notice row with a formatted time, the title, the content and a type
 * label. It relies on CommonAdapter to inflate the single notice layout and to call convert for
 * each item.
 */
package cn.miverix.student.ui.notice.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.notice.bean.BeNotice;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

public class ApNotice extends CommonAdapter<BeNotice> {

	public ApNotice(Context context, List<BeNotice> mDatas) {
		super(context, mDatas, new int[] { R.layout.notice_item });
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeNotice item) {
		TextView type = (TextView) viewHolder.getView(R.id.tvType);
		TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
		TextView tvMsg = (TextView) viewHolder.getView(R.id.tv_msg);
		TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
		// Formats the notice's add time with TimeUtil's yyMD pattern.
		tvTime.setText(TimeUtil.timeFormat(item.getAddTime(), TimeUtil.yyMD));
		tvTitle.setText(item.getTitle());
		tvMsg.setText(item.getContent());

		// Only types 1, 2 and 3 set a label (system, school, class); any other value leaves
		// tvType's text untouched.
		switch (item.getType()) {
		case 1:
			type.setText(R.string.system_notice);// 系统
			break;
		case 2:
			type.setText(R.string.school_notice);// 学校
			break;
		case 3:
			type.setText(R.string.class_notice);// 班级
			break;

		default:
			break;
		}
	}
}
