/*
 * Binds album entries to list cells: each cell shows the album's cover image, loaded from its URL
 * with ico_default passed to the image loader, and the album name as its title.
 */
package cn.miverix.student.ui.album.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.album.bean.BeAlbum;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApAlbum extends CommonAdapter<BeAlbum> {

	public ApAlbum(Context context, List<BeAlbum> mDatas) {
		// Every cell is inflated from album_item_fr_class, so that layout must contain the imAlbum
		// and tvTitle views that convert looks up.
		super(context, mDatas, R.layout.album_item_fr_class);
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeAlbum item) {
		ImageView img = viewHolder.getView(R.id.imAlbum);
		TextView albumName = viewHolder.getView(R.id.tvTitle);
		PicassoUtil.showNoneImage(mContext, item.getCoverUrl(), img, R.drawable.ico_default, true);

		albumName.setText(item.getName());
	}
}
