/*
 * Grid adapter that shows photo thumbnails on a white background, loaded through PicassoUtil.
 */
package cn.miverix.student.ui.notice.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.miverix.student.R;
import cn.miverix.student.ui.album.bean.BePhoto;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApNoticePhoto extends CommonAdapter<BePhoto> {

	public ApNoticePhoto(Context context, List<BePhoto> mDatas) {
		super(context, mDatas, new int[] { R.layout.album_photo_item });
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BePhoto item) {
		// The row's root view is cast directly, so the album_photo_item layout must have an
		// ImageView as its root or this cast throws.
		ImageView view = (ImageView) viewHolder.getConvertView();
		view.setBackgroundResource(R.color.white);
		// Loads the thumbnail URL into the view, with the default user icon passed as the fallback
		// image.
		PicassoUtil.showNoneImage(mContext, item.getThumbUrl(), view, R.drawable.ico_default_user,false);

	}
}
