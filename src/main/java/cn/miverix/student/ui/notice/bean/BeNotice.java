/*
 * Notice record with a numeric type, title, content and add-time text, read through getters, plus
 * the objectId inherited from BeanObj.
 */
package cn.miverix.student.ui.notice.bean;

import cn.miverix.student.util.BeanObj;

public class BeNotice extends BeanObj {
	private int type;
	private String title;
	private String content;
	private String addTime;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAddTime() {
		return addTime;
	}
}
