/*
 * Holder for one lesson material: its ids, evaluation flag, score, file URL, extension, name and
 * type, with an optional nested list of further materials.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

import java.util.List;

public class BeLessonMaterial extends BeanObj {
	/*
	 * "materialId" : 66, "isEvaluate" : 1, "score" : 0, "materialFileUrl" :
	 * "", "lessonId" : 18, "materialFileExt" : "pdf", "materialName" :
	 * "j_c_t_卡特印象", "materialFileType" : 2
	 */
	private String materialId;
	private String isEvaluate;
	private String score;
	private String materialFileUrl;
	private String lessonId;
	private String materialFileExt;
	private String materialName;
	/**
	 * The only numeric field; the others stay Strings even where the sample sends numbers.
	 */
	private int materialFileType;

	/**
	 * Nests the same type, so one object can wrap child materials; unlike
	 * BeCourse.getMaterialList, getList returns null when absent.
	 */
	private List<BeLessonMaterial> list;

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public String getScore() {
		return score;
	}

	/**
	 * The getter name drops "File" but returns materialFileUrl.
	 */
	public String getMaterialUrl() {
		return materialFileUrl;
	}

	public List<BeLessonMaterial> getList() {
		return list;
	}

	public String getLessonId() {
		return lessonId;
	}

	public String getMaterialFileExt() {
		return materialFileExt;
	}

	public String getMaterialName() {
		return materialName;
	}

	public int getMaterialFileType() {
		return materialFileType;
	}

	public String getMaterialId() {
		return materialId;
	}
}
