/*
 * Upload reply holding the stored file's original URL, which Mp3Activity sends back to its caller.
 */
package cn.miverix.student.ui.paper.bean;

public class BeImage {
	private String originalUrl;

	public String getOriginalUrl() {
		return originalUrl;
	}
}
