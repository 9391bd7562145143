/*
 * Read-only summary of a class: name, number, total lesson count and the count of lessons over,
 * exposed through getters only.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

/** 班级的bean
 * 
 *
 */
public class BeClassDetail extends BeanObj {
	private String className;
	private String classNo;
	private int countLesson;
	private int overLesson;
	public String getClassName() {
		return className;
	}
	public String getClassNo() {
		return classNo;
	}
	public int getCountLesson() {
		return countLesson;
	}
	public int getOverLesson() {
		return overLesson;
	}
	
}
