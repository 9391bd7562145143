package cn.miverix.student.http.bean;

import cn.miverix.student.util.BeanObj;

/**
 * 待下载的文件
 */
public class BeDownFile extends BeanObj {
	private int type;
	private String url;
	private String name;

	public BeDownFile(String id, int type, String url, String name) {
		setObjectId(id);
		this.type = type;
		this.url = url;
		this.name = name;
	}

	public String getUrl() {
		return url;
	}
}
