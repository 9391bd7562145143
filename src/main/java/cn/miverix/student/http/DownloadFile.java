/*
 * Resolves a remote file to a local path, downloading it into the cache folder download when
 * needed and passing the path to OnDownload. With again false, an existing cached copy is returned
 * at once without a request.
 */
package cn.miverix.student.http;

import android.content.Context;

import cn.miverix.student.http.bean.BeDownFile;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.OkHttpClientManager;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.log.ToastUtil;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * @ 下载文件到缓存目录，完成后回调本地路径；again 为 false 时已下载的文件直接使用
 */
public class DownloadFile {

	public DownloadFile(final Context context, BeDownFile file, boolean again, final OnDownload onDownload) {
		String url = file.getUrl();
		// The local name is the text after the last '/', so a/b/c.pdf becomes c.pdf; a URL with no
		// '/' is used whole.
		File target = new File(context.getCacheDir(), "download/" + url.substring(url.lastIndexOf('/') + 1));
		if (!again && target.exists()) {
			onDownload.onDownload(target.getAbsolutePath());
			return;
		}
		OkHttpClientManager.downloadAsyn(url, target, new ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				// On failure only a toast is shown, and onDownload is not called.
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String path) {
				onDownload.onDownload(path);
			}
		});
	}
}
