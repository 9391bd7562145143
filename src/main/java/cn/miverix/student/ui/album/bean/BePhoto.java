/*
 * Describes one photo by its remote original and thumbnail URLs and its local file path.
 * NoticeFileUpdate uploads the file at path and writes the returned URLs back through the setters.
 */
package cn.miverix.student.ui.album.bean;

import cn.miverix.student.util.BeanObj;

public class BePhoto extends BeanObj {
	private String originalUrl;
	private String thumbUrl;
	private String path;

	public BePhoto(String originalUrl, String thumbUrl, String path) {
		this.originalUrl = originalUrl;
		this.thumbUrl = thumbUrl;
		this.path = path;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getPath() {
		return path;
	}
}
