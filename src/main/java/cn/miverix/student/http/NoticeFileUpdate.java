/*
 * Uploads a list of photos one at a time, writes the returned original and thumbnail URLs back
 * into each BePhoto, then passes the same list to saveFile. Each callback calls startUpdate again,
 * so index is the shared cursor and the uploads run strictly in order.
 */
package cn.miverix.student.http;

import android.content.Context;

import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.album.bean.BePhoto;

import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;

/**
 * @ 逐个上传图片的本地文件并写入其地址，全部完成后回调 saveFile；上传失败的图片地址不变
 */
public class NoticeFileUpdate {
	private ArrayList<BePhoto> photos;
	private Context context;
	private OnNoticeFileUpdate onUpdate;
	/**
	 * Index of the next photo to upload; it starts at 0.
	 */
	private int index;

	public NoticeFileUpdate(ArrayList<BePhoto> photos, Context context, OnNoticeFileUpdate onUpdate) {
		this.photos = photos;
		this.context = context;
		this.onUpdate = onUpdate;
	}

	public void startUpdate() {
		// An empty list goes straight to saveFile.
		if (index >= photos.size()) {
			onUpdate.saveFile(photos);
			return;
		}
		final BePhoto photo = photos.get(index++);
		RequestUtill.getInstance().uploadPaperImageFile(context, new ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				// A failed upload moves on to the next photo and leaves this photo's URLs
				// unchanged.
				startUpdate();
			}

			@Override
			public void onResponse(String response) {
				HeadJson json = new HeadJson(response);
				// The URLs are replaced only when the flag is 1 and the body parses.
				BePhoto up = json.getFlag() == 1 ? json.parsingObject(BePhoto.class) : null;
				if (up != null) {
					photo.setOriginalUrl(up.getOriginalUrl());
					photo.setThumbUrl(up.getThumbUrl());
				}
				startUpdate();
			}
		}, new File(photo.getPath()), UserController.getInstance().getUserId());
	}
}
