/*
 * Message type holding a code and its description, readable only through getters.
 */
package cn.miverix.student.ui.index.bean;

import cn.miverix.student.util.BeanObj;

public class BeMessageType extends BeanObj {//消息类型
	private String code;
	private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
