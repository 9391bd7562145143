/*
 * Read-only record of one lesson, which ApEvaluateDetail turns into a list row.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

/**  开课的Bean
 * 
 *
 */
public class BeEvalueateDetail extends BeanObj {
	private int classId;
	private long endTime;
	/**
	 * ApEvaluateDetail reads -1 as not evaluated; it truncates other values to int for the label
	 * and the rating bar.
	 */
	private float evaluateScore;
	private String isOver;
	private int lessonNum;
	private String lessonOver;
	private float score;
	private long startTime;
	
	public String getLessonOver() {
		return lessonOver;
	}
	public int getClassId() {
		return classId;
	}
	public long getEndTime() {
		return endTime;
	}
	public float getEvaluateScore() {
		return evaluateScore;
	}
	public float getScore() {
		return score;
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
