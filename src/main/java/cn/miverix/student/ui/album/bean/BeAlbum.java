/*
 * Holds one album's name and cover image URL for the album grid.
 */
package cn.miverix.student.ui.album.bean;

import cn.miverix.student.util.BeanObj;

public class BeAlbum extends BeanObj {
	private String name;
	private String coverUrl;

	public String getName() {
		return name;
	}

	public String getCoverUrl() {
		return coverUrl;
	}
}
