/*
 * Immutable lesson record holding a class id and name, a time range, a finished flag and a lesson
 * number. It is built through the constructor only and has no setters.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeLesson extends BeanObj {
	/*
	 * "classId" : 214, "endTime" : "17:40:00", "startTime" : "16:50:00",
	 * "isOver" : 1, "lessonNum" : 3
	 */
	private String classId;
	private String className;
	private String endTime;
	private String startTime;
	/**
	 * An int here, whereas BeCallRoll holds the same isOver value as a String.
	 */
	private int isOver;
	private String lessonNum;

	/**
	 * The parameters take endTime before startTime; swapping them at a call site compiles without
	 * error but reverses the range.
	 */
	public BeLesson(String classId, String className, String endTime,
			String startTime, int isOver, String lessonNum) {
		this.classId = classId;
		this.className = className;
		this.endTime = endTime;
		this.startTime = startTime;
		this.isOver = isOver;
		this.lessonNum = lessonNum;
	}

	public String getClassId() {
		return classId;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getIsOver() {
		return isOver;
	}

	public String getLessonNum() {
		return lessonNum;
	}

	public String getClassName() {
		return className;
	}

}
