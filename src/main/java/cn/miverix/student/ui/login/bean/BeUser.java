/*
 * Holds the signed-in student's profile and permissions as parsed from the login response. getAuth
 * may return null; UserController.getUserAuth replaces that with an empty BeUserAuth.
 */
package cn.miverix.student.ui.login.bean;

import cn.miverix.student.util.BeanObj;

public class BeUser extends BeanObj {
	private String userName;
	private String realName;
	private String avator;
	private String sex;
	private int classCount;
	private String logoUrl;
	private String orglName;
	private BeUserAuth auth;

	public String getUserName() {
		return userName;
	}

	public String getRealName() {
		return realName;
	}

	public String getAvator() {
		return avator;
	}

	public String getSex() {
		return sex;
	}

	public int getClassCount() {
		return classCount;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getOrglName() {
		return orglName;
	}

	public BeUserAuth getAuth() {
		return auth;
	}
}
