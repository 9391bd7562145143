/*
 * Holds a teaching attachment's display name and file URL, read through its getters.
 */
package cn.miverix.student.http.bean;

import cn.miverix.student.util.BeanObj;

/**
 * 教学附件
 */
public class BeTeFile extends BeanObj {
	private String fileName;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
