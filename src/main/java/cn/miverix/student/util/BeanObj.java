/*
 * Serializable base that gives beans a string objectId with a getter and setter.
 */
package cn.miverix.student.util;

import java.io.Serializable;

public class BeanObj implements Serializable {
	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
