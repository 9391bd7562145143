/*
 * Unread message count for one type, with both fields publicly writable.
 */
package cn.miverix.student.ui.index.bean;

import cn.miverix.student.util.BeanObj;

public class BeUnReadCount extends BeanObj {
	/** 类型标识 */
	public String type;
	/** 消息数   */
	public int count;
}
