/*
 * Read-only holder for a class's lesson totals, keyed by class name and number, without the times
 * or attendance text that BeAttence adds.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeAttenceDetail extends BeanObj {
	/*
	 * "className" : "初中物理8年级A组",
	"countLesson" : 35,
	"overLesson" : 35,
	"classNo" : "1002"
	*/
	private String className;
	private String classNo;
	/**
	 * Finished and total lessons are plain ints, e.g. 35 of 35 in the sample.
	 */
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
