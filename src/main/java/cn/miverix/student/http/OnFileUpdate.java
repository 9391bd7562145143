/*
 * Single-method callback signalling success, with no data passed back.
 */
package cn.miverix.student.http;

/**
 * @ 自定义文件上传回调
 */
public interface OnFileUpdate {
	void successful();
}
