/*
 * Binds photo entries to cells whose root view is itself the image, loading each photo's thumbnail
 * URL with ico_default passed to the image loader.
 */
package cn.miverix.student.ui.album.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.miverix.student.R;
import cn.miverix.student.ui.album.bean.BePhoto;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApPhoto extends CommonAdapter<BePhoto> {

	public ApPhoto(Context context, List<BePhoto> mDatas) {
		super(context, mDatas, R.layout.album_photo_item);
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BePhoto item) {
		// The cast requires the root of album_photo_item to be an ImageView; any other root type
		// throws ClassCastException here.
		ImageView photo = (ImageView) viewHolder.getConvertView();
		photo.setBackgroundResource(R.color.white);

		// Unlike the album cover call, this one passes false as the last argument.
		PicassoUtil.showNoneImage(mContext, item.getThumbUrl(), photo, R.drawable.ico_default, false);
	}
}
