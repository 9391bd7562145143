/*
 * Read-only summary of a teacher's evaluations for one class: counts of evaluated and unevaluated
 * lessons, lesson totals, and a start and end time.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

/** 封装老师评价班级的bean
 * 
 *
 */
public class BeTeacherEvaluate extends BeanObj {
	private int evaluateCount;
	/**
	 * This is a String, unlike the int evaluateCount, so arithmetic across the two needs parsing.
	 */
	private String noEvaluateCount;
	private String className;
	private String classNo;
	private int countLesson;
	private long endTime;
	private int overLesson;
	private long startTime;
	
	
	public int getEvaluateCount() {
		return evaluateCount;
	}
	public String getNoEvaluateCount() {
		return noEvaluateCount;
	}
	public String getClassName() {
		return className;
	}
	public String getClassNo() {
		return classNo;
	}
	public int getCountLesson() {
		return countLesson;
	}
	public long getEndTime() {
		return endTime;
	}
	public int getOverLesson() {
		return overLesson;
	}
	public long getStartTime() {
		return startTime;
	}
	
}
