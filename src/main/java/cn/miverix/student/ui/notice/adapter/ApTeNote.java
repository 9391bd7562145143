package cn.miverix.student.ui.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.http.bean.BeTeFile;
import cn.miverix.student.util.DjhJumpUtil;
import cn.miverix.student.util.TeacherUtil;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

/**
 * Lists teaching files; tapping a title opens the file in a web view.
 */
public class ApTeNote extends CommonAdapter<BeTeFile> {
	/**
	 * Public and also set through isShowImg; it is read on each convert, so a change applies to
	 * rows bound after it.
	 */
	public boolean showImg = true;

	public ApTeNote(Context context, List<BeTeFile> mDatas) {
		super(context, mDatas, new int[] { R.layout.teaching_item_file });

	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeTeFile item) {
		// The title carries both the file name and the click target.
		TextView textView = (TextView) viewHolder.getView(R.id.tvTitle);
		textView.setText(item.getFileName());
		ImageView im = (ImageView) viewHolder.getView(R.id.im_user);
		// The icon is chosen from the file name through TeacherUtil.setFileType.
		im.setImageResource(TeacherUtil.setFileType(item.getFileName()));
		// Stores the item on the view so the shared listener can recover which file was tapped.
		textView.setTag(item);
		if (showImg) {
			im.setVisibility(View.VISIBLE);
		} else {
			im.setVisibility(View.GONE);
		}
		// The same listener instance is attached to every row; it tells rows apart only by the
		// tag.
		textView.setOnClickListener(onClick);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Relies on the tag set in convert; a title view bound elsewhere without that tag
			// would make this cast fail.
			BeTeFile item = (BeTeFile) v.getTag();
			DjhJumpUtil.getInstance().startFileWebActivity(mContext, item.getFileName(), item.getFileUrl(), item.getFileName());
		}
	};

	/**
	 * Takes effect only for rows bound afterwards.
	 */
	public void isShowImg(boolean isShow) {
		showImg = isShow;
	}
}
