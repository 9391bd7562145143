/*
 * Mutable record of a teacher opinion: four float scores, free text content, and class, lesson,
 * student and teacher ids as Strings. Values are set through setters and read back through
 * getters. Nothing checks ranges, and unset scores read as 0.0.
 */
package cn.miverix.student.ui.opinion.bean;

import cn.miverix.student.util.BeanObj;

/**教师意见
 * 
 *
 */
public class BeTeacherOpinion extends BeanObj {
	private float atmosphereScore;
	private String classId;// 班级ID
	private String content;
	private String lessonId;
	/**
	 * The field, setter and getter all use the mannernScore spelling.
	 */
	private float mannernScore;
	private float standardScore;
	private String studentId;
	private float targetedScore;
	private String teacherId;
	public void setAtmosphereScore(float atmosphereScore) {
		this.atmosphereScore = atmosphereScore;
	}
	public String getContent() {
		return content;
	}
	public void setMannernScore(float mannernScore) {
		this.mannernScore = mannernScore;
	}
	public void setStandardScore(float standardScore) {
		this.standardScore = standardScore;
	}
	public void setTargetedScore(float targetedScore) {
		this.targetedScore = targetedScore;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Takes a value and stores it into content just as setContent does, returning nothing; reading
	 * goes through the no-argument getContent.
	 */
	public void getContent(String content) {
		this.content = content;
	}
	
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public float getAtmosphereScore() {
		return atmosphereScore;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getLessonId() {
		return lessonId;
	}
	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}
	public float getMannernScore() {
		return mannernScore;
	}
	public float getStandardScore() {
		return standardScore;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public float getTargetedScore() {
		return targetedScore;
	}
	
}
