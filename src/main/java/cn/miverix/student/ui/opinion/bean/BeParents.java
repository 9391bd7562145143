/*
 * Holds one parent's avatar, phone, between value and real name, read through getters only;
 * ApParent displays all four.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

public class BeParents extends BeanObj {
	private String avator;
	/** 手机 */
	private String phone;
	private String between;
	private String realName;
	public String getAvator() {
		return avator;
	}
	public String getPhone() {
		return phone;
	}
	public String getRealName() {
		return realName;
	}
	public String getBetween() {
		return between;
	}
}
