/*
 * Holds one help entry's cmsName, read through its getter.
 */
package cn.miverix.student.ui.mine.bean;

import cn.miverix.student.util.BeanObj;

public class BeHelpAll extends BeanObj {
	private String cmsName;

	public String getCmsName() {
		return cmsName;
	}
}
