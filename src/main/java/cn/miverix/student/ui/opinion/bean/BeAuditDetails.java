/*
 * Read-only detail record for an audit entry: personal fields, class identifiers, an int status
 * and a nested list of BeParents that ApParent can render. It declares getters only, so its values
 * come from outside its own methods.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

import java.util.List;

public class BeAuditDetails extends BeanObj {
	private String addTime;
	private String age;
	private String avator;
	private String classId;
	private String className;
	/**
	 * Stays null if never filled, so iterating it needs a null check.
	 */
	private List<BeParents> list;
	private String phone;
	private String realName;
	private String sex;
	private int status;
	private String userId;
	public String getAddTime() {
		return addTime;
	}
	public String getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public String getAvator() {
		return avator;
	}
	public String getPhone() {
		return phone;
	}
	public int getStatus() {
		return status;
	}
	public String getUserId() {
		return userId;
	}
	public List<BeParents> getList() {
		return list;
	}
	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}
	public String getRealName() {
		return realName;
	}
	
}
