/*
 * Callback with one method taking a BeTeFile result and another taking an error URL.
 */
package cn.miverix.student.http;

import cn.miverix.student.http.bean.BeTeFile;

/**
 * @ 自定义附件回调接口
 */
public interface OnAttachmentUpdate {
	void saveFile(BeTeFile beArtFile);
	void error(String url);
}
