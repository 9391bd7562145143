/*
 * Shows BeUser teachers, each in a teacher_item row with the real name and a rounded avatar loaded
 * through PicassoUtil, with ico_default_user passed as the default image. It keeps no state beyond
 * what CommonAdapter holds.
 */
package cn.miverix.student.ui.opinion.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.login.bean.BeUser;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApTeacher extends CommonAdapter<BeUser> {
	
	public ApTeacher(Context context, List<BeUser> mDatas) {
		super(context, mDatas, new int[] {R.layout.teacher_item});
	}
	@Override
	public void convert(ViewHolder viewHolder, int position, BeUser item) {
		TextView tvName=(TextView) viewHolder.getView(R.id.tv_name);
		tvName.setText(item.getRealName());
		ImageView ivUser = (ImageView) viewHolder.getView(R.id.imUser);
		PicassoUtil.showRoundImage(mContext,item.getAvator(),ivUser,R.drawable.ico_default_user,true);
	}
}
