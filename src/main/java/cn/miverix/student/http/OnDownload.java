/*
 * Single-method callback that is handed a file name string.
 */
package cn.miverix.student.http;

/**
 * @ 自定义下载回调接口
 */
public interface OnDownload {
	void onDownload(String filename);
}
