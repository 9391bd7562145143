/*
 * Renders each BeParents entry into one audit_item_parent row: a rounded avatar loaded through
 * PicassoUtil, the real name, the between value and the phone number. The adapter keeps no state
 * of its own, since the list and context go to CommonAdapter. convert fills a row from the item it
 * is given.
 */
package cn.miverix.student.ui.opinion.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.opinion.bean.BeParents;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApParent extends CommonAdapter<BeParents> {
	public ApParent(Context context, List<BeParents> mDatas) {
		super(context, mDatas, new int[] {R.layout.audit_item_parent});
	}
	@Override
	public void convert(ViewHolder viewHolder, int position, BeParents item) {
		TextView tvName=(TextView) viewHolder.getView(R.id.tvName);
		TextView tvType=(TextView) viewHolder.getView(R.id.tvType);
		TextView tvPhone=(TextView) viewHolder.getView(R.id.tvPhone);
		ImageView imUser = (ImageView) viewHolder.getView(R.id.imUser);
		PicassoUtil.showRoundImage(mContext,item.getAvator(),imUser,R.drawable.ico_default_user,true);
		tvName.setText(item.getRealName());
		tvType.setText(item.getBetween());
		tvPhone.setText(item.getPhone());
	}
}
