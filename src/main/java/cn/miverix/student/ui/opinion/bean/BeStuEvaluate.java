/*
 * Mutable record of one evaluation of a student: three float scores, free text content, and the
 * class, lesson, student, teacher and author ids as Strings. Every field has a getter and a
 * setter, and none checks its input; unset scores read as 0.0.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

/** 查看意见
 * 
 *
 */
public class BeStuEvaluate extends BeanObj{
	
	
	/**
	 * Scores are floats, so fractional values pass through unrounded.
	 */
	private float activityScore;
	private String addUserId;
	private String classId;
	private String content;
	private float disciplineScore;
	private float initiativeScore;
	private String lessonId;
	private String studentId;
	private String teacherId;
	
	public float getActivityScore() {
		return activityScore;
	}
	public String getAddUserId() {
		return addUserId;
	}
	public String getClassId() {
		return classId;
	}
	public String getContent() {
		return content;
	}
	public float getDisciplineScore() {
		return disciplineScore;
	}
	/**
	 * The initiativeScore field is read and written through getInitiativsScore and
	 * setInitiativsScore, so callers must use that spelling.
	 */
	public float getInitiativsScore() {
		return initiativeScore;
	}
	public String getLessonId() {
		return lessonId;
	}
	public String getStudentId() {
		return studentId;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setActivityScore(float activityScore) {
		this.activityScore = activityScore;
	}
	public void setAddUserId(String addUserId) {
		this.addUserId = addUserId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDisciplineScore(float disciplineScore) {
		this.disciplineScore = disciplineScore;
	}
	public void setInitiativsScore(float initiativeScore) {
		this.initiativeScore = initiativeScore;
	}
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

}
