/*
 * Holder for the attendance status of a single lesson in a class: lesson number, time range,
 * finished flag and attendance code.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeClassStatus extends BeanObj {
	/*
	 * "lessonNum" : 1, "classId" : 151, "startTime" : 1414659909000, "attence" :
	 * "cq", "endTime" : 1414663509000, "isOver" : true
	 */
	private String attence;
	private int classId;
	/**
	 * Long fits 13-digit times such as 1414663509000.
	 */
	private long endTime;
	/**
	 * Kept as a String although the sample shows a boolean true.
	 */
	private String isOver;
	private int lessonNum;
	private long startTime;

	public String getAttence() {
		return attence;
	}

	public int getClassId() {
		return classId;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getIsOver() {
		return isOver;
	}

	public int getLessonNum() {
		return lessonNum;
	}

	public long getStartTime() {
		return startTime;
	}
}
