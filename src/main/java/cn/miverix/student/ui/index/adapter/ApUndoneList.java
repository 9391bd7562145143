/*
 * Binds a list of BeCommission items to rows inflated from list_undone_item, showing each item's
 * title and type name; onRefreshList swaps in a new list and redraws.
 */
package cn.miverix.student.ui.index.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.index.bean.BeCommission;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

public class ApUndoneList extends CommonAdapter<BeCommission> {

	public ApUndoneList(Context context, List<BeCommission> mDatas) {
		super(context, mDatas, new int[] {
				R.layout.list_undone_item
		});
	}

	// 刷新列表数据
	public void onRefreshList(List<BeCommission> datas) {
		// The given list is stored by reference, so later changes to it show up on the next
		// redraw.
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeCommission item) {
		TextView tv_title = (TextView) viewHolder.getView(R.id.tv_undone_item_title);
		TextView tv_type = (TextView) viewHolder.getView(R.id.undone_item_type);
		tv_title.setText(item.getTitle());
		tv_type.setText(item.getTypeName());
	}
}
