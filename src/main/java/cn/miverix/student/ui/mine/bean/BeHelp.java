/*
 * Help topic that also carries a nested list of further BeHelp entries.
 */
package cn.miverix.student.ui.mine.bean;

import java.util.ArrayList;

/** 问题提示 */
public class BeHelp extends BeHelpAll {
	private ArrayList<BeHelp> list;

	public ArrayList<BeHelp> getAllList() {
		return list;
	}

}
