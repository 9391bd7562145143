/*
 * Holder for one assigned paper: status, end time, name, ids and question count.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

public class BeLessonPaper extends BeanObj {
	/*
	 * "paperStatus" : 0, "endTime" : "01-01 00:00", "name" :
	 * "初中物理试题_4_12次课", "paperId" : 218, "paperTyoeId" : "1", "questionNum" : 16
	 */
	private String paperStatus;
	/**
	 * Pre-formatted text such as "01-01 00:00", not a timestamp.
	 */
	private String endTime;
	private String name;
	private String paperId;
	/**
	 * The field name matches the JSON key spelling, so renaming it would stop the value being
	 * filled.
	 */
	private String paperTyoeId;
	private int questionNum;

	public String getPaperStatus() {
		return paperStatus;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getName() {
		return name;
	}

	public String getPaperId() {
		return paperId;
	}

	public String getPaperTyoeId() {
		return paperTyoeId;
	}

	public int getQuestionNum() {
		return questionNum;
	}
}
