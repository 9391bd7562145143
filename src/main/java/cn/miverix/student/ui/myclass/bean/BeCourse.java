/*
 * Holder for one named folder and the course files inside it.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

import java.util.ArrayList;
import java.util.List;

public class BeCourse extends BeanObj {
	/*
	 * "materialList" : [], "name" : "目录1"
	 */
	private String name;
	private List<BeCourseFile> materialList;

	public String getName() {
		return name;
	}

	/**
	 * Never returns null: a missing list yields a fresh empty one, and items added to that one are
	 * not kept.
	 */
	public List<BeCourseFile> getMaterialList() {
		return materialList == null ? new ArrayList<BeCourseFile>()
				: materialList;
	}
}
