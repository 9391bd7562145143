/*
 * Lists help topics, showing each BeHelp's name in an item_help row.
 */
package cn.miverix.student.ui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.mine.bean.BeHelp;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

/** 问题提示 */
public class ApHelp extends CommonAdapter<BeHelp> {
	/**
	 * Takes an untyped List whose elements are treated as BeHelp when rows are bound, so it must
	 * hold only BeHelp objects.
	 */
	public ApHelp(Context context, List mDatas) {
		super(context, mDatas, new int[] {
				R.layout.item_help
		});
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeHelp item) {
		TextView textView = (TextView) viewHolder.getView(R.id.tv_help);
		textView.setText(item.getCmsName());
	}
}
