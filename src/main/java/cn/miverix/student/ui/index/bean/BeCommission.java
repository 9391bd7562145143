/*
 * One pending item; BadgeController groups these by type, and the other getters give its typeName,
 * title and foreignId.
 */
package cn.miverix.student.ui.index.bean;

import cn.miverix.student.util.BeanObj;

public class BeCommission extends BeanObj {
	private String type;
	private String typeName;
	private String title;
	private String foreignId;

	public String getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTitle() {
		return title;
	}

	public String getForeignId() {
		return foreignId;
	}
}
