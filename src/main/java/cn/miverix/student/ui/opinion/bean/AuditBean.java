/*
 * Plain data holder for one audit entry: a person's name, age and phone, class identifiers, status
 * and times, with a getter and setter for every field. Nothing is validated; unset ints read as 0
 * and unset strings as null.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

public class AuditBean extends BeanObj {
	private String addTime;
	/**
	 * age and userId are ints here but Strings in BeAuditDetails, so copying between the two needs
	 * conversion.
	 */
	private int age;
	private String classId;
	private int classIndex;
	private String className;
	private String phone;
	private String realName;
	private String replayId;
	/**
	 * Kept as a String, while BeAuditDetails stores status as an int.
	 */
	private String status;
	private int userId;

	public String getReplayId() {
		return replayId;
	}

	public void setReplayId(String replayId) {
		this.replayId = replayId;
	}

	public int getClassIndex() {
		return classIndex;
	}

	public void setClassIndex(int classIndex) {
		this.classIndex = classIndex;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getUserId() {
		return userId;
	}
	public String getStatus() {
		return status;
	}
	public String getAddTime() {
		return addTime;
	}
	public int getAge() {
		return age;
	}
	public String getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public String getPhone() {
		return phone;
	}
	public String getRealName() {
		return realName;
	}

}
