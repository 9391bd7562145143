/*
 * Carries the remote URL that DownloadFile reads to fetch a file.
 */
package cn.miverix.student.http.bean;

/**
 * 待下载的文件
 */
public class BeDownFile {
	private String url;

	public BeDownFile(String id, int type, String url, String name) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
