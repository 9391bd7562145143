/*
 * Holder for one roll-call row: class, lesson number, time range, finished flag and attendance
 * status, each exposed through a getter.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeCallRoll extends BeanObj {
	/*
	 * "studentCount" : "未点名人数: 0",
	"className" : "精讲班物理",
	"classId" : 214,
	"isOver" : 1,
	"lessonNum" : 3,
	"startTime" : "16:50:00",
	"endTime" : "17:40:00",
	"attence" : "已点名"
	*/
	private String studentCount;
	private String className;
	private String classId;
	private String isOver;
	private String lessonNum;
	private String startTime;
	private String endTime;
	private String attence;

	public String getStudentCount() {
		return studentCount;
	}

	public String getClassName() {
		return className;
	}

	public String getClassId() {
		return classId;
	}

	public String getIsOver() {
		return isOver;
	}

	public String getLessonNum() {
		return lessonNum;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getAttence() {
		return attence;
	}

}
