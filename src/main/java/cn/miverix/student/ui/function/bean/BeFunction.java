/*
 * Describes one function-grid entry; its type selects the BadgeController list whose size is shown
 * as the badge.
 */
package cn.miverix.student.ui.function.bean;

/** 功能入口：图标、名称、待办类型（zybz/cp/pjjs，空为无待办） */
public class BeFunction {
	private int imgId;
	private String name;
	private String type;

	public BeFunction(int imgId, int selImgId, String name, String type) {
		this.imgId = imgId;
		this.name = name;
		this.type = type;
	}

	public int getImgId() {
		return imgId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
