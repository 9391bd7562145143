/*
 * List adapter for students. Each row shows the student's name, a round avatar loaded through
 * Picasso with a default user icon, and a badge marking whether the student has looked at the
 * content.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeStudent;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApDataLookinfo extends CommonAdapter<BeStudent> {
    /**
     * Indexed by the lookOver value: 0 gives the unseen background and 未看, and 1 gives the seen
     * background and 已看.
     */
    private int[] colorList = {R.drawable.sp_unsee, R.drawable.sp_see};
    private String[] attence = {"未看", "已看"};

    public ApDataLookinfo(Context context, List<BeStudent> mDatas) {
        super(context, mDatas, R.layout.call_stu_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeStudent item) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        ImageView ivUser = viewHolder.getView(R.id.im_user);
        PicassoUtil.showRoundImage(mContext, item.getAvator(), ivUser, R.drawable.ico_default_user, true);
        TextView tvType = viewHolder.getView(R.id.tvType);
        // Values outside 0..1 skip the update, leaving the badge's earlier background and text.
        if (item.getLookOver() >= 0 && item.getLookOver() < colorList.length) {
            tvType.setBackgroundResource(colorList[item.getLookOver()]);
            tvType.setText(attence[item.getLookOver()]);
        }
    }
}
