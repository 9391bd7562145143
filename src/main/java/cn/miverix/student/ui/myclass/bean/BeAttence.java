/*
 * Read-only holder for one class's attendance summary, shaped like the sample JSON above. It
 * carries the class name and number, the total and finished lesson counts, start and end times,
 * and an attendance count kept as text.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeAttence extends BeanObj {
	/*
	 * "className" : "高二六·二数学",
	"countLesson" : "12",
	"overLesson" : "4",
	"classNo" : "1001",
	"endTime" : 1410796800000,
	"startTime" : 1405699200000,
	"attenceCount" : "1/12"*/
	private String className;
	private int countLesson;
	private int overLesson;
	private String classNo;
	/**
	 * The times are long because 13-digit values such as 1410796800000 exceed the int range.
	 */
	private long endTime;
	private long startTime;
	private String attenceCount;

	public String getAttenceCount() {
		return attenceCount;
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
