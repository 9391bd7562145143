/*
 * Holder for one student's profile fields, plus an attendance type that callers set and a read
 * flag.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeStudent extends BeanObj {
	/*
	 * "orgId" : 28, "receiveMsgTel" : "", "realName" : "", "sex" : "1",
	 * "email" : "", "name" : "", "lookOver" : "0", "phone" : "",
	 * "nickName" : "", "avator" : ""
	 */
	private int attenceType;
	private String orgId;
	private String receiveMsgTel;
	private String realName;
	private String name;
	/**
	 * Held as an int although the sample sends "0" as a string.
	 */
	private int lookOver;
	private String email;
	private String sex;
	private String avator;
	private String phone;
	private String nickName;
	/**
	 * Read-only, with no setter, unlike attenceType.
	 */
	private int  isRead;

	public String getName() {
		return name;
	}

	public int getLookOver() {
		return lookOver;
	}

	public String getAvator() {
		return avator;
	}

	public String getEmail() {
		return email;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getReceiveMsgTel() {
		return receiveMsgTel;
	}

	public String getSex() {
		return sex;
	}

	public int getAttenceType() {
		return attenceType;
	}

	public void setAttenceType(int attenceType) {
		this.attenceType = attenceType;
	}

	public int getIsRead() {
		return isRead;
	}
}
