/*
 * Holder for one class entry as the sample JSON above shows it: names, number, lesson progress,
 * times, student count, teacher flag, and counters for favourites, papers and videos. Only
 * realName and status have setters, so those two are the only fields that can be changed after the
 * object is built.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeClass extends BeanObj {
	/*
	 * "lookOver" : 0, "teacherNames" : "", "className" : "", "classNo" :
	 * "3", "overLesson" : 0, "countLesson" : 2, "realName" : "1999", "startTime"
	 * : 1418803200000, "status" : 0, "teacherIs" : "1", "endTime" :
	 * 1418889600000, "stuCount" : 0
	 */
	private String realName;
	private String status;
	private String teacherNames;
	private String className;
	private String classNo;
	/**
	 * Lesson progress is held as ints, while most other numeric-looking values stay Strings.
	 */
	private int overLesson;
	private int countLesson;
	/**
	 * The times are Strings even though the sample sends millisecond numbers, so they must be
	 * converted before any date arithmetic.
	 */
	private String endTime;
	private String startTime;
	private String stuCount;
	private String teacherIs;
	/**
	 * The fields from here down do not appear in the sample above; they stay null or zero if the
	 * source leaves them out.
	 */
	private String countFavorateHttp;
	private int countMicroKwng;
	private int countPaper;
	private int countVideo;
	private String lessonNum;

	public String getRealName() {
		return realName;
	}

	/**
	 * Together with setStatus, this is one of only two mutators, letting a caller override the
	 * parsed name.
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTeacherNames() {
		return teacherNames;
	}

	public String getClassName() {
		return className;
	}

	public String getClassNo() {
		return classNo;
	}

	public int getOverLesson() {
		return overLesson;
	}

	public int getCountLesson() {
		return countLesson;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStuCount() {
		return stuCount;
	}

	public String getTeacherIs() {
		return teacherIs;
	}

	public String getCountFavorateHttp() {
		return countFavorateHttp;
	}

	public int getCountMicroKwng() {
		return countMicroKwng;
	}

	public int getCountPaper() {
		return countPaper;
	}

	public int getCountVideo() {
		return countVideo;
	}

	public String getLessonNum() {
		return lessonNum;
	}

}
